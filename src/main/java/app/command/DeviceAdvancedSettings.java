/*
 * Builds small little-endian command buffers for a connected camera and sends them over the
 * peer-to-peer session held in sessionId, and keeps the camera's settings in public fields. Most
 * setters and request methods fill set byte offsets of a new zeroed array and pass it, with a
 * numeric command id, to sendIoCommand; stream start and stop go through sendAvCommand instead.
 * Firmware updates take two steps. First, checkFirmwareUpdates or checkFirmwareVersion asks the
 * server for newer versions, fills hostFirmware, moduleFirmware or wifiFirmware, and posts the
 * outcome to the stored Handler. Then sendFirmwareUpdate or sendNewFirmware forwards the stored
 * request to the device. sessionId must be set before any send, and clearHandler stops later
 * server replies from reaching a screen.
 */
package app.command;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import app.cache.DeviceDatabase;
import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.PirTime;
import cn.sylato.bean.json.CheckVerJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.stP4PAVCmd;

import device.CameraDevice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import manager.DeviceManager;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Most public fields are never written in this class; the ones it sets are ipOctet, plus the
 * version codes, descriptions and firmware requests produced by the two server checks.
 */
public class DeviceAdvancedSettings {
    /**
     * Receives firmware-check outcomes. Each check call replaces it, and the reply callbacks read
     * the field only when the server answers, so a newer check also redirects the reply of an
     * earlier one still in flight.
     */
    private Handler handler;
    public String deviceName;
    public int pirAlarm;
    /**
     * setPir sends this as the human-detection byte, so it must hold the wanted value before
     * setPir or setDetectTime runs.
     */
    public int defaultPir;
    /**
     * Both send helpers pass this session with channel 0, so it must hold the open connection's id
     * before any request or setter is called.
     */
    public int sessionId;
    public int newMagic;
    private String logTag = "guo..AdvancedSettings";

    public int audioCodec;
    public int inputVolume;
    public int outputVolume;
    public int envMode;

    public int simRetry;
    public int curCarrier;
    public int curCarrierSignal;
    public int optCarrier1;
    public int optCarrierSignal1;
    public int optCarrier2;
    public int optCarrierSignal2;
    public int batteryCapacity;
    public int curCharge;
    public int substepOpen;
    public int movelockEnable;
    public int angleLock;


    public int sleepMode;
    public int phoneInTalk;
    public int iface;

    public int deviceStatus;
    public String firmwareVersion;
    public String hostVersion;
    public int motionSensitivity;
    public int pirLevel;
    public int alarmMode;

    public int micMute;

    public String iccid;
    public String ssid;

    public String brand;
    public String model;
    public String deviceMode;
    public String deviceProduct;
    public String moduleVersion;
    public String description;
    public String hostDescription;
    /**
     * Both version checks reset this to 0 before their request, so 0 means no module version has
     * been parsed from a reply yet.
     */
    public int moduleVersionCode;
    public int hostVersionCode;

    public int localVersion;
    public int videoQuality;
    public int videoFlips;
    public int recordMode;
    public int delayTime;
    public int timeZone;
    public int osdEnable;
    public int enableDST;
    /**
     * setTimeZone sends this field's current value, not a parameter, so set it before calling that
     * method.
     */
    public int acPowerFreq;
    public int country;
    public int totalSize;
    public int freeSize;
    public int providerCloud;
    public int led;
    public int dormancyTime;
    public int workMode;
    public int plugOutDetect;
    public int personDet;
    public int humanTrack;
    public int videoToSd;
    public int sdMemoryDisplay;
    /**
     * Set by formatIpAddress from the top byte of a non-temporary address and written by that
     * method to the device database for the given uid.
     */
    public int ipOctet;

    public int speedUnit;

    // Kept for the settings screens: status-reply values no sender sets, the phone's Wi-Fi name,
    // the update a launch with the "update" extra starts (1 = module), the rear sensor's human
    // detection and motion level, and the G-sensor sensitivities sent with setIrCut.
    public int moduleFirmwareCode;
    public int modelNum;
    public int motionFlag;
    public int gpsFlags;
    public int showGps;
    public String currentSsid;
    public String apPassword;
    public int statusByte49, statusByte55, statusByte58, statusByte59, statusByte69, statusByte70, statusByte76;
    public int statusByte270, statusByte273, statusByte274, statusByte276, statusByte277, statusByte278;
    public int updateTarget;
    public int rearHumanDet;
    public int rearMotionLevel;
    public int sdFormatState;
    public int ptzState;

    public int pendingState = 0;


    public boolean checkPending = false;

    /**
     * A version check builds this from the server reply and sendFirmwareUpdate sends it.
     * checkFirmwareUpdates sets it and moduleFirmware to null before its request, so nothing can
     * be sent until a reply fills them.
     */
    public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq hostFirmware;
    public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq moduleFirmware;
    /**
     * Filled only by checkFirmwareVersion on its non-4G path with newModuleVersion 0, and sent by
     * sendNewFirmware; nothing in this class clears it.
     */
    public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq wifiFirmware;

    /**
     * Sends a stream-control command over channel 0 of the session. The command value selects the
     * action, as startStreaming (0) and stopStreaming (1) show; the caller gets no result back.
     */
    private void sendAvCommand(stP4PAVCmd packet)
    {
        LogUtils.dTag(logTag,"sendAvCtrl:"+(int)packet.command);
        UBICAPIs.p4p_client_send_avcommand(sessionId, 0, packet);

    }

    /**
     * Every ioctrl send in this class goes through here. It logs the id and session, then hands
     * the whole array and its length to the native client on channel 0. It returns the native
     * result, which only setPirSetting, and setPir through it, pass on to their callers.
     */
    private int sendIoCommand(byte[] packet, int commandId)
    {

        LogUtils.dTag(logTag," sendIoCtrl:"+commandId+",sid="+sessionId);
        int ret = UBICAPIs.p4p_client_send_ioctrl(sessionId, 0, commandId, packet, packet.length);

        return ret;
    }

    // Formats only the lower three bytes of the value as dotted numbers.
    public String intToIp(int ip)
    {

        byte[] buffer = new byte[4];

        // Example: 0xC0A80164 gives buffer[1] = 168, buffer[2] = 1 and buffer[3] = 100, so the
        // text is "168.1.100"; index 0 is never filled or read.
        buffer[3] = (byte) (ip);
        buffer[2] = (byte) (ip >>> 8);
        buffer[1] = (byte) (ip >>> 16);
        return new StringBuffer().append(buffer[1] & 0xFF).append('.').append(
                (buffer[2] & 0xFF)).append('.').append((buffer[3] & 0xFF)).toString();
    }

    public String formatIpAddress(Context ctx,int ipAddr,boolean isTmp,String uid)
    {

        byte[] buffer = new byte[4];

        buffer[3] = (byte) (ipAddr);
        buffer[2] = (byte) (ipAddr >>> 8);
        buffer[1] = (byte) (ipAddr >>> 16);
        buffer[0] = (byte) (ipAddr >>> 24);

        if(!isTmp)
        {
            ipOctet = buffer[0] & 0xFF;
        }


        if(uid !=null)
            new DeviceDatabase(ctx).updateModelNum(uid, ipOctet);


        StringBuffer sb = new StringBuffer();
        sb.append(buffer[0] & 0xFF).append('.');
        sb.append((buffer[1] & 0xFF)).append('.');
        sb.append((buffer[2] & 0xFF)).append('.');
        sb.append((buffer[3] & 0xFF));
        return sb.toString();
    }

    /**
     * Stream-control command 0; stopStreaming sends 1 through the same path.
     */
    public void startStreaming()
    {
        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.command = 0;
        sendAvCommand(cmd);

    }

    /**
     * Forwards caller-built bytes under id 8478 without touching them; the caller owns the whole
     * layout and length.
     */
    public void sendRawData(byte[] rawData)
    {
        sendIoCommand(rawData, 8478);
    }

    public void stopStreaming()
    {
        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.command = 1;
        sendAvCommand(cmd);

    }

    public void startLiveFeed()
    {

        // The int 1 in little-endian order, that is the bytes 01 00 00 00; startStream sends the
        // same four bytes under id 34.
        byte[] data = Packet.intToByteArray_Little(1);
        sendIoCommand(data,
                                130);

    }

    /**
     * After this, a version check still in flight posts nothing, because both reply callbacks test
     * the field for null before each sendMessage.
     */
    public void clearHandler()
    {
        handler = null;
    }

    public void requestStorage()
    {
        byte[] data = Packet.intToByteArray_Little(0);
        sendIoCommand(data,
                                960);

    }

