/*
 * Holds one account's cloud storage subscription as plain public fields filled from a reply. Every
 * field is a boxed type, so a missing key stays null rather than false or 0.
 */
package com.sylato.serverapi.type;

import java.util.List;

/**
 * CloudService 云存服务订阅账号信息
 */
public class UbiaApiType_CloudService {
    /**
     * 是否存在订阅信息
     */
    public Boolean exist;
    /**
     * 订阅状态(0为正常，1为禁用)
     * StatusEnum
     */
    public Integer status;
    /**
     * 是否预付费
     */
    public Boolean is_prepaid;
    /**
     * 有效期为购物订单类型的生命周期期限
     */
    public Boolean is_lifetime_free_bird;
    /**
     * 是否设置自动续费
     */
    public Boolean is_auto_subscribe;
    /**
     * 是否有试用过
     */
    public Boolean has_trial;
    public String service_ident; // 当前订阅计划Ident
    public String service_package; // 当前订阅计划本地存储空间套餐
    public String note; // 备注，用来确定是分享的订阅等
    public String service_start; // 订阅开始日期
    public String service_end; // 订阅结束日期(注意可能有年和月订阅的不同结束日期)

    /**
     * Null when the reply has no auto-renew list; otherwise each entry describes one subscription
     * channel product.
     */
    public List<UbiaApiType_SubscriptionChannelProduct> auto_subscribe; // 自动续费订阅产品列表
}
