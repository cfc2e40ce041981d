/*
 * Has no fields, so the request carries no body parameters of its own.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetCurrentUserRequest {
}
