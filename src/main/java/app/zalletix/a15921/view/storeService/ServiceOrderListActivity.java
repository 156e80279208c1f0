/*
 * Lists the customer's service orders, or their refunds when the "refund" extra is true, one
 * button per row. The presenter holds the paging: the activity only says whether to start again
 * (Refresh) or continue (More), and showServiceOrderListData appends or replaces rows. Order rows
 * open the order detail; refund rows open the refund screen in modify mode.
 */
package app.zalletix.a15921.view.storeService;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.zalletix.a15921.R;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderListBean;
import app.zalletix.a15921.presenter.storeService.ServiceOrderListContract;
import app.zalletix.a15921.presenter.storeService.ServiceOrderListPresenter;
import app.zalletix.a15921.view.Rows;

import com.u1city.module.base.BaseActivity;

public class ServiceOrderListActivity extends BaseActivity implements ServiceOrderListContract.View {
    private final String customerId = String.valueOf(AppSession.customer.getCustomerId());
    private ServiceOrderListPresenter presenter;
    /**
     * Defaults to false, so an intent without the extra lists orders.
     */
    private boolean refunds;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        list = (LinearLayout) findViewById(R.id.list);
        refunds = getIntent().getBooleanExtra("refund", false);
        presenter = new ServiceOrderListPresenter(this);
        presenter.attachView(this);
        findViewById(R.id.refresh).setOnClickListener(v -> load(true));
        findViewById(R.id.more).setOnClickListener(v -> load(false));
        load(true);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Only the refresh flag and an empty money id are passed; which page comes next is decided by
     * the presenter.
     */
    private void load(boolean refresh) {
        if (refunds) {
            presenter.loadCustomerServiceRefundList(refresh, customerId, "");
        } else {
            presenter.loadCustomerServiceOrderList(refresh, customerId, "");
        }
    }

    @Override
    public void showServiceOrderListData(boolean refresh, ServiceOrderListBean data) {
        if (refresh) {
            list.removeAllViews();
        }
        for (ServiceOrderListBean.Row row : data.getOrderList()) {
            // The intent for each row is built before the click: refunds open the refund screen
            // with moneyId (modify mode), and orders open the detail with orderId.
            Intent open = refunds ? new Intent(this, ServiceRefundApplyActivity.class).putExtra("moneyId", row.getMoneyId())
                    : new Intent(this, ServiceOrderDetailActivity.class).putExtra("orderId", row.getOrderId());
            Rows.button(list, row.getTitle() + "  " + row.getState(), v -> startActivity(open));
        }
        // Compares rows on screen with the server's total: with 11 orders, 10 rows leave More
        // enabled and 11 disable it. This counts every child of list, so list must hold only these
        // row buttons.
        findViewById(R.id.more).setEnabled(list.getChildCount() < data.getTotal());
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
