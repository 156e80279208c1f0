/*
 * Service detail for ServiceDetailContract.View; isCollect is an int flag that reads 0 when absent
 * from the parsed JSON.
 */
package app.zalletix.a15921.model.javabean.storeService;

public class ServiceDetailBean {
    private String title;
    private String price;
    private int isCollect;

    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public int getIsCollect() { return isCollect; }
}
