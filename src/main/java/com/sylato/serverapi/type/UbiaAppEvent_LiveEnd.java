/*
 * Collects data about one finished live view and turns it into a flat key/value string list for
 * logging, identified by the EventId constant.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_LiveEnd {
    public static final String EventId = "live_end";

    public String DeviceUid;
    public Long IsFailed;
    public String ErrorCode;
    public Long BeginUtc;
    public Long DurationSec;
    public String DeviceNetType;
    public String DeviceFirmwareModelVersion;
    public String DeviceFirmwareModelNum;
    public String Device4GModelVersion;
    public String DeviceWifiModelVersion;
    public String DeviceHardwarePackage;
    public String ExtraInfo;

    /**
     * Builds [key1, value1, key2, value2, ...] in fixed field order, skipping each null field, so
     * the length is always even and the list is empty when every field is null; numbers go through
     * toString.
     */
    public List<String> ToLogParams()
    {
        // Capacity 24 fits all twelve fields as pairs, so a full list never has to grow.
        List<String> list = new ArrayList<>(24);
        // Example: DeviceUid "abc", DurationSec 30, the rest null gives ["uid", "abc",
        // "duration_sec_i", "30"].
        if(DeviceUid != null) {
            list.add("uid"); list.add(DeviceUid);
        }
        if(IsFailed != null) {
            list.add("is_failed_i"); list.add(IsFailed.toString());
        }
        if(ErrorCode != null) {
            list.add("err_code_e_s"); list.add(ErrorCode);
        }
        if(BeginUtc != null) {
            list.add("begin_utc_i"); list.add(BeginUtc.toString());
        }
        if(DurationSec != null) {
            list.add("duration_sec_i"); list.add(DurationSec.toString());
        }
        if(DeviceNetType != null) {
            list.add("net_type_e"); list.add(DeviceNetType);
        }

        if(DeviceFirmwareModelVersion != null) {
            list.add("firm_ver"); list.add(DeviceFirmwareModelVersion);
        }
        if(DeviceFirmwareModelNum != null) {
            list.add("firm_modelnum"); list.add(DeviceFirmwareModelNum);
        }
        if(Device4GModelVersion != null) {
            list.add("mver_4g"); list.add(Device4GModelVersion);
        }
        if(DeviceWifiModelVersion != null) {
            list.add("mver_wifi"); list.add(DeviceWifiModelVersion);
        }
        if(DeviceHardwarePackage != null) {
            list.add("hw_package"); list.add(DeviceHardwarePackage);
        }
        if(ExtraInfo != null) {
            list.add("extra_info"); list.add(ExtraInfo);
        }

        return list;
    }
 }
