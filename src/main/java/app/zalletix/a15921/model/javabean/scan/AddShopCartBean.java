/*
 * Parsed answer of ScanBuyModel.addShoppingCart: picture URL, title and member price, all kept as
 * text.
 */
package app.zalletix.a15921.model.javabean.scan;

public class AddShopCartBean {
    private String picUrl;
    private String title;
    private String memberPrice;

    public String getPicUrl() { return picUrl; }
    public String getTitle() { return title; }
    public String getMemberPrice() { return memberPrice; }
}