    public void requestDeviceInfo()
    {
        // The little-endian int 0 goes into the first four bytes, so all eight bytes stay zero;
        // only the id and the length carry information.
        byte[] tmp4Buf = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(0), 0, tmp4Buf, 0, 4);
        sendIoCommand(tmp4Buf,
                                896);
    }

    public void requestRecordStatus()
    {
        // An all-zero 20-byte buffer: like requestLensInfo, requestVersionInfo,
        // requestDeviceConfig, requestMotorStatus and requestTime, this request carries only its
        // id and buffer length.
        byte[] data = new byte[20];
        sendIoCommand(data,
                                8466);
    }

    public void requestStatus()
    {
        byte[] data = new byte[8];

        // Byte 5 set to 1 is the only non-zero byte; requestStatusInfo builds the same eight bytes
        // but sends them under id 60 instead of 64.
        data[5] = 1;
        sendIoCommand(data,
                                64);

    }

    public void requestStatusInfo()
    {

        byte[] data = new byte[8];

        data[5] = 0x01;
        sendIoCommand(data,
                                60);
    }

    public void requestLensInfo()
    {
        byte[] data = new byte[12];
        sendIoCommand(data,
                                8494);
    }

    public void requestVersionInfo()
    {
        byte[] data = new byte[4];
        sendIoCommand(data,
                                8476);
    }

    public void requestDeviceConfig()
    {
        byte[] data = new byte[4];
        sendIoCommand(data, 44);
    }

    /**
     * Returns nothing. It only sends a zero 20-byte request under 8482, while setLensZoom writes a
     * value under 8480.
     */
    public void getLensZoom()
    {
        LogUtils.dTag("guo..","getLensZoom");
        byte[] data = new byte[20];
        sendIoCommand(data,
                                8482);
    }

    public void startStream()
    {

        byte[] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(1), 0, data, 0, 4);
        sendIoCommand(data,
                                34);

    }

    public void requestMotorStatus()
    {
        byte[] data = new byte[16];
        sendIoCommand(data,
                8498);
    }

    public void requestTime()
    {
        byte[] data = new byte[4];
        sendIoCommand(data,
                8474);
    }

    /**
     * Saves pir to preferences for uid only when both context and uid are non-null. It then sends
     * pir at byte 6 and human at byte 7 of a 13-byte buffer and returns the native send result.
     * Values outside 0 to 255 are cut to their low byte, so 300 goes out as 44.
     */
    public int setPirSetting(String uid, int pir,int human,Context context)
    {
        if(context !=null)
        {
            if(uid !=null)
            {
                SharedPreferencesMaganger.setDevicePir(context,uid,pir);
            }

        }

        LogUtils.dTag(logTag,"setPir:"+pir);

        byte[] data = new byte[13];
        data[6] = (byte) pir;
        data[7] = (byte) human;
        return sendIoCommand(data,
                 20);

    }

    /**
     * Uses the defaultPir field as the human byte. setDetectTime calls this with a null uid and
     * context to send pir 0 without touching saved preferences.
     */
    public int setPir(String uid,int pir,Context context)
    {

        return setPirSetting(uid,pir,defaultPir,context);

    }

    public void setSleepWake(int on)
    {
        byte[] packet = new byte[12];
        packet[6] = (byte) on;

        sendIoCommand(packet,
                                788);
    }

    /**
     * Only the low 16 bits of time reach the device, little-endian at bytes 6 and 7; 300 (0x012C)
     * goes out as 2C 01.
     */
    public void setDelayTime(int time)
    {
        byte[] packet = new byte[8];

        System.arraycopy(Packet.shortToByteArray_Little((short) time), 0, packet, 6, 2);

        sendIoCommand(packet,
                                272);
    }

    /**
     * Both positions are single bytes at 0 and 1 of a four-byte buffer, so only 0 to 255 arrive as
     * given, and -1 arrives as 0xFF.
     */
    public void setMotorPosition(int lPosition, int ltPosition)
    {
        byte[] packet = new byte[4];
        packet[0] = (byte) lPosition;
        packet[1] = (byte) ltPosition;

        sendIoCommand(packet,
                                8472);
    }

    public void setPtzZoom(int value)
    {
        byte[] packet = new byte[12];
        packet[0] = (byte) value;

        sendIoCommand(packet,8488);
    }

    /**
     * lrSpeed fills byte 0 alone, while utSpeed takes bytes 2 and 3 as a little-endian short. A
     * tilt speed of 1000 (0x03E8) therefore goes out as E8 03, but a pan speed of 1000 is cut to
     * E8.
     */
    public void setMotorSpeed(int lrSpeed,int utSpeed)
    {
        byte[] packet = new byte[20];
        packet[0] = (byte) lrSpeed;

        System.arraycopy(Packet.shortToByteArray_Little((short) utSpeed), 0, packet, 2, 2);


        sendIoCommand(packet,
                                8492);
    }


    /**
     * A state of 1 sends id 46, the id setLightMode uses, with the channel in byte 6 and byte 8
     * left at 0. Any other state value, not just 0, sends id 48.
     */
    public void setLightState(int channel,int state)
    {
        Log.d("guo..","setLight: state="+channel+",mode="+state);
        byte[] packet = new byte[12];
        packet[6] = (byte) channel;
        if(state==1) {
            sendIoCommand(packet,
                    46);
        }else{
            sendIoCommand(packet,
                    48);
        }
    }

    public void setLightMode(int mode,int bri)
    {
        byte[] packet = new byte[12];
        // Mode in byte 6 and brightness in byte 8 of a 12-byte buffer, under the same id 46 that
        // setLightState uses for its on case.
        packet[6] = (byte) mode;
        packet[8] = (byte) bri;

        sendIoCommand(packet,
                46);
    }

    public void setAutoSleep()
    {
        byte[] packet = new byte[12];
        // Id 4097 is shared with setDisplayMode, formatSdCard, setSdFormatAll and setFormatParams,
        // and the buffer content sets them apart; here byte 5 is 0x28 and byte 6 stays 0.
        packet[5] = (byte) 0x28;

        sendIoCommand(packet,
                4097);
    }

    public void setDisplayMode(int mode)
    {
        byte[] packet = new byte[12];
        // Byte 6 is fixed at 8 here, as in setSdFormatAll and setFormatParams, so the mode value
        // in byte 5 alone distinguishes these buffers.
        packet[5] = (byte) mode;
        packet[6] = (byte) 0x08;
        sendIoCommand(packet,4097);
    }


    /**
     * Builds one 1224-byte chunk: firmwareSize as a little-endian int at 4, led at byte 9,
     * ledState as a short at 10, and exactly 1200 payload bytes from 12 to 1211. After those come
     * packet_len as a short at 1212, baseOffset at 1216 and crcCheck at 1220. upgradePayload must
     * hold at least 1200 bytes or arraycopy throws. All 1200 are copied even when packet_len is
     * smaller, so a final 500-byte piece still travels with the array's 700 trailing bytes.
     */
    public void sendUpgradeChunk(int led,int firmwareSize,int packet_len,
                                          int baseOffset, int crcCheck, int ledState,byte[] upgradePayload)
    {

        byte[] packet = new byte[1224];

        System.arraycopy(Packet.intToByteArray_Little(firmwareSize), 0, packet, 4, 4);
        packet[9] = (byte)led;

        System.arraycopy(Packet.shortToByteArray_Little((short) ledState), 0, packet, 10, 2);

        System.arraycopy(upgradePayload, 0, packet, 12, 1200);

        System.arraycopy(Packet.shortToByteArray_Little((short) packet_len), 0, packet, 1212, 2);

        System.arraycopy(Packet.intToByteArray_Little(baseOffset), 0, packet, 1216, 4);

        System.arraycopy(Packet.intToByteArray_Little(crcCheck), 0, packet, 1220, 4);

        sendIoCommand(packet,262);
    }


    public void setEnvMode(int envMode)
    {
        LogUtils.dTag(logTag,"setEnv:"+envMode);
        byte[] packet = new byte[12];
        // The value sits at byte 6 of a 12-byte buffer, the layout also used by setSleepWake,
        // setAcPower, setLed and setIrMode under their own ids.
        packet[6] = (byte) envMode;
        sendIoCommand(packet,
                                18);

    }

    /**
     * Lengths go in bytes 6 and 7, the user from 8 and the password from 24, giving each 16 bytes
     * within the 40-byte buffer. A password over 16 bytes makes arraycopy throw. A user over 16
     * bytes runs into the password slot, which is written afterwards.
     */
    public void setAccount(String user,String pwd)
    {
        byte[] packet = new byte[40];
        for(int i=0;i<40;i++)
            packet[i] = 0;
        byte[] userByte = user.getBytes();
        byte[] pwdByte = pwd.getBytes();
        packet[6] = (byte)userByte.length;
        packet[7] = (byte)pwdByte.length;

        System.arraycopy(userByte, 0, packet, 8, userByte.length);
        System.arraycopy(pwdByte, 0, packet, 24, pwdByte.length);
        sendIoCommand(packet,
                                50);

    }

    /**
     * Lengths are at bytes 6 and 7, then a 32-byte username slot (8 to 39) and a 32-byte password
     * slot (40 to 71). A password over 32 bytes throws; a longer username spills into the password
     * slot before that slot is overwritten.
     */
    public void setCredentials(String username,String pwd)
    {
        byte[] packet = new byte[72];
        byte[] strByte = username.getBytes();
        byte[] strByte2 = pwd.getBytes();
        packet[6] = (byte) strByte.length;
        packet[7] = (byte) strByte2.length;
        System.arraycopy(strByte, 0, packet, 8, strByte.length);
        System.arraycopy(strByte2, 0, packet, 40, strByte2.length);

        sendIoCommand(packet,  52);
    }

    /**
     * Uses 64-byte slots for the SSID (4 to 67) and password (68 to 131), then their byte lengths
     * at 132 and 133 and encrypt at 134. Lengths count encoded bytes, so with Android's default
     * UTF-8 a non-ASCII character counts two or three.
     */
    public void setNetworkInfo(String ssid,String pwd,int encrypt)
    {
        byte[] packet = new byte[136];
        byte[] ssidByte = ssid.getBytes();
        byte[] pwdByte = pwd.getBytes();
        System.arraycopy(ssidByte, 0, packet, 4,ssidByte.length);
        System.arraycopy(pwdByte, 0, packet, 68, pwdByte.length);
        packet[132] = (byte)ssidByte.length;
        packet[133] = (byte)pwdByte.length;
        packet[134] = (byte)encrypt;

        sendIoCommand(packet,
                                128);

    }

    public void setSimRetry(int times)
    {
        byte[] packet = new byte[8];
        // The count goes in byte 5, not byte 6 as in most single-value setters.
        packet[5] = (byte) times;
        sendIoCommand(packet,
                                282);

    }

    /**
     * A -1 for value or warningLevel leaves that field and its flag byte at 0. Otherwise value
     * goes to byte 7 with flag byte 9 set to 1, and warningLevel to byte 8 with flag byte 10.
     * Example: (-1, 3, 1) gives byte 6 = 1, byte 8 = 3, byte 10 = 1, and zeros elsewhere.
     */
    public void setPersonDet(int value,int warningLevel,int open)
    {
        byte[] packet = new byte[20];
        packet[6] = (byte) open;
        if(value !=-1)
        {
            packet[7] = (byte) value;
            packet[9] = 1;
        }
        if(warningLevel !=-1)
        {
            packet[8] = (byte) warningLevel;
            packet[10] = 1;
        }

        sendIoCommand(packet,
                                280);

    }

    public void setRecordFormat(int format)
    {
        byte[] packet = new byte[8];
        // Byte 5 fixed at 1 with the value in byte 6 of an 8-byte buffer is the same pattern used
        // by setPirAlarm, setGpsFlags, setWifiMode, setOsdEnable, setAudioEnable and
        // setPlugOutDetect.
        packet[5] = 0x01;
        packet[6] = (byte) format;
        sendIoCommand(packet,
                                276);

    }

    /**
     * Lengths are at 5 and 6 and carrierLevelId at 7. The first name sits at 8 to 71 and the
     * second at 72 to 135, 64 bytes each; a second name over 64 bytes makes arraycopy throw.
     */
    public void setOperatorCarriers(String operatorCarrier1, String operatorCarrier2,int carrierLevelId)
    {
        byte[] packet = new byte[136];
        byte[] carrier1Bit = operatorCarrier1.getBytes();
        byte[] carrier2Bit = operatorCarrier2.getBytes();
        packet[5] = (byte) carrier1Bit.length;
        packet[6] = (byte) carrier2Bit.length;
        packet[7] = (byte) carrierLevelId;
        System.arraycopy(carrier1Bit, 0, packet, 8, carrier1Bit.length);
        System.arraycopy(carrier2Bit, 0, packet, 72, carrier2Bit.length);
        sendIoCommand(packet,
                                62);

    }

    public void setSdDisplay(int time)
    {

        byte[] packet = new byte[8];

        // time sits at byte 4 of the 8-byte buffer, unlike the setters that use bytes 5 and 6.
        packet[4] = (byte) time;
        sendIoCommand(packet,
                                1030);
    }


    public void clearPirSchedule()
    {
        // A zero 20-byte buffer under 516; setPirSchedule writes segments under 56 or 8506
        // instead.
        byte[] packet = new byte[20];
        sendIoCommand(packet, 516);
    }

    /**
     * Header bytes 5 to 7 hold offSet, timeType and timeRes, and segments start at 8. In the
     * 48-byte buffer at most five segments fit (8 + 5 × 8 = 48); a sixth would write at index 48
     * and throw. An empty list sends only the header. fulltime sends the same bytes under 8506
     * instead of 56.
     */
    public void setPirSchedule(int offSet, int timeType, int timeRes, List<PirTime> segments,boolean fulltime)
    {

        byte[] packet = new byte[48];
        packet[5] = (byte)offSet;
        packet[6] = (byte)timeType;
        packet[7] = (byte)timeRes;
        int offset = 8;
        // each segment occupies 8 bytes: five values followed by padding
        for(PirTime time:segments)
        {
            packet[offset]= (byte)time.startHour;
            offset++;
            packet[offset]= (byte)time.startMin;
            offset++;
            packet[offset]= (byte)time.endHour;
            offset++;
            packet[offset]= (byte)time.endMin;
            offset++;
            packet[offset]= (byte)time.valid;
            // The jump of 4 after the fifth value leaves three zero bytes in the segment, so the
            // second segment starts at 16 and its valid byte lands at 20.
            offset +=4;
        }
        if(fulltime)
        {
            sendIoCommand(packet,
                    8506);
        }else {

            sendIoCommand(packet,
                    56);
        }
    }


    public void setPirAlarm(int pirAlarm)
    {
        byte[] packet = new byte[8];
        packet[5] = 0x01;
        packet[6] = (byte) pirAlarm;
        sendIoCommand(packet, 286);
    }

    public void setGpsFlags(int gpsFlags)
    {
        byte[] packet = new byte[8];
        packet[5] = 0x01;
        packet[6] = (byte) gpsFlags;
        sendIoCommand(packet, 288);
    }

    public void setOutputVolumeLevel(int outputVolume)
    {
        byte[] packet = new byte[8];
        // Unlike the neighbouring byte-6 setters, byte 5 stays 0 here.
        packet[6] = (byte) outputVolume;

        sendIoCommand(packet,
                                284);
    }


    public void setAiContext(int v1,int v2)
    {
        LogUtils.dTag("guo..","setAiContext,v1="+v1+",v2="+v2);
        // v1 and v2 land at bytes 8 and 9 of a 14-byte buffer; bytes 0 to 7 stay zero.
        byte[] packet = new byte[14];
        packet[8] = (byte) v1;
        packet[9] = (byte) v2;
        sendIoCommand(packet,
                68);

    }

    public void setAcPower(int acPower)
    {
        LogUtils.dTag(logTag,"setAcPower:"+acPower);
        byte[] packet = new byte[12];
        packet[6] = (byte) acPower;
        sendIoCommand(packet,
                                16);

    }


    /**
     * Packs three little-endian ints: 268, equal to the buffer size, at 0; the enableDST field at
     * 4; and timeZone at 8. The object's own timeZone field is not updated by this call.
     */
    public void setTimeZone(int timeZone)
    {
        LogUtils.dTag(logTag,"setTimeZone:"+timeZone);

        byte[] packet = new byte[268];

        byte[] enableDSTByte = Packet.intToByteArray_Little(268);
        System.arraycopy(enableDSTByte, 0, packet, 0, 4);

        enableDSTByte = Packet.intToByteArray_Little(enableDST);
        System.arraycopy(enableDSTByte, 0, packet, 4, 4);

        byte[] timeZoneByte = Packet.intToByteArray_Little(timeZone);
        System.arraycopy(timeZoneByte, 0, packet, 8, 4);

        byte[] countryByte = "".getBytes();
        System.arraycopy(countryByte, 0, packet, 12,countryByte.length);

        sendIoCommand(packet,
                                944);

    }

    public void setFlip(int value)
    {
        LogUtils.dTag(logTag,"setFlip:"+value);
        byte[] packet = new byte[8];
        // An int 0 fills bytes 0 to 3, then value goes in as a single byte at 4 under 880.
        byte[] enableDSTByte = Packet.intToByteArray_Little(0);
        System.arraycopy(enableDSTByte, 0, packet, 0, 4);
        packet[4] = (byte) value;
        sendIoCommand(packet,
                                880);

    }

    public void setLed(int led)
    {
        LogUtils.dTag(logTag,"setLed:"+led);
        byte[] packet = new byte[12];
        packet[6] = (byte) led;
        sendIoCommand(packet,
                                28);

    }

    public void setRecordMode(int recordMode)
    {
        LogUtils.dTag(logTag,"setRecordMode:"+recordMode);
        byte[] packet = new byte[12];
        // The payload is an int 0 followed by recordMode as a little-endian int, so 2 goes out as
        // 00 00 00 00 02 00 00 00; bytes 8 to 11 stay zero.
        byte[] data = Packet.intToByteArray_Little(0);
        byte[] data1 = Packet.intToByteArray_Little(recordMode);
        System.arraycopy(data, 0, packet, 0, 4);
        System.arraycopy(data1, 0, packet, 4, 4);
        sendIoCommand(packet,
                                784);

    }


    /**
     * userPwd starts at byte 8 and has 32 bytes before permission, a little-endian int at 40 to
     * 43. No length byte is written and byte 6 stays 0. Text over 32 bytes is partly overwritten
     * by permission, and text over 36 bytes throws.
     */
    public void setUserPassword(String userPwd,int permission)
    {
        byte[] data = new byte[44];
        byte[] userNameBuffer = userPwd.getBytes();
        data[6] = 00;
        System.arraycopy(userNameBuffer, 0, data, 8, userNameBuffer.length);
        byte[] permissionBit = Packet.intToByteArray_Little(permission);
        System.arraycopy(permissionBit, 0, data, 40, permissionBit.length);
        sendIoCommand(data,
                                54);

    }

    public void setMicMute(int isMute)
    {
        byte[] packet = new byte[12];
        Log.d("guo..","setMicMute\uff1a"+isMute);
        // isMute goes in byte 0; setAlarmLock, setPtzZoom, setZoomSpeed and setAutoFocus likewise
        // put their single value at the start of the buffer.
        packet[0] = (byte) isMute;
        sendIoCommand(packet, 8502);
    }


    public void setAlarmLock(int index)
    {
        byte[] packet = new byte[4];

        packet[0] = (byte) index;
        sendIoCommand(packet, 8470);
    }

    /**
     * Sends the phone's zone offset in seconds as a little-endian int at 8, with operation at 6
     * and a daylight flag of 1 or 0 at 7, in a 284-byte buffer under id 26. No clock value is
     * included; the Context overload below adds one.
     */
    public void setTimeSync(int operation)
    {
        int timeZone = UbiaUtil.getTimeZoneDiffSec();
        byte[] packet = new byte[284];


        packet[6] = (byte) operation;
        packet[7] = (byte) (UbiaUtil.isDaylightTime()?1:0);
        byte[] data = Packet.intToByteArray_Little(timeZone);
        System.arraycopy(data, 0, packet, 8, 4);

        sendIoCommand(packet,
                                26);

    }

    /**
     * Sent under id 40 instead of 26. Byte 7 is 0 when the system 12/24 setting reads "24" or is
     * unset, and 1 for any other value. The current time in whole seconds, cast to int so only the
     * low 32 bits remain, goes to 12, and the zone offset to 16.
     */
    public void setTimeSync(Context ctx,int operation)
    {
        int timeZone = UbiaUtil.getTimeZoneDiffSec();
        long tsLong = System.currentTimeMillis()/1000;
        UbiaUtil.isDaylightTime();
        byte[] packet = new byte[274];

        packet[6] = (byte) operation;
        String hour12 = Settings.System.getString(ctx.getContentResolver(),Settings.System.TIME_12_24);


        if(hour12 ==null)
        {
            packet[7] = 0;
        }else
        {
            if(hour12.equals("24"))
            {
                packet[7] = 0;
            }
            else
                packet[7] = 1;
        }

        byte[] timeByte = Packet.intToByteArray_Little((int) tsLong);

        System.arraycopy(timeByte, 0, packet, 12, 4);

        byte[] tZoneBytes = Packet.intToByteArray_Little(timeZone);

        System.arraycopy(tZoneBytes, 0, packet, 16, 4);

        sendIoCommand(packet,
                                40);

    }

    public void setLightSensor(int operation, int enableLightControl)
    {
        byte[] packet = new byte[8];

        // setMotionRegion uses the same id 514 and also sets byte 5 to 1. The two differ only in
        // buffer length (8 versus 12) and in what bytes 6 to 8 carry.
        packet[5] = 0x01;
        packet[6] = (byte)operation;
        packet[7] = (byte)enableLightControl;
        sendIoCommand(packet, 514);



    }


    public void setMotionRegion(int region,int motionValue,int motionSmooth)
    {
        byte[] packet = new byte[12];

        packet[5] = 0x01;
        packet[6] = (byte)region;
        packet[7] = (byte)motionValue;
        packet[8] = (byte)motionSmooth;
        sendIoCommand(packet, 514);

    }

    /**
     * channel goes in byte 5, value as a little-endian int at 8, length as a short at 12 (low 16
     * bits only), and the two flags at 14 and 15.
     */
    public void setControlParams(int channel,int value,int length,int flag1,int flag2)
    {
        byte[] packet = new byte[16];

        packet[5] = (byte)channel;
        System.arraycopy(Packet.intToByteArray_Little(value), 0, packet, 8, 4);
        System.arraycopy(Packet.shortToByteArray_Little((short) length), 0, packet, 12, 2);
        packet[14] = (byte)flag1;
        packet[15] = (byte)flag2;
        sendIoCommand(packet, 260);
    }

    /**
     * level fills bytes 0 to 3 as a little-endian int, and sensitivityLevel goes in byte 6.
     * setMotionEnabled uses the same id 22 and 40-byte size but leaves bytes 0 to 3 zero, so that
     * call carries 0 where this one carries level.
     */
    public void setMotionLevel(int sensitivityLevel,int level)
    {
        LogUtils.dTag(logTag,"setMotionDetect:"+sensitivityLevel);
        byte[] packet = new byte[40];
        byte[] sensitivityByte = Packet.intToByteArray_Little(level);
        System.arraycopy(sensitivityByte, 0, packet, 0, 4);
        packet[6] = (byte) sensitivityLevel;
        sendIoCommand(packet,
               22);
    }

    public void setMotionEnabled(int isEnabled)
    {
        LogUtils.dTag(logTag,"setMotionDetect:"+isEnabled);
        byte[] packet = new byte[40];
        packet[6] = (byte) isEnabled;
        sendIoCommand(packet,
               22);
    }

    /**
     * mode is at 6, the SSID byte length at 7, and the SSID from 8, which leaves 16 bytes in the
     * 24-byte buffer; a longer SSID makes arraycopy throw.
     */
    public void setWifiSsid(int mode,String ssid)
    {
        byte[] packet = new byte[24];
        for(int i = 0; i < 24; i++)
            packet[i] = 0;

        byte[] ssidByte = ssid.getBytes();
        packet[6] = (byte) mode;
        packet[7] = (byte) ssidByte.length;
        System.arraycopy(ssidByte, 0, packet, 8,
                ssidByte.length);
        sendIoCommand(packet,
                                24);
    }


    public void setWifiMode(int mode)
    {
        byte[] packet = new byte[8];
        packet[5] = 0x01;
        packet[6] = (byte) mode;

        sendIoCommand(packet,
                                266);
    }

    public int versionToInt(String version)
    {
        String[] tmpVersion = version.split("\\.");
        int mHigh = Integer.parseInt(tmpVersion[0]);
        int mUMode = Integer.parseInt(tmpVersion[1]);
        int mLVersion = Integer.parseInt(tmpVersion[2]);
        int mTemp = Integer.parseInt(tmpVersion[3]);
        return mHigh << 24 | mUMode << 16 | mLVersion << 8 | mTemp << 0;

    }

    public void formatSdCard()
    {
        byte[] data = new byte[12];

        // Selector 0xF1 in byte 5 under the shared id 4097, with byte 6 left 0, unlike the other
        // format senders that set it to 8.
        data[5] = (byte) 0xF1;
        sendIoCommand(data,
                                4097);

    }

    public void setDateRange(int startTs,int endTs,int startTime,int stopTime)
    {
        byte[] packet = new byte[32];

        // A fixed 0x3C at byte 6, then four little-endian ints at 8, 12, 16 and 20; bytes 24 to 31
        // stay zero.
        packet[6] = 0x3C;
        System.arraycopy(Packet.intToByteArray_Little(startTs), 0, packet,
                8, 4);

        System.arraycopy(Packet.intToByteArray_Little(endTs), 0, packet,
                12, 4);

        System.arraycopy(Packet.intToByteArray_Little(startTime), 0, packet,
                16, 4);

        System.arraycopy(Packet.intToByteArray_Little(stopTime), 0, packet,
                20, 4);
        sendIoCommand(packet, 278);
    }

    public void setSdFormatAll()
    {
        byte[] data = new byte[12];

        // These 12 bytes match setDisplayMode(45) and setFormatParams(45, 0) exactly, since all
        // three write only bytes 5, 6 and 10 of the same size under 4097.
        data[5] = 45;
        data[6] = 8;
        sendIoCommand(data,
                                4097);

    }

    public void setAudioEnable(int isEable)
    {
        byte[] data = new byte[8];
        data[5] = 0x01;
        data[6] = (byte)isEable;
        sendIoCommand(data,
                                274);

    }

    public void setPlayMode(boolean isPause)
    {
        byte[] data = new byte[8];
        data[5] = 0x01;
        // The same eight bytes (byte 5 = 1) go out either way; only the id changes, 8508 to pause
        // and 58 otherwise.
        if(isPause)
            sendIoCommand(data,
                                    8508);
        else
            sendIoCommand(data,
                                    58);

    }

    public void setVideoParams(int fbl,int quality,int videoToSd)
    {

        byte[] data = new byte[20];

        // videoToSd goes in byte 5 and a fixed 0x3C in byte 6, as in setDateRange, with fbl at 8
        // and quality at 12 as little-endian ints.
        data[5] = (byte)videoToSd;
        data[6] = 0x3C;
        System.arraycopy(Packet.intToByteArray_Little(fbl), 0, data,
                8, 4);

        System.arraycopy(Packet.intToByteArray_Little(quality), 0, data,
                12, 4);

        sendIoCommand(data,
                                256);

    }

    public void setPlaybackRange(int startTs,int endTs)
    {
        byte[] data = new byte[20];

        // A fixed 0x91 at byte 6, with the start and end values as little-endian ints at 8 and 12,
        // under 258.
        data[6] = (byte)0x91;

        System.arraycopy(Packet.intToByteArray_Little(startTs), 0, data,
                8, 4);

        System.arraycopy(Packet.intToByteArray_Little(endTs), 0, data,
                12, 4);

        sendIoCommand(data, 258);

    }

    public void setFileName(int offset,int timeRes,String fileName)
    {
        byte[] data = new byte[24];

        // offset and timeRes are single bytes at 0 and 1, and the name starts at 2, so 22 bytes
        // fit and a longer name makes arraycopy throw.
        data[0] = (byte)offset;
        data[1] = (byte)timeRes;
        byte[] fileNameData = fileName.getBytes();
        System.arraycopy(fileNameData, 0, data,
                2, fileNameData.length);
        sendIoCommand(data, 8468);
    }

    public void sendRawCommand(byte[] packet)
    {
        // Same as sendRawData but under 8500; the caller's array is sent as given.
        sendIoCommand(packet, 8500);
    }

    public void setFormatParams(int index,int timeRes)
    {

        byte[] data = new byte[12];

        // index goes in byte 5, timeRes in byte 10, and byte 6 is fixed at 8 under the shared id
        // 4097.
        data[5] = (byte)index;
        data[6] = 8;
        data[10] = (byte)timeRes;
        sendIoCommand(data,
                                4097);


    }

    public void setZoomSpeed(int zoomSpeed)
    {
        byte[] packet = new byte[20];

        packet[0] = (byte)zoomSpeed;
        sendIoCommand(packet, 8486);

    }
    /**
     * For a device known to DeviceManager whose incar flag is 0, the PIR setting is re-sent first.
     * Option 4 sends pir 0 through setPir without saving it; any other option re-sends the pir
     * saved for uid, provided context and uid are non-null. An unknown uid or a non-zero incar
     * skips that step, so only the detection-time command goes out.
     */
    public void setDetectTime(String uid,int detectTime,Context context)
    {

        CameraDevice dev = DeviceManager.getDevice(uid);
        if(dev!=null)
        {
            if(dev.deviceInfo.incar ==0)
            {
                if(detectTime !=4)
                {
                    if(context !=null && uid !=null)
                        setPir(uid,SharedPreferencesMaganger.getDevicePir(context,uid),context);
                }
                else
                {

                    setPir(null,0,null);
                }
            }
        }

        // map the selected option to the detection time sent to the device
        switch (detectTime)
        {
            case 0:
                detectTime = 1;
                break;
            case 1:
                detectTime = 15;
                break;
            case 2:
                detectTime = 30;
                break;
            case 3:
                detectTime = 60;
                break;
            case 4:
                detectTime = 255;
                break;
        }

        LogUtils.dTag(logTag,"setDt:"+detectTime);
        byte[] packet = new byte[12];
        // Option 3 arrives here as 60. A value outside 0 to 4, such as 120, passes through
        // unchanged, and anything above 255 keeps only its low byte.
        packet[6] = (byte) detectTime;
        sendIoCommand(packet,
                                30);

    }

    public void setIrMode(int mode)
    {
        byte[] data = new byte[12];
        data[6] = (byte)mode;
        // mode goes in byte 6 of a 12-byte buffer under 292, while setIrCut writes index and mode
        // at bytes 0 and 1 under 8704.
        sendIoCommand(data, 292);
    }

    public void setIrCut(int index,int mode)
    {

        byte[] packet = new byte[20];

        packet[0] = (byte)index;
        packet[1] = (byte)mode;
        sendIoCommand(packet, 8704);

    }

    public void setAutoFocus(int isEable)
    {
        byte[] packet = new byte[20];

        packet[0] = (byte)isEable;
        sendIoCommand(packet, 8708);

    }

    /**
     * focus fills bytes 0 to 3 of 20 as a little-endian int; getLensZoom asks for the current
     * value under 8482.
     */
    public void setLensZoom(int focus)
    {
        LogUtils.dTag("guo..","setLensZoom="+focus);
        byte[] packet = new byte[20];

        byte[] data = Packet.intToByteArray_Little(focus);
        System.arraycopy(data, 0, packet, 0, 4);
        sendIoCommand(packet, 8480);

    }

    /**
     * Four little-endian ints (X, Y, width and height) at 0, 4, 8 and 12; bytes 16 to 23 stay
     * zero.
     */
    public void setPixelRegion(int POINT_X, int POINT_Y, int width, int height) {

        LogUtils.dTag("guo..","uPixel_X="+POINT_X+",uPixel_Y="+POINT_Y+",uWidth="+width
        +",uHeight="+height);

        byte[] packet = new byte[24];
        System.arraycopy(Packet.intToByteArray_Little(POINT_X), 0, packet, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(POINT_Y), 0, packet, 4, 4);
        System.arraycopy(Packet.intToByteArray_Little(width), 0, packet, 8, 4);
        System.arraycopy(Packet.intToByteArray_Little(height), 0, packet, 12, 4);
        sendIoCommand(packet, 8484);
    }

    public void setOsdEnable(int enable)
    {

        byte[] packet = new byte[8];
        packet[5] = 1;
        packet[6] = (byte)enable;
        sendIoCommand(packet,
                264);
    }

    /**
     * Bytes 4 and 28 are set to 1 around a 20-byte name slot at 8 to 27, and no length byte is
     * written. Longer names are cut to their first 20 bytes, which can split a multi-byte
     * character; a 25-byte name keeps bytes 0 to 19.
     */
    public void setDeviceName(String deviceName)
    {

        byte[] packet = new byte[32];
        packet[4] = 0x01;
        byte[] deviceNameBuffer = deviceName.getBytes();
        System.arraycopy(deviceNameBuffer, 0, packet,
                8, Math.min(deviceNameBuffer.length, 20));
        packet[28] = 0x01;
        sendIoCommand(packet,
                38);


    }


    /**
     * uid fills from 0 and dsn from 32, 32 bytes each, followed by 0xffee as a little-endian short
     * (EE FF) at 64. Byte 66 is 0 when the helper returns 45 for pwd, and 1 for any other result.
     * The encoded token's length goes to 67 and its characters start at 68. Lengths up to 127
     * work; 128 or more turns negative in the byte cast and arraycopy throws.
     */
    public void setCountryInfo(String uid,String dsn,String token,String pwd)
    {
        byte[] packet = new byte[196];
        byte[] strUid = uid.getBytes();
        byte[] strDsn = dsn.getBytes();
        System.arraycopy(strUid, 0, packet, 0, strUid.length);
        System.arraycopy(strDsn, 0, packet, 32, strDsn.length);
        byte[] operationType = Packet.shortToByteArray_Little((short) 0xffee);
        System.arraycopy(operationType, 0, packet, 64, 2);

        LogUtils.eTag("","UbiaApplication.myCountryCode:"+UbiaApplication.myCountryCode);

        if(StringUtils.getCurrentLocaltionISOCountryCodeNumber(pwd) ==45)
        {
            packet[66] = (byte) 0;
        }
        else
        {
            packet[66] = (byte) 1;
        }
        // the token is sent as URL-safe Base64
        String src = new String(Base64.encode(token.getBytes(), Base64.DEFAULT));
        // The length is taken before the character swaps. Each swap replaces one ASCII character
        // with another, so the stored count still matches the copied bytes.
        packet[67] = (byte) src.getBytes().length;
        src = src.replace("+", "-").replace("/", "_").replace("=", ",");
        System.arraycopy(src.getBytes(), 0, packet, 68, packet[67]);

        sendIoCommand(packet,
                                818);
    }
    /**
     * Fixes the user name to "admin" and passes every other argument to setupDevice unchanged.
     */
    public void setupAdminDevice(String deviceName,String pwd,int timeZone,short videoType,short SDType,String uid)
    {
         setupDevice(deviceName,"admin",pwd,timeZone,videoType,SDType,uid);

    }


    /**
     * Fills a 400-byte setup buffer under id 42. The user name goes at 0 and the password at 32
     * (32 bytes each), timeZone as one byte at 64, 1 at 65, the daylight flag at 66 and the name's
     * byte length at 67. Then come videoType and SDType as little-endian shorts at 68 and 70,
     * epoch seconds at 72, the zone offset at 76, the name from 144, 2 at 339, and a non-empty uid
     * from 340. A null pwd becomes "admin".
     */
    public void setupDevice(String deviceName,String userName,String pwd,int timeZone,short videoType,short SDType,String uid)
    {
        LogUtils.dTag(logTag,"setupDevice:..name="+deviceName);
        int timeZoneDiff = UbiaUtil.getTimeZoneDiffSec();
        int tsLong = (int) (System.currentTimeMillis()/1000);
        int daylight = UbiaUtil.isDaylightTime() ? 1 : 0;

        byte[] packet = new byte[400];
        byte[] userNameByte = userName.getBytes();
        if(pwd==null)
            pwd = "admin";

        byte[] pwdByte = pwd.getBytes();
        System.arraycopy(userNameByte, 0, packet, 0, userNameByte.length);
        System.arraycopy(pwdByte, 0, packet, 32, pwdByte.length);

        byte[] strByte = deviceName.getBytes();
        // The byte cast keeps the low 8 bits, so a timeZone of -5 is sent as 0xFB.
        packet[64] = (byte) timeZone;
        packet[65] = 1;
        packet[66] = (byte) daylight;
        packet[67] = (byte) deviceName.getBytes().length;

        System.arraycopy(Packet.shortToByteArray_Little(videoType), 0, packet,
                68, 2);
        System.arraycopy(Packet.shortToByteArray_Little(SDType), 0, packet,
                70, 2);
        System.arraycopy(Packet.intToByteArray_Little(tsLong), 0, packet,
                72, 4);
        System.arraycopy(Packet.intToByteArray_Little(timeZoneDiff), 0, packet,
                76, 4);

        System.arraycopy(strByte, 0, packet, 144, strByte.length);

        packet[339] = 2;

        if (!StringUtils.isEmpty(uid)) {
            byte[] uidBuffer = uid.getBytes();
            System.arraycopy(uidBuffer, 0, packet, 340, uidBuffer.length);
        }
        sendIoCommand(packet,
                                42);

    }

    /**
     * Same header as setupDevice for user "admin", but sent under id 32, with address at 208,
     * cloudAddress at 272, keyAddress at 340 and a non-empty uid from 364. A null pwd is not
     * replaced here, so getBytes throws NullPointerException. The address slots hold 64 bytes
     * each, and keyAddress has 24 before the uid slot.
     */
    public void setupDeviceExtended(String deviceName,String pwd,int timeZone,short videoType,short SDType,String address,String cloudAddress,String keyAddress,String uid)
    {
        int timeZoneDiff = UbiaUtil.getTimeZoneDiffSec();
        int tsLong = (int) (System.currentTimeMillis()/1000);
        int daylight = UbiaUtil.isDaylightTime() ? 1 : 0;


        byte[] packet = new byte[400];
        byte[] userNameByte = "admin".getBytes();
        byte[] pwdByte = pwd.getBytes();
        System.arraycopy(userNameByte, 0, packet, 0, userNameByte.length);
        System.arraycopy(pwdByte, 0, packet, 32, pwdByte.length);

        byte[] strByte = deviceName.getBytes();
        byte[] addrByte = address.getBytes();
        byte[] cloudByte = cloudAddress.getBytes();
        byte[] keyByte = keyAddress.getBytes();
        packet[64] = (byte) timeZone;
        packet[65] = 1;
        packet[66] = (byte) daylight;
        packet[67] = (byte) strByte.length;

        System.arraycopy(Packet.shortToByteArray_Little(videoType), 0, packet,
                68, 2);
        System.arraycopy(Packet.shortToByteArray_Little(SDType), 0, packet,
                70, 2);
        System.arraycopy(Packet.intToByteArray_Little(tsLong), 0, packet,
                72, 4);
        System.arraycopy(Packet.intToByteArray_Little(timeZoneDiff), 0, packet,
                76, 4);

        System.arraycopy(strByte, 0, packet, 144, strByte.length);
        System.arraycopy(addrByte, 0, packet, 208, addrByte.length);
        System.arraycopy(cloudByte, 0, packet, 272, cloudByte.length);
        packet[339] = 2;
        System.arraycopy(keyByte, 0, packet, 340, keyByte.length);


        if (!StringUtils.isEmpty(uid)) {
            byte[] uidBuffer = uid.getBytes();
            System.arraycopy(uidBuffer, 0, packet, 364, uidBuffer.length);
        }
        sendIoCommand(packet,
                            32);
    }

    public void setPlugOutDetect(int openState)
    {
        byte[] data = new byte[8];
        data[5] = 0x01;
        data[6] = (byte) openState;
        sendIoCommand(data,
                                66);

    }

    public void setVideoToSd(int open)
    {
        byte[] data = new byte[8];
        // open goes in byte 5 rather than 6, under 4676.
        data[5] = (byte) open;

        sendIoCommand(data,
                                4676);

    }

    /**
     * Starts a server version check for dev and reports through h4g, which becomes the shared
     * handler. The request map carries the module version under version_4g or wifi_version,
     * depending on is4GDevice, plus device_uid, host_version, is_lite false and zone_id. lastFwVer
     * and moduleVersionCode are zeroed and both stored firmware requests cleared first.
     */
    public void checkFirmwareUpdates(Context ctx, CameraDevice dev,String versionHost,String versionWifi,Handler h4g)
    {
        handler = h4g;
        dev.deviceInfo.lastFwVer =0;
        moduleVersionCode =0;
        CheckVerJsonBean checkVerJsonBean = new CheckVerJsonBean();
        if(versionHost !=null) {
            checkVerJsonBean.setHost_version(versionHost);
        }
        if(versionWifi!=null) {
            if(!dev.deviceInfo.is4GDevice)
                checkVerJsonBean.setWifi_version(versionWifi);
            else
                checkVerJsonBean.setVersion_4g(versionWifi);
        }
        try
        {
            checkVerJsonBean.setProduct_id(Integer.parseInt(dev.deviceInfo.productId));
        }catch (Exception e){e.printStackTrace();}



        checkVerJsonBean.setDevice_uid(dev.getViewPassword());
        checkVerJsonBean.setZone_id(dev.deviceInfo.zoneid);
        Map<String, Object> Authparams = new LinkedHashMap<>();

        if(dev.deviceInfo.is4GDevice) {
            Authparams.put("version_4g", versionWifi);
        }
        else {
            Authparams.put("wifi_version", versionWifi);
        }
        Authparams.put("device_uid", dev.getViewPassword());
        Authparams.put("host_version", versionHost);
        Authparams.put("is_lite", false);
        Authparams.put("zone_id", dev.deviceInfo.zoneid);

        hostFirmware = null;
        moduleFirmware = null;
        ApiClient.getInstance().checkVersionV3(Authparams,
                                                              new ResultHandler<CheckVerJsonBean.ResultV3>()
                                                              {
                                                                  @Override
                                                                  public void onFailure(String message,
                                                                                        Throwable throwable)
                                                                  {

                                                                  }

                                                                  @Override
                                                                  public void onResult(int statusCode, ResultBase<CheckVerJsonBean.ResultV3> result)
                                                                  {
                                                                      // Host and module results are merged: a true from
                                                                      // the host part is kept, and only a false one is
                                                                      // replaced by the module value. So either part being
                                                                      // newer or required makes the final message say so.
                                                                      boolean is_required = false;
                                                                      boolean is_newer_version = false;

                                                                      if(result.getData().getResult().getHost() !=null)
                                                                      {
                                                                          hostVersion = result.getData().getResult().getHost().getVersion();

                                                                          // A missing host version, or one with fewer than
                                                                          // four parts, ends the callback here, before the
                                                                          // module part is read and before any handler
                                                                          // message.
                                                                          if(hostVersion ==null)
                                                                              return;
                                                                          String[] tmpVersion = hostVersion.split("\\.");
                                                                          if(tmpVersion.length <4)
                                                                              return;
                                                                          if(result.getData().getResult().getHost().getFile_type() == 0x02)
                                                                          {
                                                                              hostVersionCode = Integer.parseInt(tmpVersion[1]) << 16 | 1 << 24 |Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                                                          }else
                                                                          {
                                                                              hostVersionCode = Integer.parseInt(tmpVersion[0]) << 24 |Integer.parseInt(tmpVersion[1]) << 16 | Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                                                          }
                                                                          hostDescription = result.getData().getResult().getHost().getDsc();
                                                                          dev.deviceInfo.lastFwVer = Integer.parseInt(tmpVersion[1]) << 16 | Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                                                          dev.deviceInfo.lastVersion = hostVersion;
                                                                          hostFirmware = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                                                          hostFirmware.setVersion(hostVersionCode);
                                                                          hostFirmware.setFile_type((byte) result.getData().getResult().getHost().getFile_type());
                                                                          hostFirmware.setFile_size(result.getData().getResult().getHost().getFile_size());
                                                                          hostFirmware.setFile_md5_len((byte) result.getData().getResult().getHost().getMd5().length());
                                                                          hostFirmware.setMd5sum(result.getData().getResult().getHost().getMd5().getBytes());
                                                                          hostFirmware.setFile_url(result.getData().getResult().getHost().getFilename().getBytes());
                                                                          hostFirmware.setFile_url_len((byte) result.getData().getResult().getHost().getFilename().length());

                                                                          is_required = result.getData().getResult().getHost().isIs_required();
                                                                          is_newer_version = result.getData().getResult().getHost().isIs_newer_verison();
                                                                          // The flag stored under device uid plus version
                                                                          // string is created as 0 only when it is absent
                                                                          // (-1), so a value already stored for that version
                                                                          // is left as it is.
                                                                          if(is_newer_version)
                                                                          {
                                                                              int key = SharedPreferencesMaganger.getFwRedFlag(ctx, dev.getViewPassword()+dev.deviceInfo.lastVersion);
                                                                              if(key ==-1)
                                                                              {
                                                                                  SharedPreferencesMaganger.setFwRedFlag(ctx, dev.getViewPassword() + dev.deviceInfo.lastVersion, 0);
                                                                              }
                                                                          }

                                                                      }

                                                                      // Picks the 4G or Wi-Fi part of the reply by device
                                                                      // type. When that part is missing, moduleFirmware
                                                                      // stays null and the flags keep their host values.
                                                                      if(dev.deviceInfo.is4GDevice ? result.getData().getResult().get_$4G() !=null : result.getData().getResult().getWifi() !=null)
                                                                      {

                                                                          if(dev.deviceInfo.is4GDevice)
                                                                          {
                                                                              moduleVersion = result.getData().getResult().get_$4G().getVersion();
                                                                              // Here too a bad version ends the callback without a
                                                                              // message, even when the host part was parsed and
                                                                              // hostFirmware is already set.
                                                                              if(moduleVersion ==null)
                                                                                  return;
                                                                              String[] tmpVersion = moduleVersion.split("\\.");

                                                                              if(tmpVersion.length <4)
                                                                                  return;
                                                                              moduleVersionCode = Integer.parseInt(tmpVersion[0]) << 24 |Integer.parseInt(tmpVersion[1]) << 16 | Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                                                              description = result.getData().getResult().get_$4G().getDsc();
                                                                              String md5Text = result.getData().getResult().get_$4G().getMd5();
                                                                              String url = result.getData().getResult().get_$4G().getFilename();
                                                                              if(!is_required)
                                                                              {
                                                                                  is_required = result.getData().getResult().get_$4G().isIs_required();
                                                                              }
                                                                              if(!is_newer_version)
                                                                              {
                                                                                  is_newer_version = result.getData().getResult().get_$4G().isIs_newer_verison();
                                                                              }
                                                                              dev.deviceInfo.lastModuleVersion = moduleVersion;

                                                                              moduleFirmware = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                                                              moduleFirmware.setVersion(moduleVersionCode);
                                                                              moduleFirmware.setFile_type((byte) result.getData().getResult().get_$4G().getFile_type());
                                                                              moduleFirmware.setFile_size(result.getData().getResult().get_$4G().getFile_size());
                                                                              moduleFirmware.setFile_md5_len((byte) md5Text.length());
                                                                              moduleFirmware.setMd5sum(md5Text.getBytes());
                                                                              moduleFirmware.setFile_url(url.getBytes());
                                                                              moduleFirmware.setFile_url_len((byte) url.length());

                                                                              if(is_newer_version)
                                                                              {
                                                                                  int key = SharedPreferencesMaganger.getFwRedFlag(ctx, dev.getViewPassword()+dev.deviceInfo.lastModuleVersion);
                                                                                  if(key ==-1)
                                                                                  {
                                                                                      SharedPreferencesMaganger.setFwRedFlag(ctx, dev.getViewPassword() + dev.deviceInfo.lastModuleVersion, 0);
                                                                                  }
                                                                              }
                                                                          }else
                                                                          {
                                                                              // Mirrors the 4G branch field for field, reading the
                                                                              // Wi-Fi part of the reply instead.
                                                                              moduleVersion = result.getData().getResult().getWifi().getVersion();
                                                                              if(moduleVersion ==null)
                                                                                  return;
                                                                              String[] tmpVersion = moduleVersion.split("\\.");

                                                                              if(tmpVersion.length <4)
                                                                                  return;
                                                                              moduleVersionCode = Integer.parseInt(tmpVersion[0]) << 24 |Integer.parseInt(tmpVersion[1]) << 16 | Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                                                              description = result.getData().getResult().getWifi().getDsc();
                                                                              String md5Text = result.getData().getResult().getWifi().getMd5();
                                                                              String url = result.getData().getResult().getWifi().getFilename();
                                                                              if(!is_required)
                                                                              {
                                                                                  is_required = result.getData().getResult().getWifi().isIs_required();
                                                                              }
                                                                              if(!is_newer_version)
                                                                              {
                                                                                  is_newer_version = result.getData().getResult().getWifi().isIs_newer_verison();
                                                                              }
                                                                              dev.deviceInfo.lastModuleVersion = moduleVersion;

                                                                              moduleFirmware = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                                                              moduleFirmware.setVersion(moduleVersionCode);
                                                                              moduleFirmware.setFile_type((byte) result.getData().getResult().getWifi().getFile_type());
                                                                              moduleFirmware.setFile_size(result.getData().getResult().getWifi().getFile_size());
                                                                              moduleFirmware.setFile_md5_len((byte) md5Text.length());
                                                                              moduleFirmware.setMd5sum(md5Text.getBytes());
                                                                              moduleFirmware.setFile_url(url.getBytes());
                                                                              moduleFirmware.setFile_url_len((byte) url.length());
                                                                              if(is_newer_version)
                                                                              {
                                                                                  int key = SharedPreferencesMaganger.getFwRedFlag(ctx, dev.getViewPassword()+dev.deviceInfo.lastModuleVersion);
                                                                                  if(key ==-1)
                                                                                  {
                                                                                      SharedPreferencesMaganger.setFwRedFlag(ctx, dev.getViewPassword() + dev.deviceInfo.lastModuleVersion, 0);
                                                                                  }
                                                                              }
                                                                          }



                                                                      }

                                                                      // Posts what 0 with obj false when neither request
                                                                      // was built or nothing is newer, and what 1 with obj
                                                                      // set to the merged is_required when something is
                                                                      // newer. Example: host newer but not required, and
                                                                      // module not newer but required, gives what 1 with
                                                                      // obj true.
                                                                      if (handler != null) {
                                                                          if(hostFirmware ==null && moduleFirmware ==null)
                                                                          {
                                                                              Message msg = new Message();
                                                                              msg.obj = false;
                                                                              msg.what = 0;
                                                                              handler.sendMessage(msg);
                                                                              return;
                                                                          }
                                                                          if(!is_newer_version)
                                                                          {
                                                                              Message msg = new Message();
                                                                              msg.obj = false;
                                                                              msg.what = 0;
                                                                              handler.sendMessage(msg);
                                                                          }else
                                                                          {
                                                                              Message msg = new Message();
                                                                              msg.obj = is_required;
                                                                              msg.what = 1;
                                                                              handler.sendMessage(msg);
                                                                          }
                                                                      }
                                                                  }
                                                              }
        );

    }

    /**
     * Sends the Wi-Fi request from checkFirmwareVersion under 4631, the id sendFirmwareUpdate also
     * uses. false means no such request was built; true means it was handed to the session,
     * whatever the send returned.
     */
    public boolean sendNewFirmware()
    {
        if(wifiFirmware ==null)
        {
            return false;
        }else
        {
            sendIoCommand(wifiFirmware.getData(),4631);
            return true;
        }
    }

    /**
     * Picks moduleFirmware for is4G and hostFirmware otherwise, and sends its getData bytes under
     * 4631. Until a version-check reply has filled the chosen field, it returns false and sends
     * nothing.
     */
    public boolean sendFirmwareUpdate(boolean is4G)
    {
        if(is4G) {
            if (moduleFirmware != null) {
                sendIoCommand(moduleFirmware.getData(), 4631);
                return true;
            } else {
                return  false;
            }
        }else {
            if (hostFirmware != null) {
                sendIoCommand(hostFirmware.getData(), 4631);
                return true;
            } else {
                return  false;
            }
        }
    }

    /**
     * Runs checkFirmwareVersion with no current versions and a null handler, so results land only
     * in the firmware fields. Passing null also drops any handler an earlier check had set.
     */
    public void checkFirmware(Context ctx,CameraDevice dev,String wifiVersion,int newModuleVersion,boolean is4G) {
        checkFirmwareVersion(ctx, dev, wifiVersion, newModuleVersion, 0, null, null,is4G, null);
    }

    /**
     * Posts a JSON bean with wifiVersion as token, a package id, the current versions, the device
     * uid and the zone. On a code-0 success it builds moduleFirmware when is4G, hostFirmware when
     * newModuleVersion is non-zero, or wifiFirmware otherwise, and posts one message to the shared
     * handler. Any failure inside onSuccess posts obj false instead, while onFailure only logs.
     */
    public void checkFirmwareVersion(Context ctx,CameraDevice dev,String wifiVersion,int newModuleVersion,int fix,String currentVersion,String currentModule,boolean is4G,Handler h4g)
    {
        handler = h4g;
        dev.deviceInfo.lastFwVer =0;
        moduleVersionCode =0;
        ApiClient client = ApiClient.getInstance();
        CheckVerJsonBean jsonBean = new CheckVerJsonBean();
        jsonBean.setToken(wifiVersion);

        // the package id is the top byte of the version
        int pkid = localVersion & 0xff000000;
        pkid = pkid >> 24;

        // Outside the 4G case, a non-zero newModuleVersion is used directly as the package id.
        // Otherwise the id is the top byte of dev's fwVer4G, so 0x05020304 gives 5.
        if(!is4G && newModuleVersion !=0)
        {
            pkid = newModuleVersion;
        }
        else
        {
            pkid = dev.deviceInfo.fwVer4G & 0xff000000;
            pkid = pkid >> 24;

        }

        // The arithmetic shift keeps the sign, so a top byte of 0xC8 yields -56, and adding 256
        // gives 200.
        if(pkid<0){
            pkid +=256;
        }

        jsonBean.setPkid(pkid+"");
        LogUtils.dTag("guo..","getLastVersion:"+pkid);
        if(currentVersion !=null)
            jsonBean.setHost_version(currentVersion);
        if(currentModule !=null)
        {
            if(!dev.deviceInfo.is4GDevice)
                jsonBean.setWifi_version(currentModule);
            else
                jsonBean.setVersion_4g(currentModule);
        }


        jsonBean.setDevice_uid(dev.getViewPassword());

        jsonBean.setZone_id(dev.deviceInfo.zoneid);

        client.checkVersion(ctx,jsonBean, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                LogUtils.dTag("guo..checkVersion",error.getMessage());
                super.onFailure(statusCode, headers, responseBody, error);

            }

            @Override public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                super.onSuccess(statusCode, headers, responseBody);
                String response = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    LogUtils.dTag(logTag,"checkVersion:response="+response);
                    // Only code 0 is parsed into the bean; any other code leads to the same false
                    // message as a failed parse.
                    if(code ==0)
                    {
                        CheckVerJsonBean.Result bean = new Gson().fromJson(response, CheckVerJsonBean.Result.class);
                        CheckVerJsonBean.Result.Data result = bean.getData();
                        boolean _$4GUpdate = false;
                        if(result !=null)
                        {
                            if(is4G) {
                                moduleVersion = result.getVersion();
                                // These throws are caught below and turned into the obj false
                                // message, so a malformed version never reaches the handler as a
                                // result.
                                if(moduleVersion ==null)
                                    throw new IllegalStateException("version: " + moduleVersion);
                                String[] tmpVersion = moduleVersion.split("\\.");

                                if(tmpVersion.length <4)
                                    throw new IllegalStateException("version: " + moduleVersion);
                                moduleVersionCode = Integer.parseInt(tmpVersion[0]) << 24 | Integer.parseInt(tmpVersion[1]) << 16 | Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                description = result.getDsc();
                                String md5Text = result.getMd5();
                                String url = result.getfilename();
                                _$4GUpdate = result.isIs_required();

                                moduleFirmware = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();

                                moduleFirmware.setVersion(moduleVersionCode);
                                moduleFirmware.setFile_type((byte) result.getfile_type());
                                moduleFirmware.setFile_size(result.getfile_size());
                                moduleFirmware.setFile_md5_len((byte) md5Text.length());
                                moduleFirmware.setMd5sum(md5Text.getBytes());
                                moduleFirmware.setFile_url(url.getBytes());
                                moduleFirmware.setFile_url_len((byte) url.length());

                                // A 4G success posts what 0 with arg1 1 and obj is_required, while
                                // a 4G failure posts what 0 with arg1 0, so arg1 alone separates
                                // the two.
                                if (handler != null) {
                                    Message msg = new Message();
                                    msg.obj = _$4GUpdate;
                                    msg.what = 0;
                                    msg.arg1 = 1;
                                    handler.sendMessage(msg);
                                }
                            }else
                            {
                                String md5Text = result.getMd5();
                                String url = result.getfilename();

                                if(newModuleVersion !=0)
                                {
                                    hostVersion = result.getVersion();
                                    if(hostVersion ==null)
                                        throw new IllegalStateException("version: " + hostVersion);
                                    String[] tmpVersion = hostVersion.split("\\.");
                                    if(tmpVersion.length <4)
                                        throw new IllegalStateException("version: " + hostVersion);

                                    if(result.getfile_type() == 0x02)
                                    {
                                        hostVersionCode = Integer.parseInt(tmpVersion[1]) << 16 | 1 << 24 |Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                    }else
                                    {
                                        hostVersionCode = Integer.parseInt(tmpVersion[0]) << 24 |Integer.parseInt(tmpVersion[1]) << 16 | Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                    }


                                    hostDescription = result.getDsc();
                                    dev.deviceInfo.lastFwVer = Integer.parseInt(tmpVersion[1]) << 16 | Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                    dev.deviceInfo.lastVersion = hostVersion;
                                    hostFirmware = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                    hostFirmware.setVersion(hostVersionCode);
                                    hostFirmware.setFile_type((byte) result.getfile_type());
                                    hostFirmware.setFile_size(result.getfile_size());
                                    hostFirmware.setFile_md5_len((byte) md5Text.length());
                                    hostFirmware.setMd5sum(md5Text.getBytes());
                                    hostFirmware.setFile_url(url.getBytes());
                                    hostFirmware.setFile_url_len((byte) url.length());
                                }else
                                {
                                    // A missing or short version here throws from split or the
                                    // array index and ends in the false message through the catch
                                    // below.
                                    moduleVersion = result.getVersion();
                                    String[] tmpVersion = moduleVersion.split("\\.");
                                    moduleVersionCode = Integer.parseInt(tmpVersion[0]) << 24 | Integer.parseInt(tmpVersion[1]) << 16 | Integer.parseInt(tmpVersion[2]) << 8 | Integer.parseInt(tmpVersion[3]) << 0;
                                    description = result.getDsc();
                                    wifiFirmware = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                    wifiFirmware.setVersion(moduleVersionCode);
                                    wifiFirmware.setFile_type((byte) result.getfile_type());
                                    wifiFirmware.setFile_size(result.getfile_size());
                                    wifiFirmware.setFile_md5_len((byte) md5Text.length());
                                    wifiFirmware.setMd5sum(md5Text.getBytes());
                                    wifiFirmware.setFile_url(url.getBytes());
                                    wifiFirmware.setFile_url_len((byte) url.length());
                                }
                                LogUtils.dTag("guo..","md5Sum="+md5Text+".len="+md5Text.length());
                                if (handler != null) {
                                    Message msg = new Message();
                                    msg.obj = result.isIs_required();
                                    // arg1 is 1 only when both versions are known and the server's
                                    // is higher, such as fwVer 0x020A04 against lastFwVer
                                    // 0x020A05. On the Wi-Fi branch lastFwVer is still the 0 set
                                    // at the start, so arg1 is 0.
                                    if (dev.deviceInfo.fwVer > 0 && dev.deviceInfo.lastFwVer> 0) {
                                        if (dev.deviceInfo.lastFwVer > dev.deviceInfo.fwVer) {
                                            msg.arg1 = 1;
                                        } else {
                                            msg.arg1 = 0;
                                        }
                                    } else {
                                        msg.arg1 = 0;
                                    }
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                        else
                        {
                            // A code-0 reply without data gives obj false and arg1 0, with what
                            // chosen by is4G as in the other failure paths.
                            if (handler != null) {
                                Message msg = new Message();
                                msg.obj = false;
                                if(is4G)
                                    msg.what = 0;
                                else {
                                    msg.what = 1;
                                }
                                msg.arg1 = 0;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                    else
                    {
                        if (handler != null) {
                            Message msg = new Message();
                            msg.obj = false;
                            if(is4G)
                                msg.what = 0;
                            else {
                                msg.what = 1;
                            }
                            msg.arg1 = 0;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    if (handler != null) {
                        Message msg = new Message();
                        msg.obj = false;
                        if(is4G)
                            msg.what = 0;
                        else {
                            msg.what = 1;
                        }
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    }
                    e.printStackTrace();
                }

            }
        });
    }

    public boolean isOlderVersion(String dv, String tv) {
        boolean isOlder = false;
        try {
            String[] dvsl = dv.split("\\.");
            String[] tvsl = tv.split("\\.");
            // the source version is read from its last two parts, the target from its first two
            int dvsi = Integer.parseInt(dvsl[2]) << 24 | Integer.parseInt(dvsl[3]) << 16;
            int tvsi = Integer.parseInt(tvsl[0]) << 24 | Integer.parseInt(tvsl[1]) << 16;

            LogUtils.dTag("guo..", "srcVer=" + dvsi + ",tagVer=" + tvsi);

            if (dvsi < tvsi) {
                isOlder = true;
            }
        } catch (Exception e) {
        }

        return isOlder;
    }

    /**
     * Debug dump of selected settings, one name:value pair per line.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("localVersion:"+localVersion+"\n");
        sb.append("videoQuality:"+videoQuality+"\n");
        sb.append("videoFlips:"+videoFlips+"\n");
        sb.append("envMode:"+envMode+"\n");
        sb.append("motionSensitivity:"+motionSensitivity+"\n");
        sb.append("alarmMode:"+alarmMode+"\n");
        sb.append("audioCodec:"+audioCodec+"\n");
        sb.append("recordMode:"+recordMode+"\n");
        sb.append("pir:"+pirLevel+"\n");
        sb.append("delayTime:"+delayTime+"\n");
        sb.append("timeZone:"+timeZone+"\n");
        sb.append("osdEnable:"+osdEnable+"\n");
        sb.append("enableDST:"+enableDST+"\n");
        sb.append("acPowerFreq:"+acPowerFreq+"\n");
        sb.append("country:"+country+"\n");
        sb.append("freeSize:"+freeSize+"\n");
        sb.append("totalSize:"+totalSize+"\n");

        sb.append("iccid:"+iccid+"\n");
        sb.append("providerCloud:"+providerCloud+"\n");
        sb.append("led:"+led+"\n");
        sb.append("dormancyTime:"+dormancyTime+"\n");
        sb.append("workMode:"+workMode+"\n");
        sb.append("firmwareVersion:"+firmwareVersion+"\n");
        sb.append("deviceMode:"+deviceMode+"\n");
        sb.append("deviceProduct:"+deviceProduct+"\n");
        sb.append("ssid:"+ssid+"\n");

        sb.append("pirAlarm:"+pirAlarm+"\n");
        sb.append("videoToSd:"+videoToSd+"\n");
        sb.append("sdMemoryDisplay:"+sdMemoryDisplay+"\n");
        sb.append("plugOutDetect:"+plugOutDetect+"\n");
        sb.append("SimRetry:"+simRetry+"\n");
        sb.append("inputVolume:"+inputVolume+"\n");
        sb.append("outputVolume:"+outputVolume+"\n");
        sb.append("personDet:"+personDet+"\n");
        sb.append("humanTrack:"+humanTrack+"\n");
        sb.append("curCarrier:"+curCarrier+"\n");
        sb.append("curCarrierSingal:"+curCarrierSignal+"\n");
        sb.append("optCarrier1:"+optCarrier1+"\n");
        sb.append("optCarrierSingal1:"+optCarrierSignal1+"\n");
        sb.append("optCarrier2:"+optCarrier2+"\n");
        sb.append("optCarrierSingal2:"+optCarrierSignal2+"\n");
        sb.append("sleepMode:"+sleepMode+"\n");
        sb.append("micMute:"+micMute+"\n");
        sb.append("speedUnit:"+speedUnit+"\n");
        // Every "ffffff" run is removed from the hex text, so a negative newMagic such as
        // 0xffffff12 prints as 12.
        sb.append("newMagic:"+Integer.toHexString(newMagic).replace("ffffff","")+"\n");
        return sb.toString();

    }


}
