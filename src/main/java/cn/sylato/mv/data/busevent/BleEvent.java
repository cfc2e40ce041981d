/*
 * Mutable data holder for one BLE-related event: status and code, BLE and device type numbers,
 * video and image URLs, a device name prefix, a model number and a 4G flag. Each field has a plain
 * getter and setter with no validation or derived values. Until set, the ints read as 0, the flag
 * as false and the strings as null.
 */
package cn.sylato.mv.data.busevent;

public class BleEvent {
    private int status;
    /**
     * Public as well as having accessors, so callers can read or change it directly without going
     * through getBleType or setBleType.
     */
    public int bleType;
    private String videoUrl;
    private String imgUrl;
    private int code;
    private int deviceType; //设备类型
    /**
     * Public like bleType, so it can also be written directly, bypassing setUidPrefix.
     */
    public String uidPrefix; //设备前缀名称
    private boolean is4GDevice; //判断是否4G设备
    private int modelNum;

    public int getModelNum() {
        return modelNum;
    }

    public void setModelNum(int modelNum) {
        this.modelNum = modelNum;
    }

    public boolean isIs4GDevice() {
        return is4GDevice;
    }

    public void setIs4GDevice(boolean is4GDevice) {
        this.is4GDevice = is4GDevice;
    }

    public String getUidPrefix() {
        return uidPrefix;
    }

    public void setUidPrefix(String uidPrefix) {
        this.uidPrefix = uidPrefix;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBleType() {
        return bleType;
    }

    public void setBleType(int bleType) {
        this.bleType = bleType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
