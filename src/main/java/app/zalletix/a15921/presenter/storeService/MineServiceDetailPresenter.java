/*
 * Fetches the detail of one of the user's service orders and hands it to the view.
 * loadServiceDetail wraps the callback-based ApiClient request in an RxJava Observable. It binds
 * that stream to the hosting activity's lifecycle and subscribes with a BaseSubscriber whose
 * success path calls showServiceDetail. The context given to the constructor must be an
 * RxAppCompatActivity, because it is cast to one when the lifecycle transformer is built.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.contract.storeService.MineServiceDetailContract;
import app.zalletix.a15921.model.javabean.storeService.MyServiceDetailBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformerUtil;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.BaseAnalysis;
import com.u1city.module.http.RequestCallback;

import rx.Observable;
import rx.Subscriber;

public class MineServiceDetailPresenter extends BasePresenter<MineServiceDetailContract.View> {

    public MineServiceDetailPresenter(Context context) {
        super(context);
    }

    /**
     * No request is sent when this method builds the Observable; Observable.create defers the body
     * of call until subscribe runs at the end of the chain.
     */
    public void loadServiceDetail(String orderId) {
        Observable.create(new Observable.OnSubscribe<MyServiceDetailBean>(){

            @Override
            public void call(final Subscriber<? super MyServiceDetailBean> subscriber) {
                ApiClient.getInstance().getMyServiceDetail(orderId, new RequestCallback(context) {

                    @Override
                    public void onResult(BaseAnalysis analysis) throws Exception {
                        // Only a successful analysis is parsed and emitted. onNext is followed by
                        // onCompleted, so the stream ends after the single bean.
                        if (analysis.isSuccess()) {
                            MyServiceDetailBean myServiceDetailBean = JsonHelper.getParser().fromJson(analysis.getResult(), MyServiceDetailBean.class);
                            subscriber.onNext(myServiceDetailBean);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onError(int rc) {
                        // The callback's code is carried in the message, e.g. rc 500 gives "No
                        // answer (500)".
                        subscriber.onError(new Throwable("No answer (" + rc + ")"));
                    }

                    @Override
                    public void onFailure(BaseAnalysis result) {
                        // super.onFailure runs first so RequestCallback's own failure handling
                        // still takes place before the error reaches the subscriber.
                        super.onFailure(result);
                        subscriber.onError(new Throwable(result.getMessage()));
                    }
                });
            }
        }).compose(RxTransformerUtil.applyLifecycle((RxAppCompatActivity) context, getView(), true))
                .subscribe(new BaseSubscriber<MyServiceDetailBean>(getView()) {
                    @Override
                    public void onSuccess(MyServiceDetailBean myServiceDetailBean) {

                        getView().showServiceDetail(myServiceDetailBean);

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });



    }

    /**
     * There is nothing to release, since this presenter keeps no model or subscription in fields.
     */
    @Override
    public void destroy() {

    }
}
