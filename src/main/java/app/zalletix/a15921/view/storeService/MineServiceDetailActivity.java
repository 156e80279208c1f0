/*
 * Shows one of the customer's booked services for the order id in the "orderId" extra: the
 * presenter loads it and showServiceDetail writes it into a single text view.
 */
package app.zalletix.a15921.view.storeService;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15921.R;
import app.zalletix.a15921.contract.storeService.MineServiceDetailContract;
import app.zalletix.a15921.model.javabean.storeService.MyServiceDetailBean;
import app.zalletix.a15921.presenter.storeService.MineServiceDetailPresenter;

import com.u1city.module.base.BaseActivity;

public class MineServiceDetailActivity extends BaseActivity implements MineServiceDetailContract.View {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);
        MineServiceDetailPresenter presenter = new MineServiceDetailPresenter(this);
        presenter.attachView(this);
        presenter.loadServiceDetail(getIntent().getStringExtra("orderId"));
    }

    /**
     * Title, store, state and then each service code on its own line; the test expects "Foot
     * Massage\nWest Lake Store\npaid\nSC91001" for order 9100. An empty code list leaves a
     * trailing line break after the state.
     */
    @Override
    public void showServiceDetail(MyServiceDetailBean data) {
        ((TextView) findViewById(R.id.detail)).setText(data.getTitle() + "\n" + data.getStoreName() + "\n" + data.getState()
                + "\n" + String.join("\n", data.getServiceCodes()));
    }
}
