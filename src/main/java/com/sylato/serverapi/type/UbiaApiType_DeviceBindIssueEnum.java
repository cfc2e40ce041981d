/*
 * Maps each device-binding issue to the lowercase wire string a reply carries, so code compares
 * issues through Val() or getValue() instead of literal strings. Enum.valueOf works on constant
 * names such as DeviceBindIssueApn, not on wire values such as "apn". An issue string outside
 * these four values has no constant.
 */
package com.sylato.serverapi.type;

/**
 * issue 出现问题  当有create=success&issues=apn|sim_card时,而devices为[]，则说明虽然订阅下来成功了，但是设备有问题,未能获得4G报文，也没有获得IMEI，或者4G版本号。 当返回issues为sim_card时，fee中的card_issues会有卡的问题 当返回issues为apn时，信息用process_message中为"1日安装，2日绑定"的字样 当有create=success&issues=apn_ctnet，说明有这个问题 当返回issues为card_need_phone_activate时，意思是卡是电信卡，需要成功注册网络，才能正常使用，且当前激活时间是15天，如果超过15天没有激活，资费会变化的，文案可以是 卡号XXXXXX是电信卡，该卡有首次激活有效期（15天），需要使用手机打开4G信号注册到电信网络。 在有这个提示的情况下 create=success&action_link=商品链接，那么不仅展示文案，还需要携带来哪儿，点击后进入商品详情 如果进入这个创建设备页面前返回了process_message，点击计费文案下方显示
 */
public enum UbiaApiType_DeviceBindIssueEnum {
    DeviceBindIssueApn("apn"), // 有这个问题 只说明有这个问题，没说原因
    DeviceBindIssueSimCard("sim_card"),
    DeviceBindIssueApnCTNET("apn_ctnet"), // 有这个问题 说明有这个问题
    DeviceBindCardNeedPhoneActivate("card_need_phone_activate"), // 需使用手机激活
    ;
    private String value;

    UbiaApiType_DeviceBindIssueEnum(String str) {
        value = str;
    }

    public String Val() {
        return value;
    }

    public String getValue() { return value; }
};
