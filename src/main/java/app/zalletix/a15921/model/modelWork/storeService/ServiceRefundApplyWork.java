/*
 * Sends the refund requests of ServiceRefundApplyContract through ApiClient.post. There are two
 * loads, one by order id plus customer id and one by money id alone, and two submits: a new
 * application and a change keyed by money id. Each answer reaches the RequestCallback on the main
 * thread, and any null value is sent as an empty field.
 */
package app.zalletix.a15921.model.modelWork.storeService;

import app.zalletix.a15921.api.ApiClient;

import com.u1city.module.http.RequestCallback;

public class ServiceRefundApplyWork {
    public void getServiceRefundInfoByOrderId(String orderId, String customerId, RequestCallback callback) {
        ApiClient.getInstance().post("GetServiceRefundInfoByOrderId", callback, "OrderId", orderId, "CustomerId", customerId);
    }

    public void getServiceRefundInfoByMoneyId(String moneyId, RequestCallback callback) {
        ApiClient.getInstance().post("GetServiceRefundInfoByMoneyId", callback, "MoneyId", moneyId);
    }

    public void submitApplyServiceRefund(String customerId, String serviceOrderId, String orderCode, String itemCode, String applySum, String reason, String refundType, String applyRemark, String bankJson, RequestCallback callback) {
        // The server-side form keys are fixed here and are sent in this order, starting with
        // CustomerId.
        ApiClient.getInstance().post("SubmitApplyServiceRefund", callback, "CustomerId", customerId, "ServiceOrderId", serviceOrderId, "OrderCode", orderCode,
                "ItemCode", itemCode, "ApplySum", applySum, "Reason", reason, "RefundType", refundType);
    }

    public void submitModifyServiceRefund(String moneyId, String applySum, String reason, String refundType, String applyRemark, String bankJson, String reasonType, String serviceType, RequestCallback callback) {
        // The change is keyed by MoneyId rather than by an order or customer id.
        ApiClient.getInstance().post("SubmitModifyServiceRefund", callback, "MoneyId", moneyId, "ApplySum", applySum, "Reason", reason, "RefundType", refundType);
    }
}
