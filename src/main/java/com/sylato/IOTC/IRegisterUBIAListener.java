package com.sylato.IOTC;

import android.os.Bundle;

import cn.sylato.bean.DeviceInfo;

/**
 * Listener of WiFiDirectConfig: the native library reports the progress of a Wi-Fi configuration
 * through it.
 */
public interface IRegisterUBIAListener {

	void CallWifiConfigToAddDevice(int type, Bundle bundle);

	void CallbackNetConfigStatus(int place, int error, DeviceInfo info, int code);
}
