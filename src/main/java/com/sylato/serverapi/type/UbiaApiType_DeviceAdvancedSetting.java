package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceAdvancedSetting {
    /**
     * Enum-like settings are plain strings, so spelling and case must match the listed values.
     */
    public String alarm; // enum: "on", "off" 报警状态
    public String motion_detection; // enum: "on", "off" 移动侦测
    public String speed_unit; // enum: "km", "mile", "knot" 速度单位
    /**
     * Durations are strings of seconds, such as "30", so parse them before doing arithmetic.
     */
    public String record_duration; // second 录像时长
    public String record_time; // second 事件录像
    public String pir_detection; // enum: "high", "medium", "low", "off"  PIR侦测
    public String scene_mode; // enum: "indoor", "outdoor", "none" 场景模式
    public String image_flip; // enum: "h_mirror", "v_mirror", "hvmirror", "none" 图像翻转
    public String cloud_storage; // enum: "on", "off" 云存储状态
    public String power_frequency; // enum: "50hz", "60hz" 电流频率
    /**
     * The schedule list and sd_card_info may be null, for example on a device without an SD card.
     */
    public List<UbiaApiType_DeviceAdvancedSettingScheduleRecordArming> schedule_recording_arming; // schedule_recording_arming Action(Prefer)
    public String retry_time;
    public String notice_mode;
    public String led_indicator; // enum: "on", "off" 状态指示灯
    public String delay_time; // min 离家布防延时(录像设备0到5000ms，普通设备立即开启)
    public UbiaApiType_DeviceAdvancedSettingSDCardInfo sd_card_info; // 返回SDCard相关信息(非sdcard没有)
}
