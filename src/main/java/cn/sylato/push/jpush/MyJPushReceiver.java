/*
 * Dispatches JPush broadcast intents by action. Registration ids are checked and saved as in
 * MessageReceiver. Pass-through messages have their JSON extra unpacked into strings handed to
 * MessageDealReceiver. Opened notifications start either the live view or the main activity, and
 * other actions are only logged. Any exception inside onReceive is caught and dropped, so a
 * failing intent ends silently.
 */
package cn.sylato.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import cn.sylato.push.MessageDealReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

	private static final String TAG = "JIGUANG";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = null;
		try {
			// An intent without extras gives a null bundle, so printBundle throws at once and the
			// outer catch swallows it; no branch runs.
			bundle = intent.getExtras();
			Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			// This is read for every action but used only when a message is passed on.
			String message = (String) bundle.get("cn.jpush.android.MESSAGE");
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				// Same handling as MessageReceiver.onRegister: a changed or first id flags the
				// token upload (setUpdatePushToken) before it is stored, and an empty one calls
				// pushChannelReg.
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
				if(!StringUtils.isEmpty(regId)){
					String localRegid = SharedPreferencesMaganger.getPushRegid(context, "PUSH_REGID_JI");
					Log.d("guo..", "initJPush  onReceive localRegid="+localRegid);
					if((StringUtils.isEmpty(localRegid) && !StringUtils.isEmpty(regId))
							|| !regId.equals(localRegid)){
						SharedPreferencesMaganger.setUpdatePushToken(context, true);
						Log.d("guo..", "initJPush onReceive updatePushToken");
					}
					SharedPreferencesMaganger.setPushRegid(context, regId, "PUSH_REGID_JI");
				}else{
                    UbiaApplication.pushChannelReg(2, 3);
				}
				
				return ;
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "Receiver jpush " + bundle.getString("cn.jpush.android.EXTRA"));
				Log.v(TAG, "onReceivePassThroughMessage is called. deal ");		
			
				String eventType = "";
				String eventTime = "";
				String thumbnailUrl = "";
				String fType = "";
				String navUrl = "";
				String devUid = "";
				String devName = "";
				String zoneId = "";
				String deviceUid = "";
				try {
					// If the extra is not valid JSON, the error is printed and every field stays
					// an empty string, yet the message is still handed on below.
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					// optString with an empty default turns each absent key into an empty string
					// rather than failing.
					devUid = json.optString("device_uid", "");
					eventType = json.optString("event", "");
					eventTime = json.optString("timestamp", "");
					thumbnailUrl = json.optString("img", "");
					fType = json.optString("battery", "");
					devName = json.optString("device_name", "");
					zoneId = json.optString("zone_id", "");
					deviceUid = json.optString("result", "");
					navUrl = json.optString("uuid", "");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Log.d(TAG, "[MyReceiver] messuid: " + devUid);	
				MessageDealReceiver.getInstance().onReceivePassThroughMessage(context, devUid, eventType, devName, eventTime, fType, thumbnailUrl, zoneId, fType, deviceUid, navUrl, "", "JPush", message);
		
				
				return;
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				// Bundle.getInt gives 0 when the id is absent.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				return;
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				String devUid = "";
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					devUid = json.optString("device_uid", "");
					String eventType = json.optString("event", "");
					Intent i = new Intent();
					// For example, event "pir" opens LiveViewTemp with the device uid and the
					// NotificationManager flag, bringing an existing instance to the top via
					// CLEAR_TOP; event "" or any other value opens MainActivity.
					if(eventType.equals("pir") || eventType.equals("push") || eventType.equals("plug") || eventType.equals("0") || eventType.equals("1") || eventType.equals("2")){
						i.putExtra("device_uid", devUid);
						i.putExtra("NotificationManager", true);
						// NEW_TASK is needed because a receiver's context is not an activity.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.setClass(context, LiveViewTemp.class);
					}else{
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setClass(context, MainActivity.class);
					}
					// A JSON error skips the launch, but the log line below still runs.
					context.startActivity(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知:" + devUid);
				return;
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
				return;
			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// This defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {

		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Builds one line per extra. The two JPush keys holding an int and a boolean are read with
		// typed getters, because getString would not return their values.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or absent extra is skipped with a log line instead of being parsed.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
	                JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					// Each JSON field gets its own line, so {"event":"pir"} yields
					// "key:cn.jpush.android.EXTRA, value: [event - pir]".
					Iterator<String> it =  json.keys();
	                while (it.hasNext()) {
	                	String myKey = it.next();
	                	sb.append("\nkey:" + key + ", value: [" +
	    						myKey + " - " +json.optString(myKey, "") + "]");
					}
	            } catch (JSONException e) {
	            	// Invalid JSON adds nothing for this key, and the other keys are still
	            	// printed.
	            	Log.e(TAG, "Get message extra JSON error!");
	            }
			
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
