/*
 * Model side of the service detail screen. It loads detail info with a direct post and sets the
 * collect state through ApiClient's submitCollectState wrapper. Both deliver the answer to a
 * RequestCallback on the main thread.
 */
package app.zalletix.a15921.model.modelWork.storeService;

import app.zalletix.a15921.api.ApiClient;

import com.u1city.module.http.RequestCallback;

public class ServiceDetailWork {
    public void getServiceDetailInfo(String customerId, String serviceId, String itemCode, String storeId, RequestCallback callback) {
        ApiClient.getInstance().post("GetServiceDetailInfo", callback, "CustomerId", customerId, "ServiceId", serviceId, "ItemCode", itemCode, "StoreId", storeId);
    }

    public void submitCollectState(String customerId, String serviceId, String state, RequestCallback callback) {
        ApiClient.getInstance().submitCollectState(customerId, serviceId, state, callback);
    }
}
