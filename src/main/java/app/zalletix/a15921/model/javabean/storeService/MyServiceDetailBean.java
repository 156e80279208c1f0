/*
 * Detail of one service, handed to MineServiceDetailContract.View: its title, store, state text
 * and a list of service codes.
 */
package app.zalletix.a15921.model.javabean.storeService;

import java.util.List;

public class MyServiceDetailBean {
    private String title;
    private String storeName;
    private String state;
    private List<String> serviceCodes;

    public String getTitle() { return title; }
    public String getStoreName() { return storeName; }
    public String getState() { return state; }
    public List<String> getServiceCodes() { return serviceCodes; }
}
