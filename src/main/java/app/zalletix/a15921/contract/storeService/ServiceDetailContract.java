/*
 * Declares a presenter that loads a service's details and sets its collect state, paired with view
 * callbacks for each outcome. showSwitchShop differs from the rest: it receives the raw server
 * answer rather than a parsed bean.
 */
package app.zalletix.a15921.contract.storeService;

import app.zalletix.a15921.model.javabean.storeService.ServiceDetailBean;

import com.u1city.module.http.BaseAnalysis;

public interface ServiceDetailContract {
    interface Presenter {
        void getServiceDetailInfo(String customerId, String serviceId, String itemCode, String storeId);

        void submitCollectState(String customerId, String serviceId, String state);
    }

    interface View {
        void showServiceDetailInfoSucess(ServiceDetailBean data);

        void showServiceDetailInfoFail();

        void showSwitchShop(BaseAnalysis result);

        void collectStateSuccess();

        void collectStateFail();
    }
}
