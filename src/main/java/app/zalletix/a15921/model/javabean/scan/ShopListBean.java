/*
 * Parsed answer of ScanBuyModel.getScanPurchaseStoreList: the list of stores.
 */
package app.zalletix.a15921.model.javabean.scan;

import java.util.List;

public class ShopListBean {
    private List<ShopItem> storeList;

    public List<ShopItem> getStoreList() { return storeList; }
}
