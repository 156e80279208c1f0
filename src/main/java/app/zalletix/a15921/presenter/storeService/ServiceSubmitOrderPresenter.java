/*
 * Handles booking a store service: checking a chosen time, listing the service persons for a store
 * and time range, and submitting the order. Each step goes through ServiceSubmitOrderWork with a
 * RequestCallback. The person list and the time check show loading with view.startLoading before
 * sending, and stop it in each callback they override. Order submission maps server failure codes
 * to separate view methods.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.contract.storeService.ServiceSubmitOrderContract;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderBean;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15921.model.javabean.storeService.ServicePersonLisBean;
import app.zalletix.a15921.model.modelWork.storeService.ServiceSubmitOrderWork;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.BaseAnalysis;
import com.u1city.module.http.RequestCallback;

public class ServiceSubmitOrderPresenter implements ServiceSubmitOrderContract.Presenter {
    private Context context;
    private ServiceSubmitOrderContract.View view;
    private ServiceSubmitOrderWork model;


    public ServiceSubmitOrderPresenter(Context context, ServiceSubmitOrderContract.View view) {
        this.context = context;
        this.view = view;
        model = new ServiceSubmitOrderWork();
    }

    @Override
    public void submitOrder(String itemCode, String serviceCounts, String serviceId, String customerId, String orderWay, String storeId, String orderWayTime, String serviceUserId, String remark, String lastMatchId, String storeIdFromShoppingCard) {
        // This callback is built with both flags false, unlike the other requests here.
        model.submitOrder(itemCode, serviceCounts, serviceId, customerId, orderWay, storeId, orderWayTime, serviceUserId, remark, lastMatchId, storeIdFromShoppingCard, new RequestCallback(context,false,false) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                // Only a successful analysis is parsed and reported; other results give the view
                // no call.
                if(analysis.isSuccess()){
                    ServiceOrderBean serviceOrderBean = JsonHelper.getParser().fromJson(analysis.getResult(),ServiceOrderBean.class);
                    view.submitOrderSuccess(serviceOrderBean);
                }
            }

            @Override
            public void onError(int rc) {
                view.submitOrderFail();
            }

            // super.onFailure is not called, so these view calls take the place of
            // RequestCallback's own failure handling.
            @Override
            public void onFailure(BaseAnalysis result) {
                // Branches are tested in order and only the first match runs. An error result
                // always goes to showSwitchShop, whatever its code. Otherwise "002", "003" and
                // "005" each pick their own view method, and any other code gets no view call.
                if(result.isError()){
                    view.showSwitchShop(result);
                }else if(result.getCode().equals("002")){
                    view.showPeopleAlreadyReserve(result);
                }else if(result.getCode().equals("003")){
                    view.showPeopleNumNotEnough(result);
                }else if(result.getCode().equals("005")){
                    view.showWaitPayDialog(result);
                }
            }
        });
    }

    @Override
    public void getServicePersonList(String storeId, String lastMatchId, String customerId, String workStartTime, String workEndTime) {
        // Loading starts before the request. Both onResult and onError stop it, but no onFailure
        // override is given for this request.
        view.startLoading();
        model.getServicePersonList(storeId, lastMatchId, customerId,workStartTime,workEndTime, new RequestCallback(context,true) {
                    @Override
                    public void onResult(BaseAnalysis analysis) throws Exception {
                        view.stopLoading();
                        // Parsed without an isSuccess check; stopLoading has already run, so the
                        // indicator ends before the list is shown.
                        ServicePersonLisBean servicePersonLisBean = JsonHelper.getParser().fromJson(analysis.getResult(),ServicePersonLisBean.class);
                        view.showServicePersonList(servicePersonLisBean);

                    }

                    @Override
                    public void onError(int rc) {
                        view.stopLoading();
                    }
                }
        );

    }

    @Override
    public void submitServiceOrderCheck(String storeId, String orderWayType,String serviceTime, String workStartTime, String workEndTime , String confirmTime) {

        // Loading starts before the request, and onResult, onError and onFailure each stop it.
        view.startLoading();
        model.submitServiceOrderCheck(storeId, orderWayType,serviceTime,workStartTime,workEndTime,confirmTime, new RequestCallback(context,true) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                view.stopLoading();
                ServiceOrderCheckBean serviceOrderCheckBean = JsonHelper.getParser().fromJson(analysis.getResult(),ServiceOrderCheckBean.class);
                view.subscribeResult(serviceOrderCheckBean);
            }

            @Override
            public void onError(int rc) {

                view.stopLoading();

            }

            @Override
            public void onFailure(BaseAnalysis result) {
                // Loading is stopped for every failure; only an error result also reaches
                // showSwitchShop, and other failures only stop loading.
                view.stopLoading();
                if(result.isError()){
                    view.showSwitchShop(result);
                }
            }
        });
    }
}
