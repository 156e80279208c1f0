/*
 * One store in a store list: its id and display name.
 */
package app.zalletix.a15921.model.javabean.scan;

public class ShopItem {
    private String storeId;
    private String storeName;

    public String getStoreId() { return storeId; }
    public String getStoreName() { return storeName; }
}
