/*
 * Shows the outcome of a WeChat payment. The intent from onCreate or onNewIntent is passed to the
 * API held in api, which calls onResp. For a pay response, the error code is reported to
 * PayListenerProxy as 0 or -1 and the matching success or failure panel is shown; a success also
 * posts a sticky list-refresh event on RxBus. The screen stays open until a button is pressed:
 * back and OK report completion and close, while continue only closes.
 */
package cn.welvefen.ybox.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import app.callback3.PayListenerProxy;

import cn.sylato.base.BaseActivity;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.ubox.wxapi.WxModule;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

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

    private void setBtnOnClickListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayListenerProxy.getInstance().payCompleteCallback();
                WXPayEntryActivity.this.finish();
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayEntryActivity.this.finish();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayListenerProxy.getInstance().payCompleteCallback();
                WXPayEntryActivity.this.finish();
            }
        });
    }

    private void showPayResult(boolean bool) {
        if (bool) {
            // Posted as sticky, so subscribers that register after this point still receive the
            // event.
            RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
            successLL.setVisibility(View.VISIBLE);
            failLL.setVisibility(View.GONE);
        } else {
            successLL.setVisibility(View.GONE);
            failLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_pay_result);
        super.onCreate(savedInstanceState);

        WxModule.getInstance();
        // Cached in a field so onNewIntent reuses the same API instance.
        api = WxModule.api;
        WxModule.api.handleIntent(getIntent(), this);
        setBtnOnClickListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.dTag("guo..", "onPayFinish, errCode = " + resp.errCode);

        // Only pay responses are acted on; any other type is ignored and changes nothing on
        // screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Every nonzero code maps to -1 and the failure panel; only 0 is treated as success.
            if (resp.errCode != 0) {
                PayListenerProxy.getInstance().payResultCallback(-1);
                showPayResult(false);
            } else {
                PayListenerProxy.getInstance().payResultCallback(0);
                showPayResult(true);
            }
        }
    }
}
