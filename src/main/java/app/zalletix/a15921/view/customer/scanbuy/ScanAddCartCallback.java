/*
 * Holds the picture link, title and member price of a goods item added on the scan screen;
 * ScanBuyActivity passes a fresh instance to addToCart and reads title and price back in showAnim.
 */
package app.zalletix.a15921.view.customer.scanbuy;

public class ScanAddCartCallback {
    private String picUrl;
    private String title;
    private String memberPrice;

    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getMemberPrice() { return memberPrice; }

    public void setMemberPrice(String memberPrice) { this.memberPrice = memberPrice; }
}
