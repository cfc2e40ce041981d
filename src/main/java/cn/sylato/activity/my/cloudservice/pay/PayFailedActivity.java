/*
 * Shows the failed-payment screen, signals the payment listener proxy, and gives both of its
 * buttons the same action of closing the activity.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.welvefen.ybox.R;

import app.callback3.PayListenerProxy;

/**
 * Reports a failed payment (-1) on first creation only, not when the activity is recreated. Both
 * buttons only close the screen.
 */
public class PayFailedActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    public Button backBtn;
    @BindView(R.id.continue_btn)
    public Button contiuneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout goes in before super.onCreate so the view hierarchy already exists when the
        // base class sets up; the button fields are used right after that call.
        setContentView(R.layout.activity_pay_failed);
        super.onCreate(savedInstanceState);

        //-1失败 0成功
        if (savedInstanceState == null) {
            // Skipped when the activity is recreated, such as after rotation, so the proxy hears
            // one failure per time the screen is first shown.
            PayListenerProxy.getInstance().payResultCallback(-1);
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contiuneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
