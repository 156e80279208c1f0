/*
 * Created order handed to submitOrderSuccess; it holds only the order id.
 */
package app.zalletix.a15921.model.javabean.storeService;

public class ServiceOrderBean {
    private String orderId;

    public String getOrderId() { return orderId; }
}
