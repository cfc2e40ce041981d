/*
 * Event kinds a notification can carry, each tied to the lowercase string used on the wire.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_NotifyEventEnum {

  NotifyEvent_NeedPushToken("need_push_token"),

  NotifyEvent_NeedIapReceipt("need_iap_receipt"),

  NotifyEvent_UrgentAppUpgrade("app_upgrade_asap"),

  NotifyEvent_DeviceShare("device_share"),

  NotifyEvent_PendingShare("pending_share"),

  NotifyEvent_AbnormalFreqPir("abnormal_freq_pir");

  private String value;

  private UbiaApiType_NotifyEventEnum(String value) {
    this.value = value;
  }

  /**
   * Val and getValue both return the wire string, while name() gives the Java constant name
   * instead.
   */
  public String Val() {
    return value;
  }

  public String getValue() {
    return value;
  }

}
