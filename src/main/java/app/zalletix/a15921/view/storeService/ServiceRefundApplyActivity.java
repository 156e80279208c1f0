/*
 * Applies for a refund of an order or changes an existing one, depending on which extra arrives.
 * The presenter loads the refund info; showRefundInfo either prefills an existing refund or loads
 * the service codes that can still be returned, offered as a single choice. Submit sends the typed
 * amount and reason; the server checks the amount, and success closes the screen.
 */
package app.zalletix.a15921.view.storeService;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15921.R;
import app.zalletix.a15921.contract.storeService.ServiceRefundApplyContract;
import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.model.javabean.storeService.ServiceRefundInfoBean;
import app.zalletix.a15921.presenter.storeService.ServiceCodeModel;
import app.zalletix.a15921.presenter.storeService.ServiceRefundApplyPresenter;
import app.zalletix.a15921.view.Rows;

import com.u1city.androidframe.rx.RxTransformerUtil;
import com.u1city.module.base.BaseActivity;

/** Applying for a refund of an order (extra orderId), or modifying a refund (extra moneyId). */
public class ServiceRefundApplyActivity extends BaseActivity implements ServiceRefundApplyContract.View {
    private final String customerId = String.valueOf(AppSession.customer.getCustomerId());
    private ServiceRefundApplyPresenter presenter;
    /**
     * Set by showRefundInfo; apply mode reads its order code at submit, so it has to have arrived
     * before Submit is tapped.
     */
    private ServiceRefundInfoBean info;
    /**
     * "" until a code is picked from the code list.
     */
    private String serviceCode = "";
    private EditText amount;
    private EditText reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_refund_apply);
        amount = (EditText) findViewById(R.id.amount);
        reason = (EditText) findViewById(R.id.reason);
        String orderId = getIntent().getStringExtra("orderId");
        String moneyId = getIntent().getStringExtra("moneyId");
        presenter = new ServiceRefundApplyPresenter(this, this);
        findViewById(R.id.submit).setOnClickListener(v -> {
            // A missing moneyId means apply mode; the amount and reason are sent as typed, and a
            // refused amount comes back as a message, such as "The refund must be more than 0 and
            // at most 88.00" for 100 on an 88.00 payment.
            if (moneyId == null) {
                presenter.submitApplyServiceRefund(customerId, orderId, info.getOrderCode(), serviceCode, amount.getText().toString(),
                        reason.getText().toString(), "1", "", "");
            } else {
                presenter.submitModifyServiceRefund(moneyId, amount.getText().toString(), reason.getText().toString(), "1", "", "", "", "");
            }
        });
        if (moneyId == null) {
            presenter.getServiceRefundInfoByOrderId(orderId, customerId);
        } else {
            presenter.getServiceRefundInfoByMoneyId(moneyId);
        }
    }

    @Override
    public void showRefundInfo(ServiceRefundInfoBean data) {
        info = data;
        ((TextView) findViewById(R.id.detail)).setText(data.getTitle() + "\n" + data.getPayment());
        // A non-null apply sum marks an existing refund: amount and reason are prefilled (for
        // example "50.00") and no code list is loaded, since modify sends no service code.
        if (data.getApplySum() != null) {
            amount.setText(data.getApplySum());
            reason.setText(data.getReason());
            return;
        }
        // Returnable service codes for the order's store are loaded for the current customer; an
        // error leaves the code list empty.
        new ServiceCodeModel().getEnableReturnServiceCodeList(this, data.getStoreId(), customerId)
                .compose(RxTransformerUtil.applyLifecycle(this, this, true))
                .subscribe(codes -> {
                    LinearLayout list = (LinearLayout) findViewById(R.id.code_list);
                    for (String code : codes.getCodeList()) {
                        // Each code becomes a choice button, and the last one tapped becomes
                        // serviceCode.
                        Rows.choice(list, code, () -> serviceCode = code);
                    }
                }, e -> { });
    }

    @Override
    public void submitRefundSuccess() {
        // Closing the screen is what the refund test waits for via isFinishing.
        Toast.makeText(this, R.string.refund_submitted, Toast.LENGTH_SHORT).show();
        finish();
    }
}
