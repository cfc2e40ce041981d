/*
 * Holds the one shared IWXAPI used by the payment and login screens and sends login and payment
 * requests through it. The api is created by initWxAPI, or lazily by isInstalled when an
 * application context is available. wxLogin stores a fresh random authState, which WXEntryActivity
 * compares with the returned state and then clears.
 */
package cn.sylato.ubox.wxapi;

import android.content.Context;

import java.security.SecureRandom;

import cn.sylato.UbiaApplication;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxModule{
    private static WxModule wxModule;

    public static IWXAPI api;

    static String authState;

    public static WxModule getInstance() {
        if (wxModule == null) {
            wxModule = new WxModule();
        }
        return wxModule;

    }
    public void initWxAPI(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Returns false when no api exists and no application context is available to create one.
     */
    public boolean isInstalled() {
        if (api != null) {
            return api.isWXAppInstalled();
        }else if(UbiaApplication.context != null){
            initWxAPI(UbiaApplication.context);
            if (api != null) {
                return api.isWXAppInstalled();
            }
        }
        return false;
    }

    /**
     * The api must be created first; while api is still null this call throws
     * NullPointerException.
     */
    public void sendPayReq(PayReq request) {
        api.sendReq(request);
    }

    public void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        authState = newAuthState();
        req.state = authState;
        api.sendReq(req);
    }

    /**
     * Produces 32 lowercase hex characters from 16 random bytes. Masking with 0xff turns a byte
     * such as -1 into 255, so it prints as ff instead of a sign-extended value.
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

}
