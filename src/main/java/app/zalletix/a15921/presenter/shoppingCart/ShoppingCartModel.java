/*
 * Cart requests as RxJava Observables built by ApiClient.observe; the model holds only the shared
 * client. Results parse to NewShoppingCartBean for the list refresh, and to String for count
 * changes, deletion and the cart calculation.
 */
package app.zalletix.a15921.presenter.shoppingCart;

import android.content.Context;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.model.javabean.shoppingCart.NewShoppingCartBean;

import rx.Observable;

public class ShoppingCartModel {
    private final ApiClient api = ApiClient.getInstance();

    public Observable<NewShoppingCartBean> getUpdateCartItemList(Context context, String customerId, String itemId, String outCode, String outName, String defaultStorePhone, String storeId) {
        return api.observe(context, NewShoppingCartBean.class, false, "GetUpdateCartItemList", "CustomerId", customerId, "ItemId", itemId, "StoreId", storeId);
    }

    /** changeType "1" adds one, any other value takes one away. */
    public Observable<String> getCartItemCountInfo(Context context, String customerId, String itemId, String outCode, String outName, String defaultStorePhone, String changeType, String storeId) {
        return api.observe(context, String.class, false, "GetCartItemCountInfo", "CustomerId", customerId, "ItemId", itemId, "ChangeType", changeType, "StoreId", storeId);
    }

    public Observable<String> deleteCartItem(Context context, String customerId, String itemId) {
        // Deletion sends only the customer and item ids, with no store id.
        return api.observe(context, String.class, false, "DeleteCartItem", "CustomerId", customerId, "ItemId", itemId);
    }

    public Observable<String> submitNewShoppingCartCalc(Context context, String customerId, String itemId, String outCode, String outName, String defaultStorePhone, String storeId) {
        // The only call here that passes true for wholeAnswerOnFailure. Its error message is
        // therefore the whole response text rather than just the response message, so a subscriber
        // can read more of the failed answer.
        return api.observe(context, String.class, true, "SubmitNewShoppingCartCalc", "CustomerId", customerId, "ItemId", itemId, "StoreId", storeId);
    }
}
