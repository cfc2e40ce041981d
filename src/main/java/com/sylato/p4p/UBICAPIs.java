/*
 * Declares the static native client API for management setup, sessions, audio and video streams,
 * control messages, LAN search and network checks, and defines its error and session-state codes.
 * The instance methods take raw event arguments and convert them for the app: UID byte arrays
 * become Strings and control payloads become ints. Each converted result goes to a singleton proxy
 * obtained with getInstance(). No state is kept here; every callback works only on its own
 * arguments. The login, status, LAN-search and AV-control callbacks catch and print any exception,
 * while the video, audio and I/O-control callbacks let it propagate.
 */
package com.sylato.p4p;

import cn.sylato.util.ByteUtil;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

import app.callback3.FrameCallbackProxy;
import app.callback3.ValueCallbackProxy;
import app.callback3.DeviceListListenerProxy;
import app.callback3.DeviceStateListenerProxy;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.RawFrameCallbackProxy;

public class UBICAPIs {
     public static native int p4p_mgmt_init(int port,short port2,String hostname, int nettype, Object ubiaidlistener) ;
     public static native int p4p_mgmt_exit();
     public static native void p4p_client_set_callback(Object ubiaidlistener);
     public static native int p4p_client_start(st_P4PClient uid, int nwakeupmethod);
     public static native int p4p_client_stop(String uid, int sid);
     public static native int p4p_client_startvideo(String uid, int sid, int channel, int nuseloadbalance, int nwakeupmethod);
     public static native int p4p_client_stopvideo(String uid, int sid, int channel, int nuseloadbalance, int nwakeupmethod);
     public static native int p4p_client_startaudio(String uid, int sid, int channel, int nwakeupmethod);
     public static native int p4p_client_stopaudio(String uid, int sid, int channel, int nwakeupmethod);
     public static native int p4p_client_startspeak(String uid, int sid, int channel);
     public static native int p4p_client_stopspeak(String uid, int sid, int channel);
     public static native int p4p_client_randomID(String id);
     public static native int p4p_client_send_video(int  sid, int channel, byte[] bytes, int time, byte[] info, int length);
     public static native int p4p_client_send_audio(int  sid, int channel, byte[] bytes, int time, byte[] info, int length);
     public static native int p4p_client_send_ioctrl(int  sid, int channel, int state,byte[] bytes, int time);
     public static native int p4p_client_send_avcommand(int  sid, int channel, stP4PAVCmd ncmd);
     public static native int p4p_client_startlansearch(int subnet_max, int broadcast_times_milliseconds, int udp_port);
     public static native int p4p_client_stoplansearch();
     public static native int p4p_netcheck(int netsetting,int level, int extra, int[] info);
     public static native int p4p_mgmt_setnetmode(int net);

     
     public static final int IOTC_ER_SERVER_NOT_RESPONSE =			-1; //!< Master doesn't respond 
     public static final int IOTC_ER_FAIL_RESOLVE_HOSTNAME =		-2; //!< Can't resolve hostname
     public static final int IOTC_ER_ALREADY_INITIALIZED =			-3; //!< Already initialized   
     public static final int IOTC_ER_FAIL_CREATE_MUTEX =			-4; //!< Can't create mutex
     public static final int IOTC_ER_FAIL_CREATE_THREAD =			-5; //!< Can't create thread
      
     public static final int CLI_WRONG_OFFLINE                                = -1004;
	   public static final int UT_ERR_UNKNOWN_DEVICE                     = -1009;
	   public static final int CLI_WRONG_VIEWACCPWD                     = -2005; 
	   
	   public static final int CLI_SESSION_MAXLIMIT                               = -2010;
	   /**
	    * Session states run from 0 to 8 in the order listed, while the error codes above are all
	    * negative, so a state never collides with an error.
	    */
	   public static final int CLI_SESSION_CREATE							  = 0;
	   public static final int CLI_SESSION_WAKEUP                                   = 1;
	   public static final int CLI_SESSION_CONNECT                                 =  2;
	   public static final int CLI_SESSION_ONLINE                                   = 3;
	   public static final int CLI_SESSION_P2P                                         =    4;
	   public static final int CLI_SESSION_LAN                                         =    5;
	   public static final int CLI_SESSION_TIMEOUT                                 = 6;
	   public static final int CLI_SESSION_CLOSE                                       =    7;
	   
