/*
 * Model contract for collected services: it loads a page of favourites parsed into
 * ServiceCollectListBean, and changes a collect state whose answer comes back as plain text. Both
 * methods take the calling activity.
 */
package app.zalletix.a15921.presenter.customer;

import app.zalletix.a15921.model.javabean.customer.ServiceCollectListBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface ServiceCollectContract {
    interface Model {
        Observable<ServiceCollectListBean> getServiceFavorList(BaseActivity activity, String customerId, String pageNo, String pageSize);

        Observable<String> submitCollectState(BaseActivity activity, String customerId, String serviceId, String state);
    }
}
