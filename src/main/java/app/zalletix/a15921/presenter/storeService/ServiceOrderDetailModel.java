/*
 * Wraps two callback-based ApiClient requests for one service order, fetching its detail and
 * cancelling it, as RxJava Observables. A request is sent only when a stream is subscribed, and
 * each subscription sends a new one. On a result, each stream emits one value and completes. On a
 * transport error or a server failure it errors with a message built from the code or the server
 * text. The detail presenter chains the two so that a cancel is followed by a reload of the
 * detail.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderDetailBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.BaseAnalysis;
import com.u1city.module.http.RequestCallback;

import rx.Observable;
import rx.Subscriber;

public class ServiceOrderDetailModel implements ServiceOrderDetailContract.Model{
    /**
     * The model keeps no fields, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<ServiceOrderDetailBean> getServiceOrderDetailByOrderId(final Context context, final String customerId, final String orderId) {
        return Observable.create(new Observable.OnSubscribe<ServiceOrderDetailBean>() {
            @Override
            public void call(final Subscriber<? super ServiceOrderDetailBean> subscriber) {
                ApiClient.getInstance().getServiceOrderDetailByOrderId(customerId, orderId, new RequestCallback(context, true, false) {

                    @Override
                    public void onResult(BaseAnalysis analysis) throws Exception {
                        // Parsed without an isSuccess check; whatever onResult receives becomes
                        // the emitted bean.
                        ServiceOrderDetailBean serviceOrderDetailBean = JsonHelper.getParser().fromJson(analysis.getResult(),ServiceOrderDetailBean.class);
                        subscriber.onNext(serviceOrderDetailBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rc) {
                        // Error message carries the transport code, e.g. "No answer (500)".
                        subscriber.onError(new Throwable("No answer (" + rc + ")"));
                    }

                    @Override
                    public void onFailure(BaseAnalysis result) {
                        super.onFailure(result);
                        // RequestCallback's own onFailure runs before the server message is turned
                        // into the stream's error.
                        subscriber.onError(new Throwable(result.getMessage()));
                    }
                });
            }
        });

    }

    /**
     * Emits the raw result string rather than a parsed bean. The presenter uses the emission only
     * as the trigger to reload the detail.
     */
    @Override
    public Observable<String> submitCancleServiceOrder(final Context context, final String customerId, final String orderId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().submitCancelServiceOrder(customerId, orderId, new RequestCallback(context, true, false) {
                    @Override
                    public void onResult(BaseAnalysis analysis) throws Exception {
                        subscriber.onNext(analysis.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rc) {
                        // Same error shape as the detail request, so one subscriber can handle
                        // failures from either stream in a chain.
                        subscriber.onError(new Throwable("No answer (" + rc + ")"));
                    }

                    @Override
                    public void onFailure(BaseAnalysis result) {
                        super.onFailure(result);
                        subscriber.onError(new Throwable(result.getMessage()));
                    }
                });
            }
        });
    }
}
