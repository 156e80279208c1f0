/*
 * Serves scanned links: extractParam reads one query value out of a link and receiveCoupon claims
 * a coupon for the signed-in customer through ApiClient. The response message is toasted, and the
 * scan button is enabled again when the helper's context is the scan screen.
 */
package app.zalletix.a15921.view.customer.scanbuy;

import android.content.Context;
import android.widget.Toast;

import app.zalletix.a15921.api.ApiClient;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.presenter.customer.ScanBuyContract;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.ResponseAnalysis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanBuyHelper {
    private final Context context;

    public ScanBuyHelper(Context context) {
        this.context = context;
    }

    /** The value of key (such as "couponId=") in the link's parameters; "" when absent. */
    public String extractParam(String url, String key) {
        // The key is quoted, so characters such as "?" or "." in it match literally, and it must
        // follow "?" or "&"; the value runs up to the next "&" or "#". For key "couponId=" and a
        // link ending "scan?couponId=C10" the result is "C10", and only the first match counts.
        Matcher value = Pattern.compile("[?&]" + Pattern.quote(key) + "([^&#]*)").matcher(url);
        return value.find() ? value.group(1) : "";
    }

    /** Receives the coupon, shows the answer, and lets scanning go on whatever the answer. */
    public void receiveCoupon(String couponId) {
        // The request carries the customer id read from AppSession at call time and the coupon id
        // as its two parameters.
        ApiClient.getInstance().post("ReceiveCoupon", new HttpCallback(context) {
            @Override
            public void onResult(ResponseAnalysis response) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handle(int statusCode, String body) {
                // The base handling runs first; scanning is then re-enabled only when the context
                // also implements ScanBuyContract.View, as ScanBuyActivity does, so other contexts
                // just get the toast.
                super.handle(statusCode, body);
                if (context instanceof ScanBuyContract.View) {
                    ((ScanBuyContract.View) context).startScanView();
                }
            }
        }, "CustomerId", String.valueOf(AppSession.customer.getCustomerId()), "CouponId", couponId);
    }
}
