/*
 * One request entry naming which device's preset snapshot to delete, by its index.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DelPtzSnapRequestItem {
    public String device_uid; // 设备UID
    public Integer ptz_index; // 准备用于删除预置点快照标识，序号以0起始
}
