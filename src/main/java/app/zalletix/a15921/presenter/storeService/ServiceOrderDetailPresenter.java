/*
 * Presents one service order's detail, loading it through ServiceOrderDetailModel and showing it
 * with showData. cancelServiceOrder chains the cancel request into a fresh detail request with
 * flatMap, so the view is updated with the order as the server holds it after cancelling. Both
 * streams are bound to the hosting activity's lifecycle, which requires the context to be an
 * RxAppCompatActivity. destroy drops the model, so no load should be started after it.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.model.javabean.storeService.ServiceOrderDetailBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformerUtil;

import rx.Observable;
import rx.functions.Func1;

public class ServiceOrderDetailPresenter extends BasePresenter<ServiceOrderDetailContract.View> {

    /**
     * Created in the constructor and set to null in destroy; any load called after destroy would
     * dereference null.
     */
    ServiceOrderDetailModel model;
    public ServiceOrderDetailPresenter(Context context) {
        super(context);
        model = new ServiceOrderDetailModel();
    }

    public void loadServiceOrderDetail(String customerId, String orderId){
        // The same context is handed to the model for its RequestCallback and cast here for the
        // lifecycle binding.
        model.getServiceOrderDetailByOrderId(context,customerId,orderId)
                .compose(RxTransformerUtil.applyLifecycle((RxAppCompatActivity) context, getView(),true))
                .subscribe(new BaseSubscriber<ServiceOrderDetailBean>(getView()) {
                    @Override
                    public void onSuccess(ServiceOrderDetailBean serviceOrderDetailBean) {

                        getView().showData(serviceOrderDetailBean);

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    public void cancelServiceOrder(final String customerId, final String orderId){
        // cancel the order, then reload its detail
        model.submitCancleServiceOrder(context,customerId,orderId)
                .flatMap(new Func1<String, Observable<ServiceOrderDetailBean>>() {
                    @Override
                    public Observable<ServiceOrderDetailBean> call(String s) {
                        // Runs only after the cancel stream has emitted, so the reload follows a
                        // completed cancel. If the cancel errors, this function never runs and the
                        // error goes straight to the subscriber.
                        return model.getServiceOrderDetailByOrderId(context,customerId,orderId);
                    }
                })
                .compose(RxTransformerUtil.applyLifecycle((RxAppCompatActivity) context, getView(),true))
                .subscribe(new BaseSubscriber<ServiceOrderDetailBean>(getView()) {
                    @Override
                    public void onSuccess(ServiceOrderDetailBean serviceOrderDetailBean) {

                        // The view is refreshed with the reloaded detail, not with the cancel
                        // result string.
                        getView().showData(serviceOrderDetailBean);

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    public void destroy() {
        model = null;
    }
}
