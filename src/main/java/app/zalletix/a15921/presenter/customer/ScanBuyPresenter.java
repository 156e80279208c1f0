/*
 * Drives the scan-to-buy screen. Each public method sends one or more requests through
 * ScanBuyModel, ShoppingCartModel or ApiClient, then passes the result or error message to the
 * ScanBuyContract view. Most flows pause the camera scanner before a request and resume it when
 * the request ends, so the scanner stays paused while a request is in flight. The initial load
 * chains two stages: first the store list and regions, then the cart and statistics for the first
 * listed store. Cart edits ask the view to refresh its list, and handleScanResult routes a scanned
 * string to a link, a coupon, or a goods lookup that ends in the view's getGoodsSku.
 */
package app.zalletix.a15921.presenter.customer;

import android.content.Context;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.center.PageRouter;
import app.zalletix.a15921.core.App;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15921.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15921.model.javabean.scan.AddShopCartBean;
import app.zalletix.a15921.model.javabean.scan.GoodsListByBarCodeBean;
import app.zalletix.a15921.model.javabean.scan.RegionListBean;
import app.zalletix.a15921.model.javabean.scan.ScanBuyZipBean;
import app.zalletix.a15921.model.javabean.scan.ShopItem;
import app.zalletix.a15921.model.javabean.scan.ShopListBean;
import app.zalletix.a15921.model.javabean.scan.StatisticsBean;
import app.zalletix.a15921.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15921.model.javabean.shoppingCart.NewShoppingCartBean;
import app.zalletix.a15921.presenter.shoppingCart.ShoppingCartModel;
import app.zalletix.a15921.view.customer.scanbuy.ScanAddCartCallback;
import app.zalletix.a15921.view.customer.scanbuy.ScanBuyHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.collection.ListUtils;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxHelper;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.ResponseAnalysis;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Every Rx chain is composed with RxHelper.bindToLifecycle, using mContext cast to
 * RxAppCompatActivity, so the Context given to the constructor must be an RxAppCompatActivity or
 * the cast throws.
 */
public class ScanBuyPresenter extends BasePresenter<ScanBuyContract.View> {

    private ScanBuyModel model;
    private ShoppingCartModel cartModel;
    private ScanBuyHelper scanHelper;


    public ScanBuyPresenter(Context context) {
        super(context);
        model = new ScanBuyModel();
        cartModel = new ShoppingCartModel();
        scanHelper = new ScanBuyHelper(mContext);
    }

