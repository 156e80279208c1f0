/*
 * Provides paged lists of a customer's service orders and service refund orders, each as an RxJava
 * Observable of ServiceOrderListBean. Both methods take the page index and size as strings and
 * pass a moneyId value along. The order list hands its arguments to ApiClient one by one, while
 * the refund list packs them into a request map. Each stream emits one parsed page and completes,
 * or errors with the transport code or the server message.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderListBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.BaseAnalysis;
import com.u1city.module.http.RequestCallback;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ServiceOrderListModel implements ServiceOrderListContract.Model {
    @Override
    public Observable<ServiceOrderListBean> getCustomerServiceOrderList(final Context context, final String customerId, final String pageIndex, final String pageSize, final String moneyId) {
        return Observable.create(new Observable.OnSubscribe<ServiceOrderListBean>() {
            @Override
            public void call(final Subscriber<? super ServiceOrderListBean> subscriber) {
                ApiClient.getInstance().getCustomerServiceOrderList(customerId, pageIndex, pageSize, moneyId, new RequestCallback(context, true, false) {
                    @Override
                    public void onResult(BaseAnalysis analysis) throws Exception {
                        // Parsed without an isSuccess check; the result string becomes the emitted
                        // page.
                        ServiceOrderListBean serviceOrderListBean = JsonHelper.getParser().fromJson(analysis.getResult(), ServiceOrderListBean.class);
                        subscriber.onNext(serviceOrderListBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rc) {
                        // The error message carries the transport code, e.g. rc 500 gives "No
                        // answer (500)".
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

    /**
     * 获取服务退款订单
     */
    @Override
    public Observable<ServiceOrderListBean> getCustomerServiceRefundList(final Context context, final String customerId, final String pageIndex, final String pageSize, final String moneyId) {

        return Observable.create(new Observable.OnSubscribe<ServiceOrderListBean>() {
            @Override
            public void call(final Subscriber<? super ServiceOrderListBean> subscriber) {
                // The map is built inside call, so each subscription sends a fresh map filled with
                // the values captured when the Observable was created.
                HashMap<String, String> requestParams = new HashMap<>();
                // These keys are the request parameter names for the refund list. HashMap accepts
                // null values, so a null moneyId is put into the map unchanged.
                requestParams.put("CustomerId", customerId);
                requestParams.put("PageIndex", pageIndex);
                requestParams.put("PageSize", pageSize);
                requestParams.put("MoneyId", moneyId);

                ApiClient.getInstance().getCustomerServiceRefundList(requestParams, new RequestCallback(context, true, false) {
                    @Override
                    public void onResult(BaseAnalysis analysis) throws Exception {

                        // Refund pages are parsed into the same ServiceOrderListBean as orders, so
                        // the presenter shows both lists through one view method.
                        ServiceOrderListBean serviceRefundListBean = JsonHelper.getParser().fromJson(analysis.getResult(),ServiceOrderListBean.class);
                        subscriber.onNext(serviceRefundListBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rc) {
                        subscriber.onError(new Throwable("No answer (" + rc + ")"));
                    }

                    @Override
                    public void onFailure(BaseAnalysis result) {
                        super.onFailure(result);
                        // RequestCallback's own onFailure runs first; the server message then
                        // becomes the stream's error.
                        subscriber.onError(new Throwable(result.getMessage()));
                    }
                });
            }
        });
    }
}
