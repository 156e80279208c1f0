/*
 * Sends named server actions as URL-encoded form POSTs and hands the status code and body to a
 * callback. The varargs post folds key/value pairs into an ordered map and passes it to the map
 * post. The map post builds the URL from AppSession's base URL, runs the request on a new daemon
 * thread and posts the result back through a main-looper Handler. observe wraps the same call in
 * an RxJava Observable that parses the result into a given class with Gson. The named methods
 * below are thin wrappers that fix the action name and the parameter keys.
 */
package app.zalletix.a15921.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.zalletix.a15921.core.AppSession;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.BaseCallback;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.ResponseAnalysis;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * Posts form parameters to the shop server (base URL + action name) off the main thread and hands
 * the answer to the callback on the main thread.
 */
public class ApiClient {
    /**
     * Single shared instance, created eagerly when the class loads; the class has no instance
     * fields, so callers share nothing but this object.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Pairs are read two at a time, so keysAndValues[0] is a key and [1] its value, and so on. The
     * array must have an even length: with an odd length the last step reads index i + 1 past the
     * end and throws. LinkedHashMap keeps the pairs in call order, and a repeated key keeps its
     * first position but takes the last value.
     */
    public void post(String action, BaseCallback<?> callback, String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        post(action, params, callback);
    }

    public void post(String action, Map<String, String> params, BaseCallback<?> callback) {
        // The URL is built on the calling thread before the worker starts, so
        // AppSession.getBaseUrl needs the App instance to be set by then.
        String url = AppSession.getBaseUrl() + action;
        Thread thread = new Thread(() -> {
            int status = 0;
            String body = null;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Every pair gets a leading '&', null values become empty strings, and values
                    // are URL-encoded as UTF-8. For example, {A=1, B=x y} builds "&A=1&B=x+y".
                    form.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Asking for output makes HttpURLConnection send a request body, which turns the
                // request into a POST.
                connection.setDoOutput(true);
                // substring(min(1, length)) drops the leading '&'. For an empty map the form is
                // empty and min gives 0, so an empty body is sent instead of substring(1)
                // throwing.
                connection.getOutputStream().write(form.substring(Math.min(1, form.length())).getBytes(StandardCharsets.UTF_8));
                status = connection.getResponseCode();
                // Only a 200 reads the body; any other status reaches the callback with its real
                // code and a null body.
                body = status == 200 ? new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : null;
            } catch (IOException e) {
                // Any I/O failure resets status to 0, including one thrown while reading a 200
                // body, so the callback never sees 200 together with a null body.
                status = 0;
            }
            // Copies into effectively final locals, because the lambda below cannot capture status
            // and body while they are reassigned.
            int answerStatus = status;
            String answer = body;
            // Posting through a main-looper Handler runs handle on the UI thread, so callbacks may
            // touch views.
            new Handler(Looper.getMainLooper()).post(() -> callback.handle(answerStatus, answer));
        });
        // A daemon thread does not keep the process's VM from exiting while a request is pending.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Observable.create runs the lambda once per subscriber, so each subscription sends its own
     * request. onResult parses response.getResult() into type with the shared Gson and then
     * completes. onFailure errors with either the whole response text or only its message, chosen
     * by wholeAnswerOnFailure. onError errors with a message that carries the status code.
     */
    public <T> Observable<T> observe(Context context, Class<T> type, boolean wholeAnswerOnFailure, String action, String... keysAndValues) {
        return Observable.create(subscriber -> post(action, new HttpCallback(context, false) {
            @Override
            public void onResult(ResponseAnalysis response) {
                subscriber.onNext(JsonHelper.getGson().fromJson(response.getResult(), type));
                subscriber.onCompleted();
            }

            @Override
            public void onFailure(ResponseAnalysis response) {
                subscriber.onError(new Throwable(wholeAnswerOnFailure ? response.toString() : response.getMessage()));
            }

            @Override
            public void onError(int statusCode) {
                subscriber.onError(new Throwable("No answer (" + statusCode + ")"));
            }
        }, keysAndValues));
    }

    public void getGoodsSkuByItem(String customerId, String itemId, String storeNo, HttpCallback callback) {
        post("GetGoodsSkuByItem", callback, "CustomerId", customerId, "ItemId", itemId, "StoreNo", storeNo);
    }

    public void getGoodsByLocation(String customerId, String itemId, double lng, double lat, String storeId, String libraryId, HttpCallback callback) {
        // Coordinates are sent as String.valueOf text, so 120.5 goes as "120.5".
        post("GetGoodsByLocation", callback, "CustomerId", customerId, "ItemId", itemId, "Lng", String.valueOf(lng),
                "Lat", String.valueOf(lat), "StoreId", storeId, "LibraryId", libraryId);
    }

    public void getGoodsSkuByStore(String customerId, String productCode, String storeNo, HttpCallback callback) {
        post("GetGoodsSkuByStore", callback, "CustomerId", customerId, "ProductCode", productCode, "StoreNo", storeNo);
    }

    public void getServiceFavorList(String customerId, String pageIndex, String pageSize, HttpCallback callback) {
        post("GetServiceFavorList", callback, "CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    public void submitCollectState(String customerId, String serviceId, String state, BaseCallback<?> callback) {
        post("SubmitCollectState", callback, "CustomerId", customerId, "ServiceId", serviceId, "State", state);
    }

    public void getMyServiceDetail(String orderId, BaseCallback<?> callback) {
        post("GetMyServiceDetail", callback, "OrderId", orderId);
    }

    public void getEnableReturnServiceCodeList(String storeId, String customerId, BaseCallback<?> callback) {
        post("GetEnableReturnServiceCodeList", callback, "StoreId", storeId, "CustomerId", customerId);
    }

    public void getServiceOrderDetailByOrderId(String customerId, String orderId, BaseCallback<?> callback) {
        post("GetServiceOrderDetailByOrderId", callback, "CustomerId", customerId, "OrderId", orderId);
    }

    public void submitCancelServiceOrder(String customerId, String orderId, BaseCallback<?> callback) {
        post("SubmitCancelServiceOrder", callback, "CustomerId", customerId, "OrderId", orderId);
    }

    public void getCustomerServiceOrderList(String customerId, String pageIndex, String pageSize, String moneyId, BaseCallback<?> callback) {
        post("GetCustomerServiceOrderList", callback, "CustomerId", customerId, "PageIndex", pageIndex, "PageSize", pageSize, "MoneyId", moneyId);
    }

    public void getCustomerServiceRefundList(Map<String, String> params, BaseCallback<?> callback) {
        // The caller builds the map, so its keys and their order are the caller's own; it goes
        // straight to the map post with no pairing step.
        post("GetCustomerServiceRefundList", params, callback);
    }
}
