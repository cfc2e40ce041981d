/*
 * Receives Firebase Cloud Messaging callbacks for the app. Data pushes are unpacked key by key
 * from the payload map and passed to MessageDealReceiver's pass-through handler, tagged "Google".
 * Token refreshes go through sendRegistrationToServer, which compares the new token with the one
 * saved in shared preferences. The saved device token and the update-push-token flag are the state
 * this class shares with the rest of the app through SharedPreferencesMaganger.
 */
package cn.sylato.push.google;

import cn.sylato.UbiaApplication;
import cn.sylato.push.MessageDealReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFCMService extends FirebaseMessagingService {
    private static final String TAG="MyFCMService";
    public MyFCMService(){
        super();
        LogUtils.eTag("FCMService","OnCreate");
    }
    /**
     * token must be non-null, since equals is called on it. pushChannelReg is reported with
     * "duplictate_token" only when a different non-empty token was already stored. A first token,
     * where nothing was saved yet, skips that report but is still saved.
     */
    private void sendRegistrationToServer(String token) {
        String lastToken = SharedPreferencesMaganger.getDeviceToken(UbiaApplication.context);
        if(!StringUtils.isEmpty(lastToken)){
            if(!token.equals(lastToken)){
                UbiaApplication.pushChannelReg(2,1,token,"duplictate_token");
            }
        }
        // lastToken was read before this write, so the comparison above always sees the previous
        // value. Any change sets the update flag and stores the new token; an unchanged token
        // leaves both as they are.
        if(!token.equals(lastToken)) {
            SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context, true);
            SharedPreferencesMaganger.setDeviceToken(UbiaApplication.context,token);
        }
    }
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.dTag("guo..FCM","Message data payload: " + remoteMessage.getData());
            String devUID = remoteMessage.getData().get("device_uid");
            String event = remoteMessage.getData().get("event");
            String rawTimestamp = remoteMessage.getData().get("timestamp");
            // A missing timestamp becomes "0"; every other missing key stays null when it is
            // forwarded.
            String timestamp = rawTimestamp == null ? "0" : rawTimestamp;
            String battery = remoteMessage.getData().get("battray");
            String zoneId = remoteMessage.getData().get("zone_id");
            String result = remoteMessage.getData().get("result");
            String img = remoteMessage.getData().get("img");
            String uuid = remoteMessage.getData().get("uuid");
            String deviceName = remoteMessage.getData().get("device_name");
            String preImg = remoteMessage.getData().get("preImg");
            // 群组id只在事件6003时携带
            String groupId = "6003".equals(event) ? remoteMessage.getData().get("openim_group_id") : "";
            MessageDealReceiver.getInstance().onReceivePassThroughMessage(UbiaApplication.getInstance().getApplicationContext(), devUID, event, deviceName, timestamp, battery, img, zoneId, battery,result,uuid,preImg,"Google",groupId);
        }

    }
    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }
}
