/*
 * Receives vivo push SDK callbacks. Pass-through messages and notification clicks show a long
 * Toast and a log line, then delegate to the superclass. onReceiveRegId stores a new or changed
 * registration id under PUSH_REGID_VIVO and marks the push token for update. It also reports a
 * change from a non-empty earlier id, or an empty id, through UbiaApplication.pushChannelReg with
 * channel argument 7.
 */
package cn.sylato.push.vivo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylato.UbiaApplication;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver{

	@Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        Toast.makeText(context," 收到透传通知： "+msg.getMessage(), Toast.LENGTH_LONG).show();
        LogUtils.dTag("OpenClientPushMessageReceiverImpl"," onTransmissionMessage= "+msg.getMessage());

        super.onTransmissionMessage(context, msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Toast.makeText(context," 收到通知点击回调： "+msg.toString(), Toast.LENGTH_LONG).show();
        LogUtils.dTag("OpenClientPushMessageReceiverImpl"," onTransmissionMessage= "+msg.toString());

        super.onNotificationMessageClicked(context, msg);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // TextUtils.isEmpty is true for both null and "", so a null id takes the "null_token"
        // branch.
        if (!TextUtils.isEmpty(regId)) {
            String oldData = SharedPreferencesMaganger.getPushRegid(UbiaApplication.context, "PUSH_REGID_VIVO");

            // A first registration has an empty oldData and is saved without this report.
            if (!StringUtils.isEmpty(oldData) && !regId.equals(oldData)) {
                UbiaApplication.pushChannelReg(2, 7, regId, "duplictate_token");
            }

            // Trace: old "A", new "B" reports and saves. Old "B", new "B" skips both, so an
            // unchanged id leaves the update flag alone.
            if (!regId.equals(oldData)) {
                SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context, true);
                SharedPreferencesMaganger.setPushRegid(UbiaApplication.context, regId, "PUSH_REGID_VIVO");
            }
        } else {
            UbiaApplication.pushChannelReg(2, 7, "null_token");
        }
        // The superclass call runs on every path, including an empty id.
        super.onReceiveRegId(context, regId);
    }
}
