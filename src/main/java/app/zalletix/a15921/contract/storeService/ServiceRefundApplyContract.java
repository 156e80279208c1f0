/*
 * Declares the presenter and view sides of the service refund form. Refund info loads either by
 * order id with a customer id, or by money id alone. A submit is either a new application or a
 * change keyed by money id, and the view shows the loaded info and learns of a successful submit.
 */
package app.zalletix.a15921.contract.storeService;

import app.zalletix.a15921.model.javabean.storeService.ServiceRefundInfoBean;

public interface ServiceRefundApplyContract {
    interface Presenter {
        void getServiceRefundInfoByOrderId(String orderId, String customerId);

        void getServiceRefundInfoByMoneyId(String moneyId);

        void submitApplyServiceRefund(String customerId, String serviceOrderId, String orderCode, String itemCode, String applySum, String reason, String refundType, String applyRemark, String bankJson);

        void submitModifyServiceRefund(String moneyId, String applySum, String reason, String refundType, String applyRemark, String bankJson, String reasonType, String serviceType);
    }

    interface View {
        void showRefundInfo(ServiceRefundInfoBean data);

        void submitRefundSuccess();
    }
}
