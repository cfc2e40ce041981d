package com.sylato.serverapi

/**
 * One timeout per attempt, in seconds; RetryInterceptor makes at most five attempts.
 */
class RetryInterceptorOption(val timeoutSeconds: List<Int>)
