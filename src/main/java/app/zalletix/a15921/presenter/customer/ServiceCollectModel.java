/*
 * Wraps two callback-style ApiClient requests, the paged service favourites list and a
 * collect-state submission, as RxJava Observables. On each subscription the request is sent and
 * the result is parsed with Gson, then emitted once and followed by onCompleted. A request error
 * or a server failure instead ends the stream with a Throwable.
 */
package app.zalletix.a15921.presenter.customer;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.model.javabean.customer.ServiceCollectListBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.ResponseAnalysis;

import rx.Observable;
import rx.Subscriber;

public class ServiceCollectModel implements ServiceCollectContract.Model {

    @Override
    public Observable<ServiceCollectListBean> getServiceFavorList(final BaseActivity activity, final String customerId, final String pageNo, final String pageSize) {

        // Observable.create defers the request until subscription, and every new subscriber
        // triggers a separate call with the captured customerId, pageNo and pageSize.
        return Observable.create(new Observable.OnSubscribe<ServiceCollectListBean>() {
            @Override
            public void call(Subscriber<? super ServiceCollectListBean> subscriber) {
                fetchFavorList(subscriber);
            }

            private void fetchFavorList(final Subscriber<? super ServiceCollectListBean> subscriber) {
                ApiClient.getInstance().getServiceFavorList(customerId, pageNo, pageSize, new HttpCallback(activity) {
                    @Override
                    public void onResult(ResponseAnalysis response) throws Exception {
                        // The result JSON is mapped onto ServiceCollectListBean; if parsing
                        // throws, the exception leaves onResult and no item is emitted.
                        ServiceCollectListBean pageModel = JsonHelper.getGson().fromJson(response.getResult(), ServiceCollectListBean.class);
                        subscriber.onNext(pageModel);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // A request error becomes a Throwable whose message embeds the status
                        // code; for example, 500 gives "No answer (500)".
                        subscriber.onError(new Throwable("No answer (" + statusCode + ")"));
                    }

                    @Override
                    public void onFailure(ResponseAnalysis content) {
                        // The base failure handling runs first, then the server's message becomes
                        // the error text that subscribers see.
                        super.onFailure(content);
                        subscriber.onError(new Throwable(content.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<String> submitCollectState(final BaseActivity activity, final String customerId, final String storeId, final String state) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                submitState(subscriber);
            }

            private void submitState(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().submitCollectState(customerId, storeId, state, new HttpCallback(activity) {
                    @Override
                    public void onResult(ResponseAnalysis response) throws Exception {
                        // The result is decoded by Gson as a JSON string value into a plain
                        // String, which is emitted unchanged.
                        String result = JsonHelper.getGson().fromJson(response.getResult(), String.class);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable("No answer (" + statusCode + ")"));
                    }

                    @Override
                    public void onFailure(ResponseAnalysis content) {
                        super.onFailure(content);
                        subscriber.onError(new Throwable(content.getMessage()));
                    }
                });
            }
        });
    }
}
