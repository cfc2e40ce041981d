/*
 * One request entry naming a stored preset snapshot by device, preset index, provider string,
 * bucket and image name.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmPtzSnapRequestItem {
    public String device_uid; // 设备UID
    public Integer ptz_index; // 准备用于确认预置点快照标识
    public String cloud_provider; // 要确认的预置点快照提供商标识，此为字符串(suggest)
    public String bucket; // 要确认的预置点快照存放bucket
    public String name; // 预置点快照图片名
}
