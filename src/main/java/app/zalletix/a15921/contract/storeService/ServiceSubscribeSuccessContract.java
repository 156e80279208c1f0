/*
 * The presenter fetches the post-payment summary of a service order by id, and the view shows it
 * as a parsed bean.
 */
package app.zalletix.a15921.contract.storeService;

import app.zalletix.a15921.model.javabean.storeService.ServiceSuccessInfoBean;

public interface ServiceSubscribeSuccessContract {
    interface Presenter {
        void getPayServiceSuccessInfo(String orderId);
    }

    interface View {
        void showServiceInfo(ServiceSuccessInfoBean data);
    }
}
