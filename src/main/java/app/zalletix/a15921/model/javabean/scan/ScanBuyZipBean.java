/*
 * Bundles four separately loaded results (the store list, regions, cart and cart statistics) into
 * one object, so ScanBuyContract.View.showZipData or showCartListData can receive them together.
 * Unlike the other beans it has setters, so callers fill it piece by piece, and any part not yet
 * set stays null.
 */
package app.zalletix.a15921.model.javabean.scan;

import app.zalletix.a15921.model.javabean.shoppingCart.NewShoppingCartBean;

public class ScanBuyZipBean {
    private ShopListBean shopListBean;
    private RegionListBean regionListBean;
    private NewShoppingCartBean shoppingCartBean;
    private StatisticsBean statisticsBean;

    public ShopListBean getShopListBean() { return shopListBean; }

    public void setShopListBean(ShopListBean shopListBean) { this.shopListBean = shopListBean; }

    public RegionListBean getRegionListBean() { return regionListBean; }

    public void setRegionListBean(RegionListBean regionListBean) { this.regionListBean = regionListBean; }

    public NewShoppingCartBean getShoppingCartBean() { return shoppingCartBean; }

    public void setShoppingCartBean(NewShoppingCartBean shoppingCartBean) { this.shoppingCartBean = shoppingCartBean; }

    public StatisticsBean getStatisticsBean() { return statisticsBean; }

    public void setStatisticsBean(StatisticsBean statisticsBean) { this.statisticsBean = statisticsBean; }
}
