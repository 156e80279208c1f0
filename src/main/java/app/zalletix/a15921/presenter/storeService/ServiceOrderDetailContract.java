/*
 * Model contract for one service order: it loads the order's detail and cancels it, both as
 * Observables keyed by customer and order id, plus onDestroy for teardown. The view side only
 * shows the loaded detail.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.model.javabean.storeService.ServiceOrderDetailBean;

import rx.Observable;

public interface ServiceOrderDetailContract {
    interface Model {
        void onDestroy();

        Observable<ServiceOrderDetailBean> getServiceOrderDetailByOrderId(Context context, String customerId, String orderId);

        Observable<String> submitCancleServiceOrder(Context context, String customerId, String orderId);
    }

    interface View {
        void showData(ServiceOrderDetailBean data);
    }
}
