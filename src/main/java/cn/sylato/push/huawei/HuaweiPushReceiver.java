/*
 * Handles Huawei HMS push callbacks. A pass-through message's data string is parsed as JSON: a
 * top-level title plus a content object holding the device fields. Those fields go to
 * MessageDealReceiver tagged "Huawei", with the title last. onNewToken compares the new token with
 * the stored Huawei token, reports changes and empty tokens through pushChannelReg, and saves
 * changes with the update flag set.
 */
package cn.sylato.push.huawei;

import android.text.TextUtils;

import cn.sylato.UbiaApplication;
import cn.sylato.push.MessageDealReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushReceiver extends HmsMessageService {
    public String TAG = "huawei";

    /*
    接收透传消息
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            String data = message.getData();
            LogUtils.iTag(TAG, "收Receiver huawei" + " content:" + data);
            // Empty-string defaults mean a malformed body still produces a forwarded call with
            // blank fields.
            String devUID = "", event = "", img = "", zoneId = "", battery = "", timestamp = "", deviceName = "", title ="", preImg ="", uuid ="",result ="";
            try {
                //消息体json格式：title + content{device_uid, event, timestamp, battery, zone_id, result, img, device_name, uuid, preImg}
                JSONObject body = new JSONObject(data);
                // A missing "content" throws here, leaving every field, title included, at "".
                // Missing keys inside content become "" through optString.
                JSONObject content = body.getJSONObject("content");
                devUID = content.optString("device_uid");
                event = content.optString("event");
                timestamp = content.optString("timestamp");
                battery = content.optString("battery");
                zoneId = content.optString("zone_id");
                result = content.optString("result");
                img = content.optString("img");
                deviceName = content.optString("device_name");
                uuid = content.optString("uuid");
                preImg = content.optString("preImg");
                title = body.optString("title");
            } catch (JSONException e) {  // 格式错误的
                e.printStackTrace();
            }
            // Reached whether or not parsing succeeded.
            MessageDealReceiver.getInstance().onReceivePassThroughMessage(this, devUID, event, deviceName, timestamp, battery, img, zoneId, battery,result,uuid,preImg,"Huawei",title);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.eTag(TAG, "Receiver huawei, err = " + e.getMessage());
        }
    }


    /**
     * 接收token
     * @param token 新的推送token
     */
    @Override
    public void onNewToken(String token) {
        LogUtils.dTag("guo..huawei","Receiver huawei onNewToken:"+token);
        // Empty or null tokens skip storage entirely and take the "null_token" branch below.
        if(!TextUtils.isEmpty(token)){
            String lastToken = SharedPreferencesMaganger.getHwDeviceToken(UbiaApplication.context);
            if(!StringUtils.isEmpty(lastToken)){
                // Reported only when a non-empty token was already stored and differs; a first
                // token is saved without this report.
                if(!token.equals(lastToken)){
                     UbiaApplication.pushChannelReg(2,5,token,"duplictate_token");

                }
            }
            // Saving happens after the comparison, so lastToken still holds the old value.
            // Example: stored "a", new "b" gives a report, then "b" is saved with the flag set.
            if(!token.equals(lastToken)) {
                SharedPreferencesMaganger.setUpdatePushToken(this, true);
                SharedPreferencesMaganger.setHwDeviceToken(this,token);
            }
        }else{
            UbiaApplication.pushChannelReg(2,5,"null_token");
        }
        // The superclass callback runs last, after local storage, for empty and non-empty tokens
        // alike.
        super.onNewToken(token);
    }

}
