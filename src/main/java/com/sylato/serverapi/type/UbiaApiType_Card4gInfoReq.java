/*
 * Request that names the card by its ICC ID.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_Card4gInfoReq {
    public String icc_id;
}