    /**
     * 加载全部数据
     */
    public void loadScanBuyData(String customerId, String cityCode, String addressLng, String addressLat, String addressCode, String itemId, String outCode, String outName, String defaultStorePhone, String openScanPay) {
        // Paused here and resumed in both subscriber callbacks, whichever way the chain ends.
        getView().stopScanView();
        // Runs the store-list and region requests together; zip emits once, after both have
        // returned, and combines them into a fresh ScanBuyZipBean.
        Observable.zip(model.getScanPurchaseStoreList(mContext, customerId, cityCode, addressLng, addressLat, addressCode)
                        .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true)),
                model.getRegionListByCityPhoneCode(mContext, customerId, cityCode)
                        .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true)),
                new Func2<ShopListBean, RegionListBean, ScanBuyZipBean>() {
                    @Override
                    public ScanBuyZipBean call(ShopListBean shopListBean, RegionListBean regionListBean) {
                        ScanBuyZipBean tmp = new ScanBuyZipBean();
                        tmp.setShopListBean(shopListBean);
                        tmp.setRegionListBean(regionListBean);
                        return tmp;
                    }
                })
                .flatMap(new Func1<ScanBuyZipBean, Observable<ScanBuyZipBean>>() {
                    @Override
                    public Observable<ScanBuyZipBean> call(final ScanBuyZipBean tmp) {
                        // The second stage has to follow the first: the cart and statistics
                        // requests are keyed by a store id, which is only known once the store
                        // list has arrived.
                        List<ShopItem> storeList = tmp.getShopListBean().getStoreList();
                        Observable<ScanBuyZipBean> zipObservable;
                        // An empty store list ends the chain with a Throwable whose message is the
                        // marker "nostore". onFailure matches that exact text to show the no-store
                        // dialog instead of a toast.
                        if (ListUtils.isEmpty(storeList)) {
                            //暂无门店
                            zipObservable = Observable.error(new Throwable("nostore"));
                        } else {
                            // Uses the first listed store: for a list [A, B], both the cart
                            // request and the statistics request are sent with A's id.
                            String storeId = ListUtils.isNotEmpty(storeList) ? storeList.get(0).getStoreId() : "0";//或0
                            zipObservable = Observable.zip(
                                    cartModel.getUpdateCartItemList(mContext, customerId, itemId, outCode, outName, defaultStorePhone, storeId)
                                            .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true)),
                                    model.getScanPurchaseStatistics(mContext, customerId, storeId)
                                            .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true)),
                                    new Func2<NewShoppingCartBean, StatisticsBean, ScanBuyZipBean>() {
                                        @Override
                                        public ScanBuyZipBean call(NewShoppingCartBean newShoppingCartBean, StatisticsBean statisticsBean) {
                                            // Fills the same bean that the first zip built, so the
                                            // emitted value carries all four results: shops,
                                            // regions, cart and statistics.
                                            tmp.setShoppingCartBean(newShoppingCartBean);
                                            tmp.setStatisticsBean(statisticsBean);
                                            return tmp;
                                        }
                                    });
                        }
                        return zipObservable;
                    }
                }).compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<ScanBuyZipBean>(getView()) {
                    @Override
                    public void onSuccess(ScanBuyZipBean data) {
                        getView().startScanView();
                        getView().showZipData(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().startScanView();
                        // Compares against the marker set in flatMap; any other error, such as a
                        // failed request, shows its own message as a toast.
                        if ("nostore".equals(e.getMessage())) {
                            getView().showNoStoreByNearDialog();
                        } else {
                            getView().showToast(e.getMessage());
                        }
                    }
                });

    }

    /**
     * 加载门店列表
     *
     * @param customerId
     */
    public void loadStoreList(String customerId, String cityCode, String addressLng, String addressLat, String addressCode) {
        // Same store query as the first stage of loadScanBuyData, but run alone and without
        // pausing the scanner; the result goes to showShopListData.
        model.getScanPurchaseStoreList(mContext, customerId, cityCode, addressLng, addressLat, addressCode)
                .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<ShopListBean>(getView()) {
                    @Override
                    public void onSuccess(ShopListBean data) {
                        getView().showShopListData(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().showToast(e.getMessage());
                    }
                });
    }


    /**
     * 修改商品数量
     *
     * @param customerId
     */
    public void refreshCartCount(String customerId, String itemId, String outCode, String outName, String defaultStorePhone, String changeType, String storeId) {
        // changeType is passed through to the cart model unchanged, and the String the request
        // returns is not used.
        cartModel.getCartItemCountInfo(mContext, customerId, itemId, outCode, outName, defaultStorePhone, changeType, storeId)
                .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().refreshCartList();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().showToast(e.getMessage());
                        // The list is refreshed on failure as well, so the view re-reads the cart
                        // after a rejected change just as after an accepted one.
                        getView().refreshCartList();
                    }
                });
    }

    /**
     * 加载购物车列表数据
     *
     * @param customerId
     */
    public void loadCartData(String customerId, String itemId, String outCode, String outName, String defaultStorePhone, String storeId) {
        getView().stopScanView();
        // Unlike loadScanBuyData, the caller supplies storeId, so there is no store-list step. The
        // cart and statistics requests run in parallel, and the combined bean has no shop or
        // region part.
        Observable.zip(cartModel.getUpdateCartItemList(mContext, customerId, itemId, outCode, outName, defaultStorePhone, storeId)
                        .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true)),
                model.getScanPurchaseStatistics(mContext, customerId, storeId)
                        .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true)),
                new Func2<NewShoppingCartBean, StatisticsBean, ScanBuyZipBean>() {
                    @Override
                    public ScanBuyZipBean call(NewShoppingCartBean newShoppingCartBean, StatisticsBean statisticsBean) {
                        ScanBuyZipBean scanBuyZipBean = new ScanBuyZipBean();
                        scanBuyZipBean.setShoppingCartBean(newShoppingCartBean);
                        scanBuyZipBean.setStatisticsBean(statisticsBean);
                        return scanBuyZipBean;
                    }
                }).compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<ScanBuyZipBean>(getView()) {
                    @Override
                    public void onSuccess(ScanBuyZipBean data) {
                        getView().startScanView();
                        getView().showCartListData(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Both outcomes resume the scanner; a failure only shows a toast and sends
                        // no new cart data to the view.
                        getView().startScanView();
                        getView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 删除购物车商品
     *
     * @param customerId
     * @param itemId     购物车记录id
     */
    public void deleteCartItem(String customerId, String itemId) {
        // itemId here is the cart record id. On success the view refreshes the cart list; on
        // failure only the message is shown.
        cartModel.deleteCartItem(mContext, customerId, itemId)
                .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().refreshCartList();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 结算
     *
     * @param customerId
     * @param itemId
     * @param outCode
     * @param outName
     */
    public void submitCartCalc(String customerId, String itemId, String outCode, String outName, String defaultStorePhone, String storeId) {
        // Success calls toOrderCheckPage without using the returned String; failures follow the
        // Code rules described in onFailure.
        cartModel.submitNewShoppingCartCalc(mContext, customerId, itemId, outCode, outName, defaultStorePhone, storeId)
                .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().toOrderCheckPage();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A server failure's message is a JSON object with Code, Message and
                        // Result fields. Code "001" shows Message as a toast. Code "002"
                        // parses Result into a DisableGoodsBean for the goods-status dialog. Any
                        // other code, or a message that isn't JSON, shows nothing.
                        JSONObject jsonObject = JSON.isValidObject(e.getMessage()) ? JSON.parseObject(e.getMessage()) : new JSONObject();
                        String childCode = jsonObject.getString("Code");
                        if ("001".equals(childCode)) {
                            getView().showToast(jsonObject.getString("Message"));
                        } else if ("002".equals(childCode)) {
                            DisableGoodsBean disableGoodsBean = JsonHelper.getGson().fromJson(jsonObject.getString("Result"), DisableGoodsBean.class);
                            getView().showCheckGoodsStatusDialog(disableGoodsBean);
                        }
                    }

                });
    }

    /**
     * 加载地址区域
     */
    public void loadRegionData(String customerId, String version) {
        // Loads the region list alone, without pausing the scanner, and hands it to setRegionData.
        model.getRegionListByCityPhoneCode(mContext, customerId, version)
                .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<RegionListBean>(getView()) {
                    @Override
                    public void onSuccess(RegionListBean data) {
                        getView().setRegionData(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * @param customerId
     * @param barCode
     * @param storeId
     */
    public void loadItemByBarCode(String customerId, String barCode, String storeId) {
        getView().stopScanView();
        // Looks up goods matching a scanned bar code within the given store; the scanner is
        // resumed on both outcomes before the view is updated.
        model.getItemListByBarCode(mContext, customerId, barCode, storeId)
                .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<GoodsListByBarCodeBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsListByBarCodeBean data) {
                        getView().startScanView();
                        getView().showCartGoodsByBardCodeData(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().startScanView();
                        getView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 加载规格
     *
     * @param customerId
     * @param itemId
     * @param outCode
     * @param outName
     */
    public void loadSkuInfo(String customerId, String itemId, String outCode, String outName, String defaultStorePhone, String longitude, String storeId) {
        getView().stopScanView();
        // On success the scanner stays paused while the view shows the spec data; in this method
        // only the failure path resumes it.
        model.getItemSkuInfo(mContext, customerId, itemId, outCode, outName, defaultStorePhone, longitude, storeId)
                .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<ProSkuInfoBean>(getView()) {
                    @Override
                    public void onSuccess(ProSkuInfoBean data) {
                        getView().showSkuInfoData(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().startScanView();
                        getView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 添加商品到购物车
     *
     * @param customerId
     * @param itemId
     * @param outSystemCode
     * @param outItemCode
     * @param quantity
     * @param storeId
     * @param libraryId
     * @param outSkuCode
     */
    public void addToCart(String customerId, String itemId, String outSystemCode,
                          String outItemCode, String quantity, String storeId,
                          String libraryId, String outSkuCode, final ScanAddCartCallback callback) {
        getView().stopScanView();
        model.addShoppingCart(mContext, customerId, itemId, outSystemCode, outItemCode, quantity, storeId, libraryId, outSkuCode)
                .compose(RxHelper.bindToLifecycle(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<AddShopCartBean>(getView()) {
                    @Override
                    public void onSuccess(AddShopCartBean data) {
                        // Copies the added item's picture, title and member price from the server
                        // response into the caller's callback before showAnim receives it; the
                        // cart list is then refreshed.
                        callback.setPicUrl(data.getPicUrl());
                        callback.setTitle(data.getTitle());
                        callback.setMemberPrice(data.getMemberPrice());
                        getView().startScanView();
                        getView().showAnim(callback);
                        getView().refreshCartList();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().startScanView();
                        getView().showToast(e.getMessage());
                    }
                });
    }


    /**
     * 处理扫码内容
     */
    public void handleScanResult(String result) {
        getView().stopScanView();
        // Any scanned text that does not start with the session's base URL is opened through
        // PageRouter. result must not be null, because startsWith is called on it directly.
        if (!result.startsWith(AppSession.getBaseUrl())) {
            PageRouter.openUrl(mContext, result);
        } else {
            // A couponId parameter is checked before any goods parameter, so a URL carrying both
            // couponId and businessItemId only claims the coupon.
            String couponId = scanHelper.extractParam(result, "couponId=");
            if (!StringUtil.isEmpty(couponId)) {
                scanHelper.receiveCoupon(couponId);
            } else {
                String itemId = scanHelper.extractParam(result, "businessItemId=");
                String itemCode = scanHelper.extractParam(result, "productCode=");
                // Checks run in order: businessItemId, then productCode, else the URL is opened.
                // With businessItemId, a storeNo parameter selects the direct SKU lookup; without
                // one, the goods are first resolved by location.
                if (!StringUtil.isEmpty(itemId)) {
                    String storeNo = scanHelper.extractParam(result, "storeNo=");
                    if (StringUtil.isEmpty(storeNo)) {
                        String paramCustomerId = scanHelper.extractParam(result, "customerId=");
                        // The customer id comes from the URL's customerId parameter if present,
                        // otherwise from the session. The coordinates are the customer position
                        // stored on the App context, with storeId "0" and an empty libraryId.
                        fetchGoodsByLocation(StringUtil.isEmpty(paramCustomerId) ? String.valueOf(AppSession.customer.getCustomerId()) : paramCustomerId, itemId,
                                App.getContext().customerLng, App.getContext().customerLat,
                                "0", "");
                    } else {
                        fetchGoodsSkuByItem(itemId, storeNo);
                    }
                } else if (!StringUtil.isEmpty(itemCode)) {
                    // storeNo is passed on exactly as extractParam returns it, without the
                    // emptiness check applied on the businessItemId path.
                    fetchGoodsSkuByStore(itemCode, scanHelper.extractParam(result, "storeNo="));
                } else {
                    PageRouter.openUrl(mContext, result);
                }
            }
        }
    }


    /**
     * 处理itemId
     */
    private void fetchGoodsSkuByItem(final String itemId, String storeNo) {
        // Resolves localItemId and storeId for the scanned goods and hands both to the view's
        // getGoodsSku. The scanner is resumed here only on error or failure; on success the next
        // step is left to the view.
        ApiClient.getInstance().getGoodsSkuByItem(AppSession.customer.getCustomerId() + "", itemId, storeNo, new HttpCallback(mContext, true) {
            @Override
            public void onResult(ResponseAnalysis response) throws Exception {
                String skuItemId = response.getString("localItemId");
                String storeId = response.getString("storeId");
                getView().getGoodsSku(skuItemId, storeId);
            }

            // onError receives only a status code; this override shows nothing itself and just
            // resumes the scanner.
            @Override
            public void onError(int statusCode) {
                getView().startScanView();
            }

            @Override
            public void onFailure(ResponseAnalysis response) {
                super.onFailure(response);
                getView().startScanView();
            }
        });
    }

    /**
     * 通过itemId获取skuItemId
     */
    private void fetchGoodsByLocation(String customerId, String itemId, double customerLng, double customerLat, String storeId, String libraryId) {
        // First step of the location path: the goods detail supplies localItemId and storeNo,
        // which feed fetchGoodsSkuByItem. A success here therefore triggers a second request
        // before the view is notified.
        ApiClient.getInstance().getGoodsByLocation(customerId, itemId, customerLng, customerLat, storeId, libraryId, new HttpCallback(mContext, true) {
            @Override
            public void onResult(ResponseAnalysis response) throws Exception {
                ProDetailBean proDetailBean = JsonHelper.getGson().fromJson(response.getResult(), ProDetailBean.class);
                fetchGoodsSkuByItem(proDetailBean.getLocalItemId(), proDetailBean.getStoreNo());
            }

            @Override
            public void onError(int statusCode) {
                getView().startScanView();
            }

            // Keeps the default failure handling of HttpCallback, then restarts the scanner.
            @Override
            public void onFailure(ResponseAnalysis response) {
                super.onFailure(response);
                getView().startScanView();
            }
        });
    }

    /**
     * 处理storeNo
     */
    private void fetchGoodsSkuByStore(String itemCode, String storeNo) {
        // Same response handling as fetchGoodsSkuByItem, but the lookup key is the scanned product
        // code rather than an item id.
        ApiClient.getInstance().getGoodsSkuByStore(AppSession.customer.getCustomerId() + "", itemCode, storeNo, new HttpCallback(mContext, true) {
            @Override
            public void onResult(ResponseAnalysis response) throws Exception {
                String skuItemId = response.getString("localItemId");
                String storeId = response.getString("storeId");
                getView().getGoodsSku(skuItemId, storeId);
            }

            @Override
            public void onError(int statusCode) {
                getView().startScanView();
            }

            @Override
            public void onFailure(ResponseAnalysis response) {
                super.onFailure(response);
                getView().startScanView();
            }
        });
    }


    @Override
    public void destroy() {
        // Once the helpers are dropped, any later request method would hit a null model, so
        // destroy must be the last call made on the presenter.
        model = null;
        cartModel = null;
        scanHelper = null;
    }
}
