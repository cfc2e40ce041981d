/*
 * Handles Honor push callbacks. The data string is parsed as JSON with a top-level title and a
 * nested content object, and the fields are forwarded to MessageDealReceiver tagged "Honor", with
 * the title in the last argument. A new token sets the update flag and is stored as the Honor
 * device token.
 */
package cn.sylato.push.honor;

import cn.sylato.UbiaApplication;
import cn.sylato.push.MessageDealReceiver;
import cn.sylato.util.SharedPreferencesMaganger;

import com.blankj.utilcode.util.LogUtils;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class HonorMsgService extends HonorMessageService {
    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
    try {
        String data = msg.getData();
        LogUtils.iTag("guo..", "收Receiver honor" + " content:" + data);
        // Every field defaults to an empty string, so a parse failure still forwards a call with
        // blank values instead of nulls.
        String devUID = "", event = "", img = "", zoneId = "", battery = "", timestamp = "", deviceName = "", title ="", preImg ="", uuid ="",result ="";
        try {
            //消息体json格式：title + content{device_uid, event, timestamp, battery, zone_id, result, img, device_name, uuid, preImg}
            JSONObject body = new JSONObject(data);
            // getJSONObject throws when "content" is absent, and this skips all later fields,
            // including title. optString returns "" for keys that are missing.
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
        // This runs even after a JSONException, because that exception is caught inside.
        MessageDealReceiver.getInstance().onReceivePassThroughMessage(this, devUID, event, deviceName, timestamp, battery, img, zoneId, battery,result,uuid,preImg,"Honor",title);

    } catch (Exception e) {
        e.printStackTrace();
        LogUtils.eTag("guo..", "Receiver huawei, err = " + e.getMessage());
    }
}

    @Override
    public void onNewToken(String pushToken) {
        // Unlike the other channels, the token is stored and flagged without comparing it to a
        // previous value.
        SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context, true);
        SharedPreferencesMaganger.setHrDeviceToken(UbiaApplication.context,pushToken);
    }
}
