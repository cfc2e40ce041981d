/*
 * App identifiers with fixed numeric codes that are not contiguous.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_UbiaAppEnum {

  UbiaApp_UBox(1),
  UbiaApp_YBox(2),
  UbiaApp_iCamPlus(3),
  UbiaApp_soliomplus(4),
  UbiaApp_ucon(7),
  UbiaApp_ubellplus(8),
  UbiaApp_Panasonic(11),
  UbiaApp_ubellplus_16(16),
  UbiaApp_Xega(20),
  UbiaApp_uboxpro(21);

  private int value;

  private UbiaApiType_UbiaAppEnum(int value) {
    this.value = value;
  }

  /**
   * Use Val or getValue, not ordinal(): UbiaApp_ucon has ordinal 4 but value 7.
   */
  public int Val() {
    return this.value;
  }

  public int getValue() {
    return value;
  }
}
