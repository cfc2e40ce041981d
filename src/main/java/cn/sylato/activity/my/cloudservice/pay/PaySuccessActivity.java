/*
 * Shows the payment-success screen. Its back button posts a sticky refresh event and tells the pay
 * listener proxy the flow is complete before it closes the activity.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.welvefen.ybox.R;

import app.callback3.PayListenerProxy;

/**
 * Reports a successful payment (0) on first creation only, not when the activity is recreated.
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    public Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        super.onCreate(savedInstanceState);

        //-1失败 0成功
        if (savedInstanceState == null) {
            PayListenerProxy.getInstance().payResultCallback(0);
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted sticky, so a subscriber that registers later still receives the refresh.
                RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                // Completion is reported only from this button, apart from the result sent in
                // onCreate.
                PayListenerProxy.getInstance().payCompleteCallback();
                finish();
            }
        });
    }
}
