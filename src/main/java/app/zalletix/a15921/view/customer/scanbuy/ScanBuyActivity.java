/*
 * Runs scan-and-buy at a store: it loads regions, nearby stores and the cart for the device
 * location, turns a scanned code into goods and SKU choices, and keeps the cart line by line. The
 * activity asks ScanBuyPresenter for data and the presenter answers through the
 * ScanBuyContract.View methods here. storeId is the shared state that ties them together: choosing
 * a store, looking up goods, adding, changing and settling the cart all use it.
 */
package app.zalletix.a15921.view.customer.scanbuy;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15921.R;
import app.zalletix.a15921.center.PageRouter;
import app.zalletix.a15921.core.App;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15921.model.javabean.scan.GoodsListByBarCodeBean;
import app.zalletix.a15921.model.javabean.scan.RegionListBean;
import app.zalletix.a15921.model.javabean.scan.ScanBuyZipBean;
import app.zalletix.a15921.model.javabean.scan.ShopItem;
import app.zalletix.a15921.model.javabean.scan.ShopListBean;
import app.zalletix.a15921.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15921.model.javabean.shoppingCart.NewShoppingCartBean;
import app.zalletix.a15921.presenter.customer.ScanBuyContract;
import app.zalletix.a15921.presenter.customer.ScanBuyPresenter;
import app.zalletix.a15921.view.Rows;

import com.u1city.module.base.BaseActivity;

