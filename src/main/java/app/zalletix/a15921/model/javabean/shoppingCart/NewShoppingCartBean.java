/*
 * Cart contents parsed by ShoppingCartModel.getUpdateCartItemList. Each CartItem holds its own
 * cart item id, the goods title and SKU name, an integer quantity, and the member price kept as
 * text rather than as a number.
 */
package app.zalletix.a15921.model.javabean.shoppingCart;

import java.util.List;

public class NewShoppingCartBean {
    private List<CartItem> cartList;

    public List<CartItem> getCartList() { return cartList; }

    public static class CartItem {
        private String cartItemId;
        private String title;
        private String skuName;
        private int quantity;
        private String memberPrice;

        public String getCartItemId() { return cartItemId; }
        public String getTitle() { return title; }
        public String getSkuName() { return skuName; }
        public int getQuantity() { return quantity; }
        public String getMemberPrice() { return memberPrice; }
    }
}
