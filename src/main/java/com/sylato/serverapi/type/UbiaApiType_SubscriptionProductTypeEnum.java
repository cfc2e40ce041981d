/*
 * Product types that can be subscribed to, each with its wire string; Val and getValue return the
 * same value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_SubscriptionProductTypeEnum  {
	SubscriptionProductType_Cloud("cloudstorage"),
    SubscriptionProductType_Bird("bird_detection"),
    SubscriptionProductType_Animal("animal_detection");

    private String value;
    private UbiaApiType_SubscriptionProductTypeEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return value;
    }
    public String getValue() {
    	return value;
    }
}
