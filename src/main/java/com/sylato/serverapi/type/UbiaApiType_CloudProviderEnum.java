/*
 * Maps each cloud storage provider to a fixed integer code, 0 through 6 in declaration order.
 * Val() and getValue() both return that stored code.
 */
package com.sylato.serverapi.type;

/**
 * CloudProvider 云平台提供商
 */
public enum UbiaApiType_CloudProviderEnum {
    CloudProvider_Aliyun(0), // 阿里云
    CloudProvider_Amazon(1), // 亚马逊
    CloudProvider_Tencent(2), // 腾讯
    CloudProvider_Minio(3), // Minio
    CloudProvider_Google(4), // 谷歌
    CloudProvider_Oracle(5), // 甲骨文
    CloudProvider_Linode(6), // Linode
    ;
    private int value;

    UbiaApiType_CloudProviderEnum(int i) {
        value = i;
    }

    public int Val() {
        return value;
    }

    public int getValue() { return value; }
};
