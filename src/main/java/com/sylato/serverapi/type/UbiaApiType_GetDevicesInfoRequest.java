/*
 * Declares a class with no fields or methods beyond those inherited from Object.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetDevicesInfoRequest {
}
