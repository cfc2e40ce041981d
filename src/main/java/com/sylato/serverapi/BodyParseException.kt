/*
 * An ApiException that keeps a body, reports error level "body_parse" and prints url and body.
 */
package com.sylato.serverapi

class BodyParseException(
    url: String,
    val body: String
) : ApiException(url) {
    override fun getErrorLevel(): String {
        return "body_parse"
    }

    override fun toString(): String {
        return "BodyParseException url=$url body: $body"
    }
}
