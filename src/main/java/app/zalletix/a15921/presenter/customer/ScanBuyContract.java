/*
 * Declares the calls a presenter can make on the scan-and-buy view. They pause and resume
 * scanning, show store lists, regions, cart data and the combined ScanBuyZipBean, prompt when no
 * nearby store is found or a goods check fails, and open the order check page.
 */
package app.zalletix.a15921.presenter.customer;

import app.zalletix.a15921.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15921.model.javabean.scan.GoodsListByBarCodeBean;
import app.zalletix.a15921.model.javabean.scan.RegionListBean;
import app.zalletix.a15921.model.javabean.scan.ScanBuyZipBean;
import app.zalletix.a15921.model.javabean.scan.ShopListBean;
import app.zalletix.a15921.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15921.view.customer.scanbuy.ScanAddCartCallback;

public interface ScanBuyContract {
    interface View {
        void stopScanView();

        void startScanView();

        void showZipData(ScanBuyZipBean data);

        void showNoStoreByNearDialog();

        void showToast(String message);

        void showShopListData(ShopListBean data);

        void refreshCartList();

        void showCartListData(ScanBuyZipBean data);

        void toOrderCheckPage();

        void showCheckGoodsStatusDialog(DisableGoodsBean data);

        void setRegionData(RegionListBean data);

        void showCartGoodsByBardCodeData(GoodsListByBarCodeBean data);

        void showSkuInfoData(ProSkuInfoBean data);

        void showAnim(ScanAddCartCallback callback);

        /**
         * Unlike the show methods, which only take results, this asks the view to fetch SKUs for
         * an item and store id.
         */
        void getGoodsSku(String itemId, String storeId);
    }
}
