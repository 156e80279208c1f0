/*
 * Fetches the post-payment summary of one service order by id; the callback gets the answer on the
 * main thread.
 */
package app.zalletix.a15921.model.modelWork.storeService;

import app.zalletix.a15921.api.ApiClient;

import com.u1city.module.http.RequestCallback;

public class ServiceSubscribeSuccessWork {
    public void getPayServiceSuccessInfo(String orderId, RequestCallback callback) {
        ApiClient.getInstance().post("GetPayServiceSuccessInfo", callback, "OrderId", orderId);
    }
}
