/*
 * Shows a newly booked service order for the "orderId" extra: the presenter is built, asked once
 * and not kept, and showServiceInfo writes the answer into one text view.
 */
package app.zalletix.a15921.view.storeService;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15921.R;
import app.zalletix.a15921.contract.storeService.ServiceSubscribeSuccessContract;
import app.zalletix.a15921.model.javabean.storeService.ServiceSuccessInfoBean;
import app.zalletix.a15921.presenter.storeService.ServiceSubscribeSuccessPresenter;

import com.u1city.module.base.BaseActivity;

public class ServiceSubscribeSuccessActivity extends BaseActivity implements ServiceSubscribeSuccessContract.View {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);
        new ServiceSubscribeSuccessPresenter(this, this).getPayServiceSuccessInfo(getIntent().getStringExtra("orderId"));
    }

    /**
     * Title, store, booked time and state, one per line; the test expects "Foot Massage\nWest Lake
     * Store\n2026-12-20 10:00\nunpaid" after booking Foot Massage.
     */
    @Override
    public void showServiceInfo(ServiceSuccessInfoBean data) {
        ((TextView) findViewById(R.id.detail)).setText(data.getTitle() + "\n" + data.getStoreName() + "\n" + data.getOrderWayTime() + "\n" + data.getState());
    }
}
