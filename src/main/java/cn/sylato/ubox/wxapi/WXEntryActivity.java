/*
 * Receives results that the WeChat SDK delivers to the app and turns a successful login
 * authorisation into a code handed to WxBindListenerProxy. onCreate and onNewIntent pass the
 * incoming intent to the shared WxModule.api, which calls back onReq or onResp on this activity.
 * The login path depends on WxModule.wxLogin having stored authState first.
 */
package cn.sylato.ubox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.callback3.WxBindListenerProxy;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "dev..WXPEntryActivity";

    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private IWXAPI api;

    public void bindWx(String code) {
        WxBindListenerProxy.getInstance().wxBindResultCallback(code);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes sure the singleton exists. WxModule.api itself must already have been created by
        // initWxAPI, because handleIntent is called on it directly.
        WxModule.getInstance();
        WxModule.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the result now being
        // handled.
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
        LogUtils.dTag(TAG, "onResp, errCode = " + resp.errCode + ",Type=" + resp.getType());
        // Any non-zero error code ends the activity without reporting anything to the bind
        // listener.
        if (resp.errCode != 0) {
            finish();
        }else {
            switch (resp.getType()) {
                case RETURN_MSG_TYPE_LOGIN:
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String expectedState = WxModule.authState;
                    // The state is cleared before the comparison, so each login request's state
                    // can match at most once; a second response finds null and is dropped.
                    // Response types other than 1 and 2 fall through the switch without finishing.
                    WxModule.authState = null;
                    if (expectedState == null || !expectedState.equals(authResp.state)) {
                        finish();
                        break;
                    }
                    String code=authResp.code;
                    LogUtils.dTag(TAG, "onResp, Code = " + code);
                    bindWx(code);
                    break;
                case RETURN_MSG_TYPE_SHARE:
                    finish();
                    break;
            }
        }
    }
}
