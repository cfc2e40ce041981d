/*
 * Chooses which live-view activity to open for a camera, closes any live view already in the back
 * stack, then finishes itself. onCreate reads a uid from the dev_uid extra, falling back to
 * device_uid. With a uid, initData loads the device from DeviceDatabase and passes it to
 * gotoLiveView, or opens LoginActivity when no device is stored. With no uid, gotoLiveView runs
 * with a null device and takes its choice from the ap_name extra instead. The launch runs in a
 * Runnable posted with a delay of 0 or 500 ms.
 */
package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;

import com.blankj.utilcode.util.LogUtils;

import app.cache.DeviceDatabase;

import app.device.DeviceCapabilities;

import device.CameraDevice;

@SuppressLint("NewApi")
public class LiveViewTemp extends BaseActivity {
	private CameraDevice device;	
	private static final String TAG = "LiveViewTemp";
    /**
     * The delay is 500 ms when at least one of LiveViewNew, LiveView or LiveViewGps was found in
     * the stack and finished; otherwise it is 0.
     */
    private void gotoLiveView(final CameraDevice device){
    	// Wait a little longer when an existing live view has to close first
    	int delay=0;
    	if(com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(LiveViewNew.class)) {
    		delay=500;
    		ActivityManager.getAppManager().finishActivity(LiveViewNew.class);
    	}
    	if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(LiveView.class)){
			ActivityManager.getAppManager().finishActivity(LiveView.class);
			delay=500;
    	}
		if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(LiveViewGps.class)){
			ActivityManager.getAppManager().finishActivity(LiveViewGps.class);
			delay=500;
    	}
		Log.d("guo..","delay="+delay);
	    // new Handler() binds to the looper of the calling thread. Here that is the main thread,
	    // reached from onCreate, so run executes on the UI thread.
	    new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
            	Bundle bundle = new Bundle();
        		Intent intent = new Intent();
        		if(device==null)
        		{
        			String apName=LiveViewTemp.this.getIntent().getStringExtra("ap_name");
        			Intent intent1 =  new Intent();
        			if(null!= apName){
						// ap_name is split on underscores, and only a result of exactly three
						// parts is examined. "a_b_4" opens LiveViewNew, "a_b_3" opens LiveViewGps,
						// "a_b_7" opens LiveView, and "a_b_4_c" has four parts, so it opens
						// LiveView.
						if(apName.split("_").length==3)
						{
							if(apName.split("_")[2].equals("4"))
							{
								intent1.setClass(LiveViewTemp.this,LiveViewNew.class);
								LogUtils.dTag(TAG, "LiveViewNew");
							}
							else if (apName.split("_")[2].equals("3"))
							{
								intent1.setClass(LiveViewTemp.this,LiveViewGps.class);
								LogUtils.dTag(TAG, "LiveViewGps");
							}
							else{
								intent1.setClass(LiveViewTemp.this, LiveView.class);
								LogUtils.dTag(TAG, "LiveView");
							}
						}
						else{
							intent1.setClass(LiveViewTemp.this, LiveView.class);
							LogUtils.dTag(TAG, "LiveView222");
						}
						intent1.putExtra("ap_name", apName);
					}
					else{
						intent1.setClass(LiveViewTemp.this, cn.sylato.mv.ui.login.LoginActivity.class);
					}
        			LogUtils.dTag(TAG, "apName="+apName);
        			LiveViewTemp.this.startActivity(intent1);

        		}else{
					// The key device_uid receives the value of getViewPassword(), not a field
					// named uid.
					bundle.putString("device_uid", device.getViewPassword());
					bundle.putString("bird_img", getIntent().getStringExtra("bird_img"));
					intent.putExtras(bundle);
					LogUtils.dTag(TAG, "vrexttype="+device.deviceInfo.vrexttype);
					if (DeviceCapabilities.isVrExtType4789(device.deviceInfo))
					{
						intent.setClass(LiveViewTemp.this, LiveViewNew.class);
					}
					else {
						// Function bits are set only on this branch; the LiveViewNew branch never
						// calls setFunctionBits.
						device.setFunctionBits(device.deviceInfo.dev_func);
						// Either incar equal to 1 or deviceType equal to 25 is enough to choose
						// LiveViewGps.
						if (device.deviceInfo.incar == 1 || device.deviceInfo.deviceType == 25) {
							intent.setClass(LiveViewTemp.this, LiveViewGps.class);
						}
						else
						intent.setClass(LiveViewTemp.this, LiveView.class);
						
					}
					LiveViewTemp.this.startActivity(intent);
        		}
        		// Runs after every branch, including the LoginActivity fallback, so this activity
        		// never stays on screen once the Runnable fires.
        		LiveViewTemp.this.finish();
            }

        },delay);
	}
	
    @Override 
	public boolean isTypefaceScale() {
		return false;
	} 

	/**
	 * The device field is still null when this is reached from onCreate, so the database is
	 * queried. Any exception is only printed, and in that case nothing is launched and this
	 * activity is not finished.
	 */
	private void initData(final String uid) {
    	try {
    		if(device == null){
        		DeviceDatabase db = new DeviceDatabase(this);        		
        		device = db.getDevice(uid);
        	}
        	if(device != null){
        		gotoLiveView(device);
        	} else{

				Intent intent = new Intent();
				intent.setClass(this, cn.sylato.mv.ui.login.LoginActivity.class);
				startActivity(intent);
        		finish();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);
		String uid = getIntent().getStringExtra("dev_uid");
		if(uid == null){
			uid = getIntent().getStringExtra("device_uid");
		}
		LogUtils.dTag("guo..","uid="+uid);
		if(uid == null){
			gotoLiveView(null);
		}else{

			initData(uid);
		}
	}

}
