/*
 * Shows one service order and lets the customer cancel it or apply for a refund. The order id
 * comes from the "orderId" extra; the presenter loads the order and any cancel result is shown
 * through showData. Refund opens ServiceRefundApplyActivity in apply mode by passing the order id.
 */
package app.zalletix.a15921.view.storeService;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15921.R;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderDetailBean;
import app.zalletix.a15921.presenter.storeService.ServiceOrderDetailContract;
import app.zalletix.a15921.presenter.storeService.ServiceOrderDetailPresenter;

import com.u1city.module.base.BaseActivity;

public class ServiceOrderDetailActivity extends BaseActivity implements ServiceOrderDetailContract.View {
    private ServiceOrderDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_order_detail);
        // Read from the session each time the screen is created, then captured by the cancel
        // listener.
        String customerId = String.valueOf(AppSession.customer.getCustomerId());
        String orderId = getIntent().getStringExtra("orderId");
        presenter = new ServiceOrderDetailPresenter(this);
        presenter.attachView(this);
        findViewById(R.id.cancel).setOnClickListener(v -> presenter.cancelServiceOrder(customerId, orderId));
        // Passing orderId without moneyId makes the refund screen apply for a new refund instead
        // of changing one.
        findViewById(R.id.refund).setOnClickListener(v -> startActivity(new Intent(this, ServiceRefundApplyActivity.class).putExtra("orderId", orderId)));
        presenter.loadServiceOrderDetail(customerId, orderId);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Four lines: title, store, payment and state; the test expects "Foot Massage\nWest Lake
     * Store\n88.00\npaid" for order 9100, with the last line becoming "cancelled" after a cancel.
     */
    @Override
    public void showData(ServiceOrderDetailBean data) {
        ((TextView) findViewById(R.id.detail)).setText(data.getTitle() + "\n" + data.getStoreName() + "\n" + data.getPayment() + "\n" + data.getState());
    }
}
