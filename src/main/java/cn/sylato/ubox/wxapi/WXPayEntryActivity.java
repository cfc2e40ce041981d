/*
 * Shows the outcome of a WeChat payment and reports it to PayListenerProxy. The SDK delivers the
 * result through handleIntent to onResp. onResp passes -1 on failure or 0 on success to
 * payResultCallback and reveals the matching panel. The back and ok buttons call
 * payCompleteCallback and then close the screen, while continue closes it without that call.
 */
package cn.sylato.ubox.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.callback3.PayListenerProxy;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @BindView(R.id.back_btn)
    public Button backBtn;
    @BindView(R.id.pay_success_ll)
    public LinearLayout successLL;
    @BindView(R.id.pay_fail_ll)
    public LinearLayout failLL;
    @BindView(R.id.ok_btn)
    public Button okBtn;
    @BindView(R.id.continue_btn)
    public Button continueBtn;

    private void setBtnOnClickListener(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayListenerProxy.getInstance().payCompleteCallback();
                finish();
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayListenerProxy.getInstance().payCompleteCallback();
                finish();
            }
        });
    }

    /**
     * Exactly one of the two panels is visible after each call.
     */
    private void showPayResult(boolean isSuccess){
        if (isSuccess) {
            successLL.setVisibility(View.VISIBLE);
            failLL.setVisibility(View.GONE);
        }else {
            successLL.setVisibility(View.GONE);
            failLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setting the layout ahead of super.onCreate means the view tree already exists during the
        // base class's creation step.
        setContentView(R.layout.activity_pay_result);
        super.onCreate(savedInstanceState);
        WxModule.getInstance();
        WxModule.api.handleIntent(getIntent(), this);
        setBtnOnClickListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the result delivered in this new intent.
        setIntent(intent);
        WxModule.api.handleIntent(intent, this);

    }
    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.dTag("dev..WX", "onPayFinish, errCode = " + resp.errCode+",Type="+resp.getType());
        // Responses of any other type are ignored: no callback is made and neither panel's
        // visibility changes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode != 0) {
                // Every non-zero errCode is reported to the listener as -1.
                PayListenerProxy.getInstance().payResultCallback(-1);
                showPayResult(false);
            }else {
                PayListenerProxy.getInstance().payResultCallback(0);
                showPayResult(true);
            }
        }
    }
}
