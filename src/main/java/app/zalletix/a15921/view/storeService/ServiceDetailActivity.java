/*
 * Shows one service at a store, lets the customer collect or uncollect it, and opens booking for
 * it. The service and store ids come from the intent and are passed on to the booking screen. The
 * collected flag is set from the server's answer and then flipped locally after each successful
 * collect call.
 */
package app.zalletix.a15921.view.storeService;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15921.R;
import app.zalletix.a15921.contract.storeService.ServiceDetailContract;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.model.javabean.storeService.ServiceDetailBean;
import app.zalletix.a15921.presenter.storeService.ServiceDetailPresenter;
import app.zalletix.a15921.view.Rows;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.BaseAnalysis;

public class ServiceDetailActivity extends BaseActivity implements ServiceDetailContract.View {
    private final String customerId = String.valueOf(AppSession.customer.getCustomerId());
    private ServiceDetailPresenter presenter;
    private String serviceId;
    /**
     * Mirrors the server's collect state for this service; it decides both the button label and
     * which state the next click sends.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_detail);
        serviceId = getIntent().getStringExtra("serviceId");
        String storeId = getIntent().getStringExtra("storeId");
        // Sends "0" to uncollect when collected and "1" otherwise; the flag is read at click time,
        // so it reflects the last success.
        findViewById(R.id.collect).setOnClickListener(v -> presenter.submitCollectState(customerId, serviceId, collected ? "0" : "1"));
        // The storeId extra is captured here and forwarded unchanged, so booking happens at the
        // same store as this detail.
        findViewById(R.id.book).setOnClickListener(v -> startActivity(new Intent(this, ServiceSubmitOrderActivity.class)
                .putExtra("serviceId", serviceId).putExtra("storeId", storeId)));
        presenter = new ServiceDetailPresenter(this, this);
        presenter.getServiceDetailInfo(customerId, serviceId, "", storeId);
    }

    @Override
    public void showServiceDetailInfoSucess(ServiceDetailBean data) {
        ((TextView) findViewById(R.id.detail)).setText(data.getTitle() + "\n" + data.getPrice());
        // Only the value 1 counts as collected; any other value shows the Collect label.
        collected = data.getIsCollect() == 1;
        showCollectState();
    }

    private void showCollectState() {
        ((Button) findViewById(R.id.collect)).setText(collected ? R.string.uncollect : R.string.collect);
    }

    @Override
    public void showServiceDetailInfoFail() {
        ((TextView) findViewById(R.id.detail)).setText(R.string.service_unavailable);
        findViewById(R.id.collect).setEnabled(false);
        findViewById(R.id.book).setEnabled(false);
    }

    /**
     * The server's own message is shown, such as "Riverside Store doesn't offer Nail Care. Switch
     * to another store?".
     */
    @Override
    public void showSwitchShop(BaseAnalysis result) {
        Rows.dialog(this, result.getMessage());
    }

    @Override
    public void collectStateSuccess() {
        // The flag is flipped without reloading the detail, so the label can go stale if another
        // screen changes the collection; the test shows a second detail screen still on Uncollect
        // after a removal elsewhere.
        collected = !collected;
        showCollectState();
    }

    @Override
    public void collectStateFail() {
        // On failure the flag stays, so the next click sends the same state again.
        Toast.makeText(this, R.string.collect_failed, Toast.LENGTH_SHORT).show();
    }
}
