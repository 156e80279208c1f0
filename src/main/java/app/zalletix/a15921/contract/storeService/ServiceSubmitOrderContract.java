/*
 * Declares the service booking flow between presenter and view: checking a chosen time slot,
 * listing service staff for a store and time window, and submitting the order. The created order,
 * the check result and the staff list reach the view as parsed beans.
 */
package app.zalletix.a15921.contract.storeService;

import app.zalletix.a15921.model.javabean.storeService.ServiceOrderBean;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15921.model.javabean.storeService.ServicePersonLisBean;

import com.u1city.module.http.BaseAnalysis;

public interface ServiceSubmitOrderContract {
    interface Presenter {
        void submitOrder(String itemCode, String serviceCounts, String serviceId, String customerId, String orderWay, String storeId, String orderWayTime, String serviceUserId, String remark, String lastMatchId, String storeIdFromShoppingCard);

        void getServicePersonList(String storeId, String lastMatchId, String customerId, String workStartTime, String workEndTime);

        void submitServiceOrderCheck(String storeId, String orderWayType, String serviceTime, String workStartTime, String workEndTime, String confirmTime);
    }

    interface View {
        void submitOrderSuccess(ServiceOrderBean order);

        void submitOrderFail();

        /**
         * showSwitchShop and the next three methods each receive the raw BaseAnalysis answer
         * instead of a parsed bean, so the view reads whatever it needs from the server's reply
         * itself.
         */
        void showSwitchShop(BaseAnalysis result);

        void showPeopleAlreadyReserve(BaseAnalysis result);

        void showPeopleNumNotEnough(BaseAnalysis result);

        void showWaitPayDialog(BaseAnalysis result);

        void startLoading();

        void stopLoading();

        void showServicePersonList(ServicePersonLisBean data);

        /**
         * The check result arrives here as a parsed ServiceOrderCheckBean.
         */
        void subscribeResult(ServiceOrderCheckBean data);
    }
}
