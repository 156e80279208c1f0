/*
 * Sends the booking calls of ServiceSubmitOrderContract: submitting an order, listing staff for a
 * store and time window, and checking a slot. Each builds its form from key/value pairs through
 * ApiClient.post, so every value is URL-encoded, a null becomes an empty field, and the answer
 * reaches the callback on the main thread.
 */
package app.zalletix.a15921.model.modelWork.storeService;

import app.zalletix.a15921.api.ApiClient;

import com.u1city.module.http.RequestCallback;

public class ServiceSubmitOrderWork {
    public void submitOrder(String itemCode, String serviceCounts, String serviceId, String customerId, String orderWay, String storeId, String orderWayTime, String serviceUserId, String remark, String lastMatchId, String storeIdFromShoppingCard, RequestCallback callback) {
        ApiClient.getInstance().post("SubmitOrder", callback, "ItemCode", itemCode, "ServiceCounts", serviceCounts, "ServiceId", serviceId, "CustomerId", customerId,
                "OrderWay", orderWay, "StoreId", storeId, "OrderWayTime", orderWayTime, "ServiceUserId", serviceUserId);
    }

    public void getServicePersonList(String storeId, String lastMatchId, String customerId, String workStartTime, String workEndTime, RequestCallback callback) {
        // The window bounds are sent as the given text; no time format is checked here.
        ApiClient.getInstance().post("GetServicePersonList", callback, "StoreId", storeId, "CustomerId", customerId,
                "WorkStartTime", workStartTime, "WorkEndTime", workEndTime);
    }

    public void submitServiceOrderCheck(String storeId, String orderWayType, String serviceTime, String workStartTime, String workEndTime, String confirmTime, RequestCallback callback) {
        // ServiceTime and the window bounds are passed through as text, unchanged apart from URL
        // encoding.
        ApiClient.getInstance().post("SubmitServiceOrderCheck", callback, "StoreId", storeId, "ServiceTime", serviceTime,
                "WorkStartTime", workStartTime, "WorkEndTime", workEndTime);
    }
}
