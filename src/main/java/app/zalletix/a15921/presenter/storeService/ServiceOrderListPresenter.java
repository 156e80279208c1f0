/*
 * Drives paging for a customer's service order list and refund list on one view. Both loaders
 * share the page index held by BasePresenter: a refresh resets it, and each successful page
 * advances it. The view receives the refresh flag along with the data. Because the index is
 * shared, switching from one list to the other needs a refresh to start the new list from its
 * first page.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.model.javabean.storeService.ServiceOrderListBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxTransformerUtil;

import rx.functions.Action1;

public class ServiceOrderListPresenter extends BasePresenter<ServiceOrderListContract.View> {
    /**
     * Typed as the contract's Model interface, created in the constructor and set to null in
     * destroy.
     */
    private ServiceOrderListContract.Model model;

    public ServiceOrderListPresenter(Context context) {
        super(context);
        model = new ServiceOrderListModel();
    }

    public void loadCustomerServiceOrderList(final boolean refresh,String customerId, String moneyId){
        // a refresh starts again from the first page
        if(refresh) {resetPageIndex();}

        // The page index is read now, before it is advanced, so the request carries the current
        // page and the increment happens only on success.
        model.getCustomerServiceOrderList(context, customerId, String.valueOf(getPageIndex()),String.valueOf(getPageSize()),moneyId)
                .compose(RxTransformerUtil.applySchedulers())
                .subscribe(new Action1<ServiceOrderListBean>() {
                    @Override
                    public void call(ServiceOrderListBean serviceOrderListBean) {
                        // The index advances only after a page arrives, so a failed request leaves
                        // it unchanged and a retry asks for the same page.
                        increasePageIndex();
                        getView().showServiceOrderListData(refresh,serviceOrderListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Shows the model's error text, e.g. "No answer (500)" for a transport
                        // error or the server message for a failure.
                        getView().showToast(throwable.getMessage());
                    }
                });

    }

    public void loadCustomerServiceRefundList(final boolean refresh, String customerId, String moneyId){
        if(refresh) {resetPageIndex();}

        // Uses the same shared page counter as the order list.
        model.getCustomerServiceRefundList(context, customerId, String.valueOf(getPageIndex()), String.valueOf(getPageSize()), moneyId)
                .compose(RxTransformerUtil.applySchedulers())
                .subscribe(new Action1<ServiceOrderListBean>() {
                    @Override
                    public void call(ServiceOrderListBean serviceRefundListBean) {
                        increasePageIndex();
                        getView().showServiceOrderListData(refresh,serviceRefundListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }


    @Override
    public void destroy() {
        model = null;
    }
}
