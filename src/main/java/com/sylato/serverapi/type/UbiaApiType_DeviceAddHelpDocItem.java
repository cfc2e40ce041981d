package com.sylato.serverapi.type;

/**
 * All fields are plain strings and stay null when absent.
 */
public class UbiaApiType_DeviceAddHelpDocItem {
    public String lang; // 语言
    public String model_num; // 设备Model
    public String demo_video_url; // 视频信息URL
    public String img_url; // 图片URL
    public String tip; // 提示词
    public String hot_link_video_url; // 热链对应的视频
}
