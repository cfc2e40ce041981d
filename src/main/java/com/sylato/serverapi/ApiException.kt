/*
 * Base of the library's exceptions: an unchecked exception that always carries the request URL and
 * names an error level.
 */
package com.sylato.serverapi

/**
 * 可能抛出的异常父类
 */
abstract class ApiException : RuntimeException {

    val url: String

    constructor(url: String) : super() {
        this.url = url
    }

    constructor(url: String, errMsg: String) : super(errMsg) {
        this.url = url
    }

    constructor(url: String, cause: Throwable) : super(cause) {
        this.url = url
    }

    abstract fun getErrorLevel(): String
}