	   public static final int CLI_SESSION_CONNECTING                                 =8;

     /**
      * Decodes the UID as UTF-8 and forwards only it and data; result, nuid, flag and len are not
      * passed on. A null uid or a decoding error is printed, and the forward is skipped.
      */
     public void clientLoginCB(byte[] uid, int result, int nuid, int flag,byte[] data, int len) {
		try {
			String devUID=new String(uid,"UTF-8");
			DeviceStateListenerProxy.getInstance().onDeviceData(devUID,data);
		} catch (Exception e) {
			e.printStackTrace();
		}
     }
     
     /**
      * Forwards the UID with result and level; the log labels result as the sid and level as the
      * status code, and flag is dropped.
      */
     public void clientStatusCB(byte[] uid, int result,int flag, int level) {
			try {
				String UID = ByteUtil.getString(uid);
				LogUtils.dTag("dev..clientStatusCB","devUID=" + UID+",sid="+result+", statusCode="+level);
				DeviceStateListenerProxy.getInstance().DeviceStateCallbackInterface(UID,result,level);
			} catch (Exception e) {
				e.printStackTrace();
			}
	     }
     
     /**
      * Adds as the last argument the local time in milliseconds, taken when this method runs.
      */
     public void clientVideoCB(int nsid, int nchannel, int nprojectcode, int nverifycode,byte[] pdata,int datalength, byte[] pforreserved,int usead) {   	
		FrameCallbackProxy.getInstance().onFrame(nsid,nchannel,nprojectcode,nverifycode,pdata,datalength,pforreserved,usead, System.currentTimeMillis());
     }
     public void clientAudioCB(int nsid, int nchannel, int nprojectcode, byte[] pdata,int datalength, byte[] pforreserved,int usead) {         
		RawFrameCallbackProxy.getInstance().onRawFrame(nsid,nchannel,nprojectcode,pdata,datalength,pforreserved,usead);
     }
     /**
      * Only the UID from pdata and the first byte of psey reach the listener; an empty psey throws
      * ArrayIndexOutOfBoundsException, which is caught and printed.
      */
     public void clientLansearchCB(byte[] pdata,byte[] psey, int ncount, byte[] plistinfo, int nlistinfocount){
		try {

			String UID=new String(pdata,"UTF-8");
			DeviceListListenerProxy.getInstance().DeviceListCallbackInterface(UID,psey[0]);
			
         } catch (Exception e) {
 			e.printStackTrace();
         }
     }

     /**
      * Forwards before logging, so the log line is written only after the listener returns.
      */
     public void clientIoctrlCB(int sid, int channel,int nmsgtype, byte[] pdata, int ndatalen) {
    	 
    	 IoCtrlListenerProxy.getInstance().IOCtrlResultCallback(sid, channel, nmsgtype,pdata,ndatalen);
    	 LogUtils.dTag("dev..ubic"," clientIoctrlCB, ,sid="+sid+", command="+nmsgtype);
     }
     
     public void clientAvctrlCB(int nsid, int nchannel, byte[] pdata,int count) {
         try {
        	 LogUtils.dTag("dev..ubic"," clientAvctrlCB, ,sid="+nsid);
        	// Reads three ints from pdata at byte offsets 0, 4 and 8, in that order; count is not
        	// checked. If any read throws, the error is printed and onValue is not called.
        	int frame_index=Packet.byteArrayToInt_Little(pdata, 0);
        	int key_frame=Packet.byteArrayToInt_Little(pdata, 4);
        	int timestamp=Packet.byteArrayToInt_Little(pdata, 8);
        	ValueCallbackProxy.getInstance().onValue(frame_index, key_frame,timestamp);
         } catch (Exception e) {
 			e.printStackTrace();

         }
     }
}
