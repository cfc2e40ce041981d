/*
 * Changes a subscription can go through, each with the lowercase string used on the wire.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_OrderSubscriptionStateChangeEnum  {
    OrderSubscriptionStateChange_Create("create"),
    OrderSubscriptionStateChange_Pay("pay"),
    OrderSubscriptionStateChange_Activate("activate"),
    OrderSubscriptionStateChange_Suspend("suspend"),
    OrderSubscriptionStateChange_Cancel("cancel"),
    OrderSubscriptionStateChange_Expire("expire"),
    /**
     * PayFail's wire string is pay_failed, not pay_fail, so look values up by string rather than
     * deriving them from the constant name.
     */
    OrderSubscriptionStateChange_PayFail("pay_failed"),
    OrderSubscriptionStateChange_Refund("refund");

    private String value;
    private UbiaApiType_OrderSubscriptionStateChangeEnum(String value) {
        this.value = value;
    }
    /**
     * Val and getValue return the same string.
     */
    public String Val() {
        return value;
    }
    public String getValue() {
    	return value;
    }
}
