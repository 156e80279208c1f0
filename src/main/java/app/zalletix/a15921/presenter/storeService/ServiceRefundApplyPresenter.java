/*
 * Loads and submits service refund applications for a ServiceRefundApplyContract.View. Refund info
 * can be fetched by order id or by money id, and both parse the same ServiceRefundInfoBean into
 * showRefundInfo. Submitting a new application and modifying an existing one both end in
 * submitRefundSuccess. Every request goes through ServiceRefundApplyWork with a RequestCallback
 * built from the context and true, and none of these callbacks gives the view a call on a
 * transport error.
 */
package app.zalletix.a15921.presenter.storeService;

import android.content.Context;

import app.zalletix.a15921.contract.storeService.ServiceRefundApplyContract;
import app.zalletix.a15921.model.javabean.storeService.ServiceRefundInfoBean;
import app.zalletix.a15921.model.modelWork.storeService.ServiceRefundApplyWork;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.BaseAnalysis;
import com.u1city.module.http.RequestCallback;

public class ServiceRefundApplyPresenter implements ServiceRefundApplyContract.Presenter {
    private ServiceRefundApplyContract.View view;
    private ServiceRefundApplyWork model;
    private Context context;

    public ServiceRefundApplyPresenter(ServiceRefundApplyContract.View view , Context context){
        this.view = view;
        model = new ServiceRefundApplyWork();
        this.context = context;
    }

    @Override
    public void getServiceRefundInfoByOrderId(String orderId,String customerId) {
        // Argument order is orderId first and customerId second, matching the model call.
        model.getServiceRefundInfoByOrderId(orderId, customerId, new RequestCallback(context, true) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                // Parsed without an isSuccess check; any result handed to onResult is shown as
                // refund info.
                ServiceRefundInfoBean serviceRefundInfoBean = JsonHelper.getParser().fromJson(analysis.getResult(),ServiceRefundInfoBean.class);
                view.showRefundInfo(serviceRefundInfoBean);
            }

            // Transport errors are ignored, so the view keeps whatever it showed before.
            @Override
            public void onError(int rc) {

            }
        });
    }

    @Override
    public void getServiceRefundInfoByMoneyId(String moneyId) {
        model.getServiceRefundInfoByMoneyId(moneyId, new RequestCallback(context, true) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                // Same bean and same view method as the lookup by order id, so the view cannot
                // tell which lookup filled it.
                ServiceRefundInfoBean serviceRefundInfoBean = JsonHelper.getParser().fromJson(analysis.getResult(),ServiceRefundInfoBean.class);
                view.showRefundInfo(serviceRefundInfoBean);
            }

            @Override
            public void onError(int rc) {

            }
        });
    }

    @Override
    public void submitApplyServiceRefund(String customerId, String serviceOrderId, String orderCode, String itemCode, String applySum, String reason, String refundType, String applyRemark, String bankJson) {
        // All nine strings are passed to the model unchanged; bankJson is expected to be already
        // serialized to a string.
        model.submitApplyServiceRefund(customerId, serviceOrderId, orderCode, itemCode, applySum, reason, refundType, applyRemark, bankJson, new RequestCallback(context, true) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                // The result is not read, and there is no isSuccess check; reaching onResult is
                // treated as success.
                view.submitRefundSuccess();
            }

            @Override
            public void onError(int rc) {

            }
        });

    }

    @Override
    public void submitModifyServiceRefund(String moneyId, String applySum, String reason, String refundType, String applyRemark, String bankJson, String reasonType,String ServiceType) {
        // The modification is identified by moneyId, and it passes reasonType and ServiceType,
        // which the new-application call does not take.
        model.submitModifyServiceRefund(moneyId, applySum, reason, refundType, applyRemark, bankJson, reasonType, ServiceType, new RequestCallback(context, true) {
            @Override
            public void onResult(BaseAnalysis analysis) throws Exception {
                view.submitRefundSuccess();
            }

            @Override
            public void onError(int rc) {

            }
        });
    }
}
