/*
 * Write-only holder with seven setters and no getter, so its values can be read back only through
 * the fields, from inside the package or by reflection.
 */
package cn.sylato.bean;

/**
 * Device details added to an add-device failure log.
 */
public class LogExtraInfo {
	String bindType;
	String app_version;
	boolean is4GDevice;
	int modelnum;
	int deviceType;
	int simStatus;
	String user_loginID;
	public void setBindType(String bindType) {
		this.bindType = bindType;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setIs4GDevice(boolean is4GDevice) {
		this.is4GDevice = is4GDevice;
	}
	public void setModelnum(int modelnum) {
		this.modelnum = modelnum;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public void setSimStatus(int simStatus) {
		this.simStatus = simStatus;
	}
	public void setUser_loginID(String user_loginID) {
		this.user_loginID = user_loginID;
	}
}
