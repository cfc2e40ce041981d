/*
 * Exception for a server reply with an error code, carrying code, message and URL at level api.
 */
package com.sylato.serverapi

class ApiErrException(errCode: Long?, errorMsg: String, url: String) :
    ApiException(url, errorMsg) {

    val errorCode = errCode

    override fun toString(): String {
        return "ApiErrException code=$errorCode msg=$message url=$url"
    }

    override fun getErrorLevel(): String {
        return "api"
    }
}
