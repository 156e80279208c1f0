/*
 * Turns the callback-based request for the service codes that are still eligible for return into
 * an RxJava Observable of ServiceCodeListBean. Nothing is sent until a caller subscribes.
 * ApiClient then requests the codes for the given store and customer. The callback either emits
 * one parsed bean followed by completion, or signals an error built from the transport code or the
 * server message.
 */
package app.zalletix.a15921.presenter.storeService;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.model.javabean.storeService.ServiceCodeListBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.BaseAnalysis;
import com.u1city.module.http.RequestCallback;

import rx.Observable;
import rx.Subscriber;

public class ServiceCodeModel implements ServiceCodeContract.Model{
    @Override
    public Observable<ServiceCodeListBean> getEnableReturnServiceCodeList(final BaseActivity context, final String storeId, final String customerId) {
        return Observable.create(new Observable.OnSubscribe<ServiceCodeListBean>() {
            @Override
            public void call(final Subscriber<? super ServiceCodeListBean> subscriber) {
                ApiClient.getInstance().getEnableReturnServiceCodeList(storeId, customerId, new RequestCallback(context,true,false) {

                    @Override
                    public void onResult(BaseAnalysis analysis) throws Exception {
                        // Every onResult is parsed without an isSuccess check. A parse exception
                        // leaves onResult through its declared throws Exception rather than
                        // through subscriber.onError.
                        ServiceCodeListBean serviceCodeListBean = JsonHelper.getParser().fromJson(analysis.getResult(), ServiceCodeListBean.class);
                        subscriber.onNext(serviceCodeListBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rc) {
                        // Transport errors become a Throwable whose message carries the code, e.g.
                        // rc 404 gives "No answer (404)".
                        subscriber.onError(new Throwable("No answer (" + rc + ")"));
                    }

                    @Override
                    public void onFailure(BaseAnalysis result) {
                        super.onFailure(result);
                        // The server's failure message becomes the error message, after
                        // RequestCallback's own onFailure has run.
                        subscriber.onError(new Throwable(result.getMessage()));
                    }
                });
            }
        });
    }
}
