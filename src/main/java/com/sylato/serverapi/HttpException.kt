package com.sylato.serverapi

//
// A user friendly exception used by ServerApi calls and informational functions to indicate an NOT_SUCCESS HTTP response
//
class HttpException internal constructor(
    url: String,
    val statusCode: Int,
    val httpMsg: String
) : ApiException(url) {
    /**
     * This distinguishes HTTP status failures from "library" failures raised by I/O errors.
     */
    override fun getErrorLevel(): String {
        return "http"
    }

    override fun toString(): String {
        return "status=" + statusCode +
                " msg=" + httpMsg
    }
}
