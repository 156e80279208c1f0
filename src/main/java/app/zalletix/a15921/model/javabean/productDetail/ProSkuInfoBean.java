/*
 * Item with its SKU variants, parsed by ScanBuyModel.getItemSkuInfo through Gson; each Sku carries
 * an id, a name and an integer stock count.
 */
package app.zalletix.a15921.model.javabean.productDetail;

import java.util.List;

public class ProSkuInfoBean {
    private String itemId;
    private String title;
    private List<Sku> skuList;

    public String getItemId() { return itemId; }
    public String getTitle() { return title; }
    public List<Sku> getSkuList() { return skuList; }

    public static class Sku {
        private String skuId;
        private String skuName;
        /**
         * A primitive int, so it reads 0 when the parsed JSON has no stock value.
         */
        private int stock;

        public String getSkuId() { return skuId; }
        public String getSkuName() { return skuName; }
        public int getStock() { return stock; }
    }
}
