package com.sylato.IOTC;

/**
 * Java side of the native Wi-Fi configuration library: it sends the network name and key to a
 * camera in setup mode and reports back through the registered IRegisterUBIAListener.
 */
public class WiFiDirectConfig {

	static {
		System.loadLibrary("WiFiDirectConfig");
	}

	public static native void registerUBICListener(IRegisterUBIAListener listener);

	public static native void unregisterUBICListener(IRegisterUBIAListener listener);

	public static native void StartnetConfig(String uid, String ssid, String key, int timeoutMs, int mode);

	public static native void StopConfig();

	// 0 until the configuration socket is open.
	public static native short GetSocketSrcPort();

	public static native int GetSocketSrcIPAddr();
}
