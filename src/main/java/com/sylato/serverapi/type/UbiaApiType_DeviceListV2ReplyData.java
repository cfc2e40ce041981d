/*
 * Reply envelope for the device list. code and msg give the outcome, while Data bundles separate
 * lists of device items, full device infos, grouped items, firmware versions and notifications,
 * plus advertising and plan flags.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceListV2ReplyData {
    public static class Data {
        public List<UbiaApiType_DeviceListReplyV2Item> items; // 设备列表
        public List<UbiaApiType_DeviceInfoV2> infos; // 设备信息列表
        public List<UbiaApiType_DeviceListReplyZJItem> zj_items; // ZJ设备列表(VA广告人群和路由器管理使用)
        public List<UbiaApiType_DeviceListReplyFirmwareVer> firmware_ver; // 固件版本
        public List<UbiaApiType_NofityEventWithId> noti; // 通知字符串
        public Boolean is_ads_target; // 是否广告目标群
        public List<UbiaApiType_LifetimePlanItem> claim_lifetime_plan_items; // 待领取终身计划卡
        public String ads_page_url; // 广告页链接
        public UbiaApiType_GetEventNotificationReplyPlainData reply_get_notification; // 新通知通道
        public Boolean is_reach_limit; // 是否达到对应设备能力上限
    };
    public Integer code; // 返回码
    public String msg = ""; // 返回失败信息，否则空
    /**
     * Null when the reply has no data object; each list inside can also be null if its key is
     * missing.
     */
    public Data data = null;
}
