/*
 * Receives results sent back by the WeChat SDK. Both onCreate and onNewIntent pass the incoming
 * intent to WxModule.api, which calls onReq or onResp on this activity. An authorization response
 * hands its code to WxBindListenerProxy and closes the screen, and a message-send response just
 * closes it. Any non-OK error code closes the screen before the response type is looked at.
 */
package cn.welvefen.ybox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sylato.ubox.wxapi.WxModule;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.callback3.WxBindListenerProxy;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    //微信绑定结果回调
    public void handleBindResult(String code) {
        // Forwards the authorization code, then always closes this screen.
        WxBindListenerProxy.getInstance().wxBindResultCallback(code);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the static WxModule.api field is read below; the returned instance is not
        // kept.
        WxModule.getInstance();
        WxModule.api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the SDK re-delivers to
        // this running activity.
        setIntent(intent);
        WxModule.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.dTag("guo..WXPEntryActivity", "onResp, errCode = " + resp.errCode + ",Type="
                + resp.getType());
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            this.finish();
            return;
        }
        // Response types other than these two leave the activity open.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                String code = ((SendAuth.Resp) resp).code;
                LogUtils.dTag("guo..WXPEntryActivity", "onResp, Code = " + code);
                handleBindResult(code);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                this.finish();
                break;
        }

    }
}
