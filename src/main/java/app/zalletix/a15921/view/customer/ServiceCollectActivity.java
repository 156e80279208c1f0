/*
 * Lists the customer's collected services page by page, with a button per service that opens its
 * detail and a button that removes it from the collection. load asks the model for a page and show
 * either replaces or extends the rows, then decides whether a further page can exist. pageNo is
 * written only when a page arrives, so Refresh reloads page 1 and More asks for the page after the
 * last one shown.
 */
package app.zalletix.a15921.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.zalletix.a15921.R;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.model.javabean.customer.ServiceCollectListBean;
import app.zalletix.a15921.presenter.customer.ServiceCollectModel;
import app.zalletix.a15921.view.Rows;
import app.zalletix.a15921.view.storeService.ServiceDetailActivity;

import com.u1city.androidframe.rx.RxTransformerUtil;
import com.u1city.module.base.BaseActivity;

public class ServiceCollectActivity extends BaseActivity {
    private static final int PAGE_SIZE = 10;
    /**
     * Read once when the activity is created, so a later change of AppSession.customer does not
     * affect this screen.
     */
    private final String customerId = String.valueOf(AppSession.customer.getCustomerId());
    private final ServiceCollectModel model = new ServiceCollectModel();
    private LinearLayout list;
    /**
     * Last page shown, starting at 1; it stays unchanged when a load fails.
     */
    private int pageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        list = (LinearLayout) findViewById(R.id.list);
        findViewById(R.id.refresh).setOnClickListener(v -> load(1));
        findViewById(R.id.more).setOnClickListener(v -> load(pageNo + 1));
        load(1);
    }

    /**
     * Load errors are swallowed, so a failed page leaves the rows and pageNo as they were.
     */
    private void load(int page) {
        model.getServiceFavorList(this, customerId, String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(RxTransformerUtil.applyLifecycle(this, this, true))
                .subscribe(data -> show(page, data), e -> { });
    }

    private void show(int page, ServiceCollectListBean data) {
        pageNo = page;
        // Page 1 starts the list anew; later pages are appended below the rows already there.
        if (page == 1) {
            list.removeAllViews();
        }
        for (ServiceCollectListBean.Service service : data.getServiceList()) {
            LinearLayout row = new LinearLayout(this);
            list.addView(row);
            Rows.button(row, service.getTitle(), v -> startActivity(new Intent(this, ServiceDetailActivity.class).putExtra("serviceId", service.getServiceId())));
            // Sends collect state "0" for this service and removes only its own row, and only
            // after the call succeeds; on failure the row stays.
            Rows.button(row, getString(R.string.remove), v -> model.submitCollectState(this, customerId, service.getServiceId(), "0")
                    .compose(RxTransformerUtil.applyLifecycle(this, this, true)).subscribe(state -> list.removeView(row), e -> { }));
        }
        // More stays enabled while the pages seen so far may not cover the total: with 23
        // favourites, page 2 gives 20 < 23 (enabled) and page 3 gives 30 (disabled).
        findViewById(R.id.more).setEnabled(page * PAGE_SIZE < data.getTotal());
    }
}
