/*
 * Scan-and-buy requests, each wrapped by ApiClient.observe as an RxJava Observable that parses the
 * result into the bean class named in the call. Nothing is sent until something subscribes, and
 * each subscription sends its own request. Every call here passes wholeAnswerOnFailure as false,
 * so a server failure surfaces as an error holding only the response message.
 */
package app.zalletix.a15921.presenter.customer;

import android.content.Context;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15921.model.javabean.scan.AddShopCartBean;
import app.zalletix.a15921.model.javabean.scan.GoodsListByBarCodeBean;
import app.zalletix.a15921.model.javabean.scan.RegionListBean;
import app.zalletix.a15921.model.javabean.scan.ShopListBean;
import app.zalletix.a15921.model.javabean.scan.StatisticsBean;

import rx.Observable;

public class ScanBuyModel {
    /**
     * The shared client is the model's only state.
     */
    private final ApiClient api = ApiClient.getInstance();

    public Observable<ShopListBean> getScanPurchaseStoreList(Context context, String customerId, String cityCode, String addressLng, String addressLat, String addressCode) {
        // Coordinates travel as text under the Lng and Lat keys, with CityCode and AddressCode
        // sent alongside.
        return api.observe(context, ShopListBean.class, false, "GetScanPurchaseStoreList", "CustomerId", customerId,
                "CityCode", cityCode, "Lng", addressLng, "Lat", addressLat, "AddressCode", addressCode);
    }

    public Observable<RegionListBean> getRegionListByCityPhoneCode(Context context, String customerId, String cityCode) {
        return api.observe(context, RegionListBean.class, false, "GetRegionListByCityPhoneCode", "CustomerId", customerId, "CityCode", cityCode);
    }

    public Observable<StatisticsBean> getScanPurchaseStatistics(Context context, String customerId, String storeId) {
        return api.observe(context, StatisticsBean.class, false, "GetScanPurchaseStatistics", "CustomerId", customerId, "StoreId", storeId);
    }

    public Observable<GoodsListByBarCodeBean> getItemListByBarCode(Context context, String customerId, String barCode, String storeId) {
        return api.observe(context, GoodsListByBarCodeBean.class, false, "GetItemListByBarCode", "CustomerId", customerId, "BarCode", barCode, "StoreId", storeId);
    }

    public Observable<ProSkuInfoBean> getItemSkuInfo(Context context, String customerId, String itemId, String outCode, String outName, String defaultStorePhone, String longitude, String storeId) {
        // longitude is sent under the Lng key.
        return api.observe(context, ProSkuInfoBean.class, false, "GetItemSkuInfo", "CustomerId", customerId, "ItemId", itemId, "Lng", longitude, "StoreId", storeId);
    }

    public Observable<AddShopCartBean> addShoppingCart(Context context, String customerId, String itemId, String outSystemCode, String outItemCode, String quantity, String storeId, String libraryId, String outSkuCode) {
        // Quantity is text such as "1", passed through unchanged and URL-encoded like every other
        // value.
        return api.observe(context, AddShopCartBean.class, false, "AddShoppingCart", "CustomerId", customerId, "ItemId", itemId, "Quantity", quantity, "StoreId", storeId, "OutSkuCode", outSkuCode);
    }
}
