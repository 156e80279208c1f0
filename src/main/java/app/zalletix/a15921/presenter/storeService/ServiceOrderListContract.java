/*
 * Declares the contract for the service order list screen: a model that returns one page of orders
 * or refunds as an RxJava Observable, and a view that receives each page.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.model.javabean.storeService.ServiceOrderListBean;

import rx.Observable;

public interface ServiceOrderListContract {
    interface Model {
        Observable<ServiceOrderListBean> getCustomerServiceOrderList(Context context, String customerId, String pageIndex, String pageSize, String moneyId);

        Observable<ServiceOrderListBean> getCustomerServiceRefundList(Context context, String customerId, String pageIndex, String pageSize, String moneyId);
    }

    interface View {
        /**
         * In ServiceOrderListActivity, refresh true clears the shown rows before this page is
         * added, and false appends the page after them.
         */
        void showServiceOrderListData(boolean refresh, ServiceOrderListBean data);

        void showToast(String message);
    }
}
