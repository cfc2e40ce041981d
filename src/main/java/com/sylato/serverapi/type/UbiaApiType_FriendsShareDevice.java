package com.sylato.serverapi.type;

public class  UbiaApiType_FriendsShareDevice {
    public Long status;
    /**
     * is_orig is a Long 1/0 flag, not a Boolean.
     */
    public Long is_orig; // 是否初始创建(1: 是; 0: 否)
    public String device_uid; // 设备UID
    public String uuid; // 服务端UUID
    public String name; // 设备名称
}
