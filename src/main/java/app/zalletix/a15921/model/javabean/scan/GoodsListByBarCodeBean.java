/*
 * Parsed answer of ScanBuyModel.getItemListByBarCode: the goods for a bar code, each with an item
 * id, a title and a member price as text.
 */
package app.zalletix.a15921.model.javabean.scan;

import java.util.List;

public class GoodsListByBarCodeBean {
    /**
     * Stays null rather than empty when the JSON lacks this key, since Gson leaves absent fields
     * unset.
     */
    private List<Goods> itemList;

    public List<Goods> getItemList() { return itemList; }

    public static class Goods {
        private String itemId;
        private String title;
        private String memberPrice;

        public String getItemId() { return itemId; }
        public String getTitle() { return title; }
        public String getMemberPrice() { return memberPrice; }
    }
}
