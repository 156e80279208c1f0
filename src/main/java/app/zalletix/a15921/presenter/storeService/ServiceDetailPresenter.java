/*
 * Loads a store service's detail and submits its collect state, reporting each outcome to a
 * ServiceDetailContract.View. It keeps the context, the view and a ServiceDetailWork model from
 * construction. Each request goes to the model with an anonymous RequestCallback whose result,
 * error and failure hooks are mapped onto view methods. No Rx is used here, so results reach the
 * view directly from the callback.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;
import android.util.Log;

import app.zalletix.a15921.contract.storeService.ServiceDetailContract;
import app.zalletix.a15921.model.javabean.storeService.ServiceDetailBean;
import app.zalletix.a15921.model.modelWork.storeService.ServiceDetailWork;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.BaseAnalysis;
import com.u1city.module.http.RequestCallback;

public class ServiceDetailPresenter implements ServiceDetailContract.Presenter {

    private Context context;
    private ServiceDetailContract.View view;
    private ServiceDetailWork model;

    public ServiceDetailPresenter(Context context, ServiceDetailContract.View view) {
        this.context = context;
        this.view = view;
        model = new ServiceDetailWork();
    }

    @Override
    public void getServiceDetailInfo(String customerId, String serviceId, String itemCode, String storeId) {
        model.getServiceDetailInfo(customerId, serviceId, itemCode, storeId, new RequestCallback(context,true,false) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                // Logs the raw result string under the tag "tester" before parsing it.
                Log.d("tester","onResult(BaseAnalysis analysis)"+analysis.getResult());
                // Parsed without an isSuccess check; any result handed to onResult is shown as a
                // successful detail.
                ServiceDetailBean serviceDetailBean = JsonHelper.getParser().fromJson(analysis.getResult(),ServiceDetailBean.class);
                view.showServiceDetailInfoSucess(serviceDetailBean);
            }

            // Transport errors are ignored, so the view gets no call for them.
            @Override
            public void onError(int rc) {

            }

            @Override
            public void onFailure(BaseAnalysis result) {
                super.onFailure(result);
                // The two checks are independent: a failure that is an error and also carries code
                // "002" triggers both showServiceDetailInfoFail and showSwitchShop.
                if(result.isError()){
                    view.showServiceDetailInfoFail();
                }
                if(result.getCode().equals("002")){
                    view.showSwitchShop(result);
                }

            }
        });
    }

    @Override
    public void submitCollectState(String customerId, String serviceId,String state) {
        // This callback is built with the context only, unlike the detail request, and has no
        // onFailure override. Server failures therefore reach only RequestCallback's own handling.
        model.submitCollectState(customerId, serviceId,state, new RequestCallback(context) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                // collectStateSuccess is reported only for a successful analysis; other results
                // give the view no call.
                if(analysis.isSuccess()){
                    view.collectStateSuccess();
                }
            }

            @Override
            public void onError(int rc) {
                view.collectStateFail();
            }
        });
    }
}
