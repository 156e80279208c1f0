/*
 * Declares the view callback that receives a parsed service detail bean for display.
 */
package app.zalletix.a15921.contract.storeService;

import app.zalletix.a15921.model.javabean.storeService.MyServiceDetailBean;

public interface MineServiceDetailContract {
    interface View {
        void showServiceDetail(MyServiceDetailBean data);
    }
}
