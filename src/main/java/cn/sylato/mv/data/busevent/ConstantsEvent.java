package cn.sylato.mv.data.busevent;

/**
 * The fields are static but not final, so they can be reassigned at runtime; only NETWORK_NOT_EVENT,
 * which labels a switch case, is a compile-time constant.
 */
public class ConstantsEvent{

    public static final int NETWORK_NOT_EVENT = 1001; //监听网络状态 导航栏

    public static int LOGIN_REG_FILLUSER_EVENT = 3; //登录注册切换 从登陆切换到注册后填入账号和密码

    public static int LOGIN_REG_SHOWUSER_EVENT = 4; //登录注册切换 从注册切换到登陆后填入账号和密码

    /**
     * Has the same value as ADVANCEDSETTING_REFRESH_LIGHT_EVENT (7001), so a receiver matching on
     * the number alone also reacts to that event.
     */
    public static int LOGIN_FILLUSER = 7001;

    public static int LIVEVIEW_REFRESH_EVENT = 4001;

    public static int LIVECLOUDLIST_REFRESH_EVENT = 4002; //收藏、无收藏广播

    public static int LIVECLOUDLIST_EVENTLIST_ITEM_CLEAR = 4104; //收藏、取消收藏刷新列表

    public static int LIVECLOUDLIST_REFRESH_EVENT_FCOUS = 4003; //关注设备刷新列表

    public static int LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS = 4005; //云存购买套餐成功刷新列表

    public static int LIVE_LOCALFILELIST_REFRESH_EVENT = 4006; //本地录像删除

    public static int LIVEVIEW_DEVICESERVICE_EVENT = 4004; //进入视频、回顾播放实时监控云存信息

    public static int LIVECLOUDLIST_REFRESH_MP4_LIST = 4007; //云录合成、刷新MP4列表

    public static int LIVEVIEW_REFRESH_LOCALITY_EVENT = 4008;

    public static int ADVANCEDSETTING_REFRESH_LIGHT_EVENT = 7001; //刷新智能灯列表

    public static int FEEDBACK_REFRESH_EVENT = 5001; //问题反馈刷新列表

    public static int FEEDBACK_UNREAD_COUNT_EVENT = 5002; //问题反馈未读数量刷新

    public static int FEEDBACK_CHANGE_STATE_EVENT = 5003;

    public static int DEVICELIST_REFRESH_EVENT = 5004;  //设备消息刷新

    public static int DEVICELIST_REFRESH_SORT_EVENT = 5005;  //设备消息排序刷新

    /**
     * The values 6001 to 6003 here are the same as MAIN_BADGE_SHOW_EVENT_1 to 3. A listener needs
     * more than the code to tell these events apart.
     */
    public static int LIVEVIEW_VIEWPAGER_BACK_EVENT = 6001; //首页滑动 滑到上一页

    public static int LIVEVIEW_VIEWPAGER_NEXT_EVENT = 6002; //首页滑动 滑到下一页

    public static int LIVEVIEW_VIEWPAGER_NOSCROLL_EVENT = 6003; //首页滑动不滑动

    public static int MAIN_BADGE_SHOW_EVENT_1 = 6001; //首页消息提醒 咨询

    public static int MAIN_BADGE_SHOW_EVENT_2 = 6002; //首页消息提醒 实况

    public static int MAIN_BADGE_SHOW_EVENT_3 = 6003; //首页消息提醒 警告

    public static int MAIN_BADGE_SHOW_EVENT_4 = 6004; //首页消息提醒 feedback

    public static int MAIN_BADGE_HIDE_EVENT_1 = 6005; //首页消息提醒 咨询

    public static int MAIN_BADGE_HIDE_EVENT_2 = 6006; //首页消息提醒 实况

    public static int MAIN_BADGE_HIDE_EVENT_3 = 6007; //首页消息提醒 警告

    public static int MAIN_BADGE_HIDE_EVENT_4 = 6008; //首页消息提醒 feedback
}
