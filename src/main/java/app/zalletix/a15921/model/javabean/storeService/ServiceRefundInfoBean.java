/*
 * Refund form data handed to ServiceRefundApplyContract.View.showRefundInfo: the order and store
 * ids, order code, title, amount paid, amount applied for and reason. Amounts are text, so any
 * arithmetic on them needs parsing first.
 */
package app.zalletix.a15921.model.javabean.storeService;

public class ServiceRefundInfoBean {
    private String orderId;
    private String orderCode;
    private String storeId;
    private String title;
    private String payment;
    private String applySum;
    private String reason;

    public String getOrderId() { return orderId; }
    public String getOrderCode() { return orderCode; }
    public String getStoreId() { return storeId; }
    public String getTitle() { return title; }
    public String getPayment() { return payment; }
    public String getApplySum() { return applySum; }
    public String getReason() { return reason; }
}
