package cn.sylato.bean;

public class WifiInfo {
	public String ssid;
	public int authMode;
	public int rssi;
	public int valid;
}
