/*
 * Model contract that loads a service code list for a store and a customer, as an Observable of
 * ServiceCodeListBean.
 */
package app.zalletix.a15921.presenter.storeService;

import app.zalletix.a15921.model.javabean.storeService.ServiceCodeListBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface ServiceCodeContract {
    interface Model {
        Observable<ServiceCodeListBean> getEnableReturnServiceCodeList(BaseActivity context, String storeId, String customerId);
    }
}
