/*
 * Implements the HeyTap push callback interface, and most of its callbacks only log their code and
 * status through showResult, with 0 meaning success. onRegister compares the new registerId with
 * the value from getHwDeviceToken and stores a changed id with setHwDeviceToken, marking the push
 * token for update. A change from a non-empty earlier id and a failed registration are reported
 * through UbiaApplication.pushChannelReg with channel argument 6. Preference reads and writes use
 * UbiaApplication.context rather than the context passed to the constructor.
 */
package cn.sylato.push.oppo;

import android.content.Context;

import cn.sylato.UbiaApplication;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OPushAdapter implements ICallBackResultService {
    Context context;
    RegisterCB registerCB;

    public OPushAdapter(Context context, RegisterCB registerCB) {
        this.context = context;
        this.registerCB = registerCB;
    }

    String TAG = "OPush";

    private void showResult(String key, String content) {
        LogUtils.dTag(TAG, key + ":" + content);
    }

    @Override
    public void onGetPushStatus(final int code, int status) {
        // Status counts as normal only when both code and status are 0.
        if (code == 0 && status == 0) {
            showResult("Push状态正常", "code=" + code + ",status=" + status);
        } else {
            showResult("Push状态错误", "code=" + code + ",status=" + status);
        }
    }

    @Override
    public void onGetNotificationStatus(final int code, int status) {
        if (code == 0 && status == 0) {
            showResult("通知状态正常", "code=" + code + ",status=" + status);
        } else {
            showResult("通知状态错误", "code=" + code + ",status=" + status);
        }
    }

    @Override
    public void onRegister(int code, String registerId) {
        LogUtils.dTag("guo...", "initOPush onRegister:" + registerId);
        if (code == 0) {
            // On success with an empty registerId, nothing is saved or reported.
            if (!StringUtils.isEmpty(registerId)) {
                String oldData = SharedPreferencesMaganger.getHwDeviceToken(UbiaApplication.context);
                if (!StringUtils.isEmpty(oldData) && !registerId.equals(oldData)) {
                    UbiaApplication.pushChannelReg(2, 6, registerId, "duplictate_token");
                }
                // registerId is non-empty here, so an empty oldData always differs from it and a
                // first registration is saved without the "duplictate_token" report.
                if (!registerId.equals(oldData)) {
                    SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context, true);
                    showResult("guo..Init OPush", "registerId:" + registerId);

                    SharedPreferencesMaganger.setHwDeviceToken(UbiaApplication.context, registerId);
                }
            }
        } else {
            UbiaApplication.pushChannelReg(2, 6, "null_token");
            // On failure the registerId parameter is logged as the message text.
            showResult("注册失败", "code=" + code + ",msg=" + registerId);
        }
    }

    @Override
    public void onUnRegister(int code) {
        if (code == 0) {
            showResult("注销成功", "code=" + code);
        } else {
            showResult("注销失败", "code=" + code);
        }
    }

    @Override
    public void onSetPushTime(int code, String s) {
        showResult("SetPushTime", "code=" + code + ",result:" + s);
    }

    @Override
    public void onError(int i, String s) {

    }

    /**
     * Leaves context and registerCB null.
     */
    public OPushAdapter() {
    }

    /**
     * Single-method callback that takes a registration id.
     */
    public interface RegisterCB {
        void onSuccess(String registerId);
    }
}