/** The launcher. The camera scanner is a device: a text field and a scan button stand in for it. */
public class ScanBuyActivity extends BaseActivity implements ScanBuyContract.View {
    /**
     * Read once when the activity is created, so a screen opened before AppSession.customer
     * changes keeps acting for its original customer.
     */
    private final String customerId = String.valueOf(AppSession.customer.getCustomerId());
    private ScanBuyPresenter presenter;
    private String cityCode;
    private String lng;
    private String lat;
    /**
     * "0" until the first store list arrives; chooseStore and getGoodsSku replace it afterwards.
     */
    private String storeId = "0";
    private EditText scanInput;
    private LinearLayout regionList;
    private LinearLayout storeList;
    private LinearLayout goodsList;
    private LinearLayout cartList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_buy);
        scanInput = (EditText) findViewById(R.id.scan_input);
        regionList = (LinearLayout) findViewById(R.id.region_list);
        storeList = (LinearLayout) findViewById(R.id.store_list);
        goodsList = (LinearLayout) findViewById(R.id.goods_list);
        cartList = (LinearLayout) findViewById(R.id.cart_list);
        // The city code comes from resources and is sent with the first load and every region or
        // store lookup.
        cityCode = getString(R.string.city_code);
        findViewById(R.id.scan_button).setOnClickListener(v -> onScan(scanInput.getText().toString().trim()));
        findViewById(R.id.regions).setOnClickListener(v -> presenter.loadRegionData(customerId, cityCode));
        // The presenter field is read when the click happens, not when the listener is set, so
        // assigning it later in onCreate is enough.
        findViewById(R.id.settle).setOnClickListener(v -> presenter.submitCartCalc(customerId, "", "", "", "", storeId));
        // Without location permission getLastKnownLocation throws SecurityException; the message
        // is toasted and the coordinates already stored on App are used instead.
        Location location = null;
        try {
            location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            showToast(e.getMessage());
        }
        // A null location, when there is no GPS fix, keeps the stored coordinates too; only a real
        // fix overwrites them.
        if (location != null) {
            App.getContext().customerLng = location.getLongitude();
            App.getContext().customerLat = location.getLatitude();
        }
        // Held as strings because every presenter call takes string parameters.
        lng = String.valueOf(App.getContext().customerLng);
        lat = String.valueOf(App.getContext().customerLat);
        // The presenter has to exist and be attached before loadScanBuyData, because its answers
        // come back through this view.
        presenter = new ScanBuyPresenter(this);
        presenter.attachView(this);
        presenter.loadScanBuyData(customerId, cityCode, lng, lat, "", "", "", "", "", "");
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    void onScan(String code) {
        if (code.startsWith("http://") || code.startsWith("https://")) {
            presenter.handleScanResult(code);
        } else if (!code.isEmpty()) {
            presenter.loadItemByBarCode(customerId, code, storeId);
        }
    }

    @Override
    public void stopScanView() {
        // The scan button is disabled while a scan is handled and enabled again by startScanView,
        // so a second code can't be sent before the first is answered.
        findViewById(R.id.scan_button).setEnabled(false);
    }

    @Override
    public void startScanView() {
        findViewById(R.id.scan_button).setEnabled(true);
    }

    @Override
    public void showZipData(ScanBuyZipBean data) {
        setRegionData(data.getRegionListBean());
        // storeId is set to the first store before showShopListData, so its automatic choice of
        // that store sees no change and skips a second cart load; the cart from the combined data
        // is then drawn directly. This expects at least one store in the list.
        storeId = data.getShopListBean().getStoreList().get(0).getStoreId();
        showShopListData(data.getShopListBean());
        showCartListData(data);
    }

    @Override
    public void showNoStoreByNearDialog() {
        Rows.dialog(this, getString(R.string.no_store));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showShopListData(ShopListBean data) {
        // Each store becomes a button; the first store is then chosen, so every new list (for
        // example after picking a region) moves the screen to that list's first store.
        storeList.removeAllViews();
        for (ShopItem store : data.getStoreList()) {
            Rows.button(storeList, store.getStoreName(), v -> chooseStore(store));
        }
        if (!data.getStoreList().isEmpty()) {
            chooseStore(data.getStoreList().get(0));
        }
    }

    private void chooseStore(ShopItem store) {
        // The store is compared before it is assigned; the cart is reloaded only when the store
        // really changes, for instance from West Lake Store to Riverside Store after picking
        // Binjiang.
        boolean changed = !store.getStoreId().equals(storeId);
        storeId = store.getStoreId();
        ((TextView) findViewById(R.id.store_name)).setText(getString(R.string.store, store.getStoreName()));
        if (changed) {
            refreshCartList();
        }
    }

    @Override
    public void refreshCartList() {
        presenter.loadCartData(customerId, "", "", "", "", storeId);
    }

    @Override
    public void showCartListData(ScanBuyZipBean data) {
        ((TextView) findViewById(R.id.statistics)).setText(getString(R.string.statistics,
                data.getStatisticsBean().getTotalCount(), data.getStatisticsBean().getTotalAmount()));
        // Each cart line becomes three buttons: the label, ending in "+", sends "1" to
        // refreshCartCount, "-" sends "0" in the same place, and Remove deletes the line. In the
        // test, tapping the "x1" label takes the cart from 1 to 2 items.
        cartList.removeAllViews();
        for (NewShoppingCartBean.CartItem line : data.getShoppingCartBean().getCartList()) {
            Rows.button(cartList, line.getTitle() + " " + line.getSkuName() + " x" + line.getQuantity() + "  " + line.getMemberPrice() + "  +",
                    v -> presenter.refreshCartCount(customerId, line.getCartItemId(), "", "", "", "1", storeId));
            Rows.button(cartList, "-", v -> presenter.refreshCartCount(customerId, line.getCartItemId(), "", "", "", "0", storeId));
            Rows.button(cartList, getString(R.string.remove), v -> presenter.deleteCartItem(customerId, line.getCartItemId()));
        }
    }

    @Override
    public void toOrderCheckPage() {
        // With storeId 11 this opens the base URL followed by orderCheck?storeId=11.
        PageRouter.openUrl(this, AppSession.getBaseUrl() + "orderCheck?storeId=" + storeId);
    }

    @Override
    public void showCheckGoodsStatusDialog(DisableGoodsBean data) {
        // One line per goods item that can't be supplied, such as "Green Tea 500g: 1 wanted, 0
        // left"; trim drops the final newline.
        StringBuilder text = new StringBuilder();
        for (DisableGoodsBean.Goods goods : data.getGoodsList()) {
            text.append(getString(R.string.short_goods, goods.getTitle(), goods.getQuantity(), goods.getStock())).append('\n');
        }
        Rows.dialog(this, text.toString().trim());
    }

    @Override
    public void setRegionData(RegionListBean data) {
        // Each region button loads that region's stores near the device coordinates; the answer
        // arrives through showShopListData.
        regionList.removeAllViews();
        for (RegionListBean.Region region : data.getRegionList()) {
            Rows.button(regionList, region.getRegionName(), v -> presenter.loadStoreList(customerId, cityCode, lng, lat, region.getRegionId()));
        }
    }

    @Override
    public void showCartGoodsByBardCodeData(GoodsListByBarCodeBean data) {
        goodsList.removeAllViews();
        for (GoodsListByBarCodeBean.Goods goods : data.getItemList()) {
            // Tapping a goods item loads its SKUs at the current store.
            Rows.button(goodsList, goods.getTitle() + "  " + goods.getMemberPrice(), v -> getGoodsSku(goods.getItemId(), storeId));
        }
    }

    @Override
    public void showSkuInfoData(ProSkuInfoBean data) {
        goodsList.removeAllViews();
        // Each SKU button shows title, SKU name and stock, for example "Green Tea 250g (10)", and
        // adds one unit of that SKU with a fresh callback object for showAnim.
        for (ProSkuInfoBean.Sku sku : data.getSkuList()) {
            Rows.button(goodsList, data.getTitle() + " " + sku.getSkuName() + " (" + sku.getStock() + ")",
                    v -> presenter.addToCart(customerId, data.getItemId(), "", "", "1", storeId, "", sku.getSkuId(), new ScanAddCartCallback()));
        }
    }

    @Override
    public void showAnim(ScanAddCartCallback callback) {
        // The SKU buttons are cleared, so a second tap can't add the same SKU again without a new
        // scan.
        goodsList.removeAllViews();
        ((TextView) findViewById(R.id.notice)).setText(getString(R.string.added, callback.getTitle(), callback.getMemberPrice()));
    }

    @Override
    public void getGoodsSku(String itemId, String storeId) {
        // The store passed in replaces the current one without reloading the cart, so a presenter
        // call with another store moves later cart actions to that store.
        this.storeId = storeId;
        presenter.loadSkuInfo(customerId, itemId, "", "", "", lng, storeId);
    }
}
