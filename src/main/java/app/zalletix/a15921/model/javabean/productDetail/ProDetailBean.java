/*
 * Holds an item's local id and store number, read through getters only.
 */
package app.zalletix.a15921.model.javabean.productDetail;

public class ProDetailBean {
    private String localItemId;
    private String storeNo;

    public String getLocalItemId() { return localItemId; }
    public String getStoreNo() { return storeNo; }
}
