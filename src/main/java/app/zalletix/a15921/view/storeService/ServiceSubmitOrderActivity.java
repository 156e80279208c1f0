/*
 * Books a service at a store for a typed time, optionally with a chosen service person. Check asks
 * both for the free persons at that time and for how many are free; Submit then sends the booking
 * with the count, time and picked person. Success opens the success screen, and each server
 * refusal is shown as the server's message in a dialog.
 */
package app.zalletix.a15921.view.storeService;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15921.R;
import app.zalletix.a15921.contract.storeService.ServiceSubmitOrderContract;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderBean;
import app.zalletix.a15921.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15921.model.javabean.storeService.ServicePersonLisBean;
import app.zalletix.a15921.presenter.storeService.ServiceSubmitOrderPresenter;
import app.zalletix.a15921.view.Rows;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.BaseAnalysis;

public class ServiceSubmitOrderActivity extends BaseActivity implements ServiceSubmitOrderContract.View {
    private final String customerId = String.valueOf(AppSession.customer.getCustomerId());
    private ServiceSubmitOrderPresenter presenter;
    private String serviceId;
    private String storeId;
    /**
     * "" means no service person was picked; it is sent as is with the order.
     */
    private String serviceUserId = "";
    private EditText time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_submit_order);
        serviceId = getIntent().getStringExtra("serviceId");
        storeId = getIntent().getStringExtra("storeId");
        time = (EditText) findViewById(R.id.time);
        presenter = new ServiceSubmitOrderPresenter(this, this);
        findViewById(R.id.check).setOnClickListener(v -> {
            // The same typed time is passed as both the start and the end to both calls, so the
            // check covers that single moment; the two requests run independently and answer in
            // either order.
            String at = time.getText().toString();
            presenter.getServicePersonList(storeId, "", customerId, at, at);
            presenter.submitServiceOrderCheck(storeId, "1", at, at, at, at);
        });
        findViewById(R.id.submit).setOnClickListener(v -> {
            String counts = ((EditText) findViewById(R.id.counts)).getText().toString();
            // An empty count field books one person; typing "2" sends "2", which the server
            // refuses when only one person is free.
            presenter.submitOrder("", counts.isEmpty() ? "1" : counts, serviceId, customerId, "1", storeId,
                    time.getText().toString(), serviceUserId, "", "", "");
        });
    }

    @Override
    public void showServicePersonList(ServicePersonLisBean data) {
        LinearLayout list = (LinearLayout) findViewById(R.id.person_list);
        list.removeAllViews();
        // The pick is reset on each new list, so a person chosen from an older check can't be sent
        // after the list changes.
        serviceUserId = "";
        for (ServicePersonLisBean.Person person : data.getPersonList()) {
            Rows.choice(list, person.getName(), () -> serviceUserId = person.getServiceUserId());
        }
    }

    @Override
    public void subscribeResult(ServiceOrderCheckBean data) {
        ((TextView) findViewById(R.id.check_result)).setText(getString(R.string.free_persons, data.getFreeCount()));
    }

    @Override
    public void submitOrderSuccess(ServiceOrderBean order) {
        // The new order's id is handed to the success screen, which loads its details itself.
        startActivity(new Intent(this, ServiceSubscribeSuccessActivity.class).putExtra("orderId", order.getOrderId()));
    }

    @Override
    public void submitOrderFail() {
        Toast.makeText(this, R.string.booking_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog shows the server's wording, for example that the store doesn't offer this
     * service.
     */
    @Override
    public void showSwitchShop(BaseAnalysis result) {
        Rows.dialog(this, result.getMessage());
    }

    @Override
    public void showPeopleAlreadyReserve(BaseAnalysis result) {
        Rows.dialog(this, result.getMessage());
    }

    @Override
    public void showPeopleNumNotEnough(BaseAnalysis result) {
        Rows.dialog(this, result.getMessage());
    }

    @Override
    public void showWaitPayDialog(BaseAnalysis result) {
        Rows.dialog(this, result.getMessage());
    }
}
