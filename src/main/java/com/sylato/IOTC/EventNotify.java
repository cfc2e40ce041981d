/*
 * Wraps a native event-notification library. A static block loads the library, and static native
 * methods initialize it, register a callback object and subscribe or unsubscribe by UID. The
 * instance methods eventNotifyCB and statusInfoCB handle incoming events and status values.
 * eventNotifyCB turns its numeric fields into strings and hands them to MessageDealReceiver tagged
 * "upush".
 */
package com.sylato.IOTC;

import cn.sylato.UbiaApplication;
import cn.sylato.push.MessageDealReceiver;

import com.blankj.utilcode.util.LogUtils;

public class EventNotify {


	public static String currentDeviceLive = "";

	static {
		try {
			// A failed load is only printed, so the class still initializes and any later native
			// call throws UnsatisfiedLinkError.
			System.loadLibrary("UBIENotify");
		} catch (UnsatisfiedLinkError localUnsatisfiedLinkError){
			System.out.println("loadLibrary(UBIENotify)," + localUnsatisfiedLinkError.getMessage());
		}

	}


	public EventNotify() {
	}

	/**
	 * Initialize EventNotify in application
	 */

	public static native int UBIE_Initialize(int appId, int serverGroup, String url);

	/**
	 * DeInitialize EventNotify Application
	 */

	public static native int UBIE_DeInitialize();

	/**
	 * Set Callback and Function for Application implement.
	 * 
	 * @param obj :Application declare
	 *         
	 */

	public static native int UBIE_SetCallBack(Object obj);

	/**
	 * Get Library's Version
	 * 
	 * @param version :Version Buffer
	 *         
	 */

	public static native int UBIE_GetLibVer(String version);

	public static native int UBIE_Subscribe(String uid);

	public static native int UBIE_UnSubscribe(String uid);


	
	/**
	 * Forwards a pushed event to MessageDealReceiver and logs it.
	 **/
	public void eventNotifyCB(String uid, String event, String content, int eventSource, int status, int timestamp, int zoneid, int battery)
	{

		// Event fills both the fourth and sixth arguments, the second through String.valueOf.
		MessageDealReceiver.getInstance().onReceivePassThroughMessage(UbiaApplication.getInstance().getApplicationContext(),   uid,   String.valueOf(eventSource),   event,  String.valueOf(timestamp),   String.valueOf(status),  String.valueOf(event),  String.valueOf(zoneid),   String.valueOf(battery),  content, "", "", "upush", "");
		LogUtils.eTag("UBIE", "收到 upush 推送: event="+eventSource+", timestamp="+timestamp+", UID="+uid+".status="+status+",value="+event+",zoneid="+zoneid+".battery="+battery+".airesult="+content);

	}


	/**
	 * Only logs the value, to LogUtils and standard output.
	 */
	public void statusInfoCB(long nLogInfo)
	{
		LogUtils.eTag("UBIE", "statusInfoCB Callback, nLogInfo="+nLogInfo);
		System.out.println("[parent] statusInfoCB Callback, nLogInfo="+nLogInfo);
	}
}
