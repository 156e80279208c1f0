/*
 * Loads the information shown after a service order's payment and passes it to the view. The
 * loading indicator is driven only when the view object is a BaseActivity. It is started before
 * the request and stopped in both onResult and onError, so any view of another type gets no
 * indicator. Only a successful result is parsed and shown.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.contract.storeService.ServiceSubscribeSuccessContract;
import app.zalletix.a15921.model.javabean.storeService.ServiceSuccessInfoBean;
import app.zalletix.a15921.model.modelWork.storeService.ServiceSubscribeSuccessWork;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.BaseAnalysis;
import com.u1city.module.http.RequestCallback;

public class ServiceSubscribeSuccessPresenter implements ServiceSubscribeSuccessContract.Presenter {
    private Context context;
    private ServiceSubscribeSuccessContract.View view;
    private ServiceSubscribeSuccessWork model;

    public ServiceSubscribeSuccessPresenter(Context context, ServiceSubscribeSuccessContract.View view) {
        this.context = context;
        this.view = view;
        model = new ServiceSubscribeSuccessWork();
    }

    @Override
    public void getPayServiceSuccessInfo(String orderId) {
        // The instanceof guard keeps the cast from throwing for a view that is not a BaseActivity;
        // such a view gets no loading call.
        if(view instanceof BaseActivity){
            ((BaseActivity)view).startLoading();
        }
        // The callback is built with the context only and has no onFailure override, so server
        // failures reach only RequestCallback's own handling.
        model.getPayServiceSuccessInfo(orderId, new RequestCallback(context) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                // Loading stops before the success check, so the indicator ends even when the
                // result is not successful.
                if(view instanceof BaseActivity){
                    ((BaseActivity)view).stopLoading();
                }
                if(analysis.isSuccess()){
                    ServiceSuccessInfoBean serviceSuccessInfoBean = JsonHelper.getParser().fromJson(analysis.getResult(), ServiceSuccessInfoBean.class);
                    view.showServiceInfo(serviceSuccessInfoBean);
                }

            }

            @Override
            public void onError(int rc) {
                if(view instanceof BaseActivity){
                    ((BaseActivity)view).stopLoading();
                }

            }
        });

    }
}
