/*
 * Summary handed to ServiceSubscribeSuccessContract.View.showServiceInfo: service title, store,
 * booked time and state, all as text.
 */
package app.zalletix.a15921.model.javabean.storeService;

public class ServiceSuccessInfoBean {
    private String title;
    private String storeName;
    private String orderWayTime;
    private String state;

    public String getTitle() { return title; }
    public String getStoreName() { return storeName; }
    public String getOrderWayTime() { return orderWayTime; }
    public String getState() { return state; }
}
