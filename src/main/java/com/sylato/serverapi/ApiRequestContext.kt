/*
 * Optional per-call extras: additional headers and a retry setting.
 */
package com.sylato.serverapi

class ApiRequestContext constructor(
    val moreApiContext: Map<String, String>? = null,
    val retryOption: RetryInterceptorOption? = null,
)
