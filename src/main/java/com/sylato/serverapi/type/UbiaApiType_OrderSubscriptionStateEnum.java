/*
 * Subscription states, each wire string prefixed with its position from 1 to 8.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_OrderSubscriptionStateEnum  {
    /**
     * Single-digit prefixes make string sorting match declaration order, e.g. "3_activated" sorts
     * before "4_suspending"; a "10_" prefix would sort before "2_".
     */
    OrderSubscriptionState_Created("1_created"),
    OrderSubscriptionState_Activating("2_activating"),
    OrderSubscriptionState_Activated("3_activated"),
    OrderSubscriptionState_Suspending("4_suspending"),
    OrderSubscriptionState_Suspended("5_suspended"),
    OrderSubscriptionState_Cancelling("6_cancelling"),
    OrderSubscriptionState_Cancelled("7_cancelled"),
    OrderSubscriptionState_Expired("8_expired");

    private String value;
    private UbiaApiType_OrderSubscriptionStateEnum(String value) {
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
