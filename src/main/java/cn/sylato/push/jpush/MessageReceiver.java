/*
 * Handles JPush SDK callbacks. Custom messages and alias results are only logged. A registration
 * id is compared with the one saved under "PUSH_REGID_JI", a token update is flagged when they
 * differ, and the new id is saved. Each override then hands the call on to the superclass.
 */
package cn.sylato.push.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import cn.sylato.UbiaApplication;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

public class MessageReceiver extends JPushMessageReceiver {

	private static final String TAG = "JIGUANG MessageReceiver";

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		
		Log.v(TAG, "onMessage is called. deal " + customMessage.message);	
		super.onMessage(context, customMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		
		Log.v(TAG, "onAliasOperatorResult is called. deal " + jPushMessage.getErrorCode());
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		Log.d("guo..", "initJPush onRegister="+registrationId);
		// An empty id gives nothing to store, so pushChannelReg(2, 3) runs instead and the saved
		// id stays as it was.
		if(!StringUtils.isEmpty(registrationId)){
			String localRegid = SharedPreferencesMaganger.getPushRegid(context, "PUSH_REGID_JI");
			Log.d("guo..", "initJPush onRegister localRegid="+localRegid);
			// The stored id is read before it is overwritten below, so any change, including a
			// first registration, flags the token upload (setUpdatePushToken).
			if((StringUtils.isEmpty(localRegid) && !StringUtils.isEmpty(registrationId))
					|| !registrationId.equals(localRegid)){
				SharedPreferencesMaganger.setUpdatePushToken(context, true);
				Log.d("guo..", "initJPush  onRegister updatePushToken");
			}
			// The id is saved on every non-empty call, so with "a" saved a repeat "a" sets no flag
			// and only rewrites the same value.
			SharedPreferencesMaganger.setPushRegid(context, registrationId, "PUSH_REGID_JI");
		}else{
            UbiaApplication.pushChannelReg(2, 3); 
		}
		super.onRegister(context, registrationId);
	}
	

}
