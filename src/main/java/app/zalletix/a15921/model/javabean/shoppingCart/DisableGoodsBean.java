/*
 * Goods handed to ScanBuyContract.View.showCheckGoodsStatusDialog, each with a title and with a
 * quantity and a stock count as integers.
 */
package app.zalletix.a15921.model.javabean.shoppingCart;

import java.util.List;

public class DisableGoodsBean {
    private List<Goods> goodsList;

    public List<Goods> getGoodsList() { return goodsList; }

    public static class Goods {
        private String title;
        private int quantity;
        private int stock;

        public String getTitle() { return title; }
        public int getQuantity() { return quantity; }
        public int getStock() { return stock; }
    }
}
