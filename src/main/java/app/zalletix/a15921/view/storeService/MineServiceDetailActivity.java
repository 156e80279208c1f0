package app.zalletix.a15921.view.storeService;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15921.R;
import app.zalletix.a15921.contract.storeService.MineServiceDetailContract;
import app.zalletix.a15921.model.javabean.storeService.MyServiceDetailBean;
import app.zalletix.a15921.presenter.storeService.MineServiceDetailPresenter;

import com.u1city.module.base.BaseActivity;

/** A service the customer bought, with its service codes. Extra: orderId. */
public class MineServiceDetailActivity extends BaseActivity implements MineServiceDetailContract.View {
    private MineServiceDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);
        presenter = new MineServiceDetailPresenter(this);
        presenter.attachView(this);
        presenter.loadServiceDetail(getIntent().getStringExtra("orderId"));
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showServiceDetail(MyServiceDetailBean data) {
        ((TextView) findViewById(R.id.detail)).setText(data.getTitle() + "\n" + data.getStoreName() + "\n" + data.getState()
                + "\n" + String.join("\n", data.getServiceCodes()));
    }
}
