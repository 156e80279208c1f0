/*
 * Service order detail loaded by ServiceOrderDetailContract.Model and shown through its View:
 * title, store, state and payment, all as text.
 */
package app.zalletix.a15921.model.javabean.storeService;

public class ServiceOrderDetailBean {
    private String title;
    private String storeName;
    private String state;
    private String payment;

    public String getTitle() { return title; }
    public String getStoreName() { return storeName; }
    public String getState() { return state; }
    public String getPayment() { return payment; }
}
