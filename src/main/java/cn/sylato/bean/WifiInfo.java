package cn.sylato.bean;

/**
 * A Wi-Fi network seen by the device.
 */
public class WifiInfo {
	public String ssid;
	public int authMode;
	public int rssi;
	public int valid;
}
