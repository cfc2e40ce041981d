/*
 * Builds report URLs on LOG_REPORT_URL and sends them as fire-and-forget GET requests through
 * httpClient, with nothingCallback discarding the outcome. Each report starts with common fields
 * from addEventCommonFields, which reads app and device values from ApiService.defaultOne. Three
 * entry points add their own parameters: onEvent adds caller-supplied key/value pairs,
 * onEventApiFailed adds the error details of exceptions that pass a filter, and onEventApiMetric
 * adds a sample of call timings. Callers share the defaultOne instance.
 */
package com.sylato.serverapi

import okhttp3.HttpUrl
import okhttp3.Request
import kotlin.random.Random

class AppEventReporter {
    /**
     * Adds the fields every report carries, in a fixed order, before any event-specific parameter.
     */
    private fun addEventCommonFields(urlBuilder: HttpUrl.Builder, event: String) {
        urlBuilder.addQueryParameter("v", "1")
        // nextInt excludes its upper bound, so the value always has seven digits, from 1000000 to
        // 9999999.
        urlBuilder.addQueryParameter("t", Random.nextInt(1000000, 10000000).toString())
        urlBuilder.addQueryParameter("f", "url")

        urlBuilder.addQueryParameter("_s", "app")
        urlBuilder.addQueryParameter("_t", System.currentTimeMillis().toString())
        urlBuilder.addQueryParameter("_e", event)
        urlBuilder.addQueryParameter("_p", "android")
        urlBuilder.addQueryParameter("_a", ApiService.defaultOne.appName.lowercase())
        urlBuilder.addQueryParameter("_v", ApiService.defaultOne.appVersion)
        urlBuilder.addQueryParameter("_osv", ApiService.defaultOne.osVersion)
        urlBuilder.addQueryParameter("_uuid", ApiService.defaultOne.userId)
        urlBuilder.addQueryParameter("_ln", ApiService.defaultOne.systemLanguage)
        urlBuilder.addQueryParameter("_rg", ApiService.defaultOne.systemCountryRegion)
    }

    /**
     * Only an ApiErrException with a non-null errorCode yields a code, passed through toLong so
     * the text is a whole number; anything else gives an empty string.
     */
    private fun getApiErrCode(apiError: ApiException): String {
        if (apiError is ApiErrException) {
            apiError.errorCode?.let { errorCode ->
                return errorCode.toLong().toString()
            }
        }
        return ""
    }

    private fun getApiErrLevel(apiError: ApiException): String {
        return apiError.getErrorLevel()
    }

    private fun getApiErrDesc(apiErr: ApiException): String {
        var msg = apiErr.message ?: ""
        // A null message becomes "". A 700-character message is cut to its first 500 characters
        // plus "...", 503 in all.
        if (msg.length > 500) {
            msg = msg.substring(0, 500) + "..."
        }
        return msg
    }

    private fun needReportApiFailed(apiError: ApiException): Boolean {
        // Reports are sent only outside development mode, and never for an ApiErrException.
        return !ApiServiceBase.developmentMode
                && apiError !is ApiErrException
    }

    private fun sendReportRequest(url: HttpUrl) {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // Send the report request asynchronously
        httpClient.newCall(request).enqueue(nothingCallback)
    }

    private fun doReportApiFailed(apiErr: ApiException) {
        // The !! means a LOG_REPORT_URL that fails to parse throws here.
        val url = HttpUrl.parse(LOG_REPORT_URL)!!
        val urlBuilder = url.newBuilder()
        addEventCommonFields(urlBuilder, "apifail")

        urlBuilder.addQueryParameter("_api", apiErr.url)
        urlBuilder.addQueryParameter("err_level", getApiErrLevel(apiErr))
        urlBuilder.addQueryParameter("api_err_code", getApiErrCode(apiErr))
        urlBuilder.addQueryParameter("err_desc", getApiErrDesc(apiErr))
        val reportUrl = urlBuilder.build()

        sendReportRequest(reportUrl)
    }

    private val metricSampleRatio = 0.15
    /**
     * Matched as substrings anywhere in the call URL.
     */
    private val metricSkipApis = listOf("/cloud_list", "/device_list")

    // Only a sample of the calls is reported, and never the listed APIs
    private fun shouldSkipMetricReport(url: String): Boolean {
        // nextDouble lies in [0, 1), so roughly 15% of calls pass. For example, 0.42 skips the
        // call, while 0.07 goes on to the path check.
        if (Random.nextDouble() >= metricSampleRatio) {
            return true
        }
        for(subUrl in metricSkipApis) {
            // Any occurrence counts, so "/device_list_v2" is skipped too.
            if (url.indexOf(subUrl) >= 0) {
                return true
            }
        }
        return false
    }

    /**
     * paramValues is a flat list of alternating keys and values.
     */
    fun onEvent(eventId: String, paramValues: List<String>) {
        val url = HttpUrl.parse(LOG_REPORT_URL)!!

        val urlBuilder = url.newBuilder()
        addEventCommonFields(urlBuilder, eventId)

        // With an odd count the whole event is dropped and nothing is sent. An empty list is even,
        // so it sends only the common fields.
        if ((paramValues.size % 2) != 0) {
            return
        }

        var idx = 0
        // Pairs are read two at a time: ["a","1","b","2"] adds a=1 and b=2.
        while (idx < paramValues.size) {
            urlBuilder.addQueryParameter(paramValues[idx], paramValues[idx + 1])
            idx += 2
        }

        val reportUrl = urlBuilder.build()
        sendReportRequest(reportUrl)
    }

    fun onEventApiFailed(apiErr: ApiException) {
        if (needReportApiFailed(apiErr)) {
            doReportApiFailed(apiErr)
        }
    }

    internal fun onEventApiMetric(metric: CallMetricCollector) {
        if (shouldSkipMetricReport(metric.url)) {
            return
        }

        val url = HttpUrl.parse(LOG_REPORT_URL)!!

        val urlBuilder = url.newBuilder()
        addEventCommonFields(urlBuilder, "apimetric")

        urlBuilder.addQueryParameter("_api", metric.url)
        urlBuilder.addQueryParameter("lib", "okh")
        // Flags are sent only when true; a missing flag means false.
        if (metric.isCallFailed) {
            urlBuilder.addQueryParameter("is_fail", "1")
        }
        if (metric.redierctCount > 0) {
            urlBuilder.addQueryParameter("redir_cnt", metric.redierctCount.toString())
        }
        if (metric.useProxy) {
            urlBuilder.addQueryParameter("is_proxy", "1")
        }
        if (metric.isConnectFailed) {
            urlBuilder.addQueryParameter("is_conn_fail", "1")
        }
        if (metric.isRequestFailed) {
            urlBuilder.addQueryParameter("is_req_fail", "1")
        }
        if (metric.isResponseFailed) {
            urlBuilder.addQueryParameter("is_resp_fail", "1")
        }
        if (metric.isCanceled) {
            urlBuilder.addQueryParameter("is_cancel", "1")
        }

        val callBegin = metric.callBeginMillisecs
        // task_begin is sent as the raw value. Every later time is an offset from it.
        urlBuilder.addQueryParameter("task_begin", callBegin.toString())

        val callEnd = metric.callEndMillisecs
        // For example, a begin of 1000 and an end of 1250 give task_use_ms=250.
        val taskUse = callEnd - callBegin
        urlBuilder.addQueryParameter("task_use_ms", taskUse.toString())

        val acquiredMillisecs = metric.connectionAcquiredMillisecs
        // Zero means the event was not recorded, so the parameter is left out. An acquisition at
        // 1040 with a begin of 1000 gives conn_got=40.
        if (acquiredMillisecs > 0) {
            urlBuilder.addQueryParameter("conn_got", (acquiredMillisecs - callBegin).toString())
        }
        // Getting a connection with no recorded connect start is reported as reuse.
        if ((acquiredMillisecs > 0) && (metric.connectBeginMillisecs == 0L)) {
            urlBuilder.addQueryParameter("is_conn_reuse", "1")
        }

        // Each begin/end pair is sent only when its begin time is positive.
        if (metric.dnsBeginMillisecs > 0) {
            urlBuilder.addQueryParameter("dns_begin", (metric.dnsBeginMillisecs - callBegin).toString())
            urlBuilder.addQueryParameter("dns_end", (metric.dnsEndMillisecs - callBegin).toString())
        }

        if (metric.connectBeginMillisecs > 0) {
            urlBuilder.addQueryParameter("conn_begin", (metric.connectBeginMillisecs - callBegin).toString())
            urlBuilder.addQueryParameter("conn_end", (metric.connectEndMillisecs - callBegin).toString())
        }

        if (metric.secureConnectBeginMillisecs > 0) {
            urlBuilder.addQueryParameter("s_conn_begin", (metric.secureConnectBeginMillisecs - callBegin).toString())
            urlBuilder.addQueryParameter("s_conn_end", (metric.secureConnectEndMillisecs - callBegin).toString())
        }

        if (metric.requestBeginMillisecs > 0) {
            urlBuilder.addQueryParameter("req_begin", (metric.requestBeginMillisecs - callBegin).toString())
            urlBuilder.addQueryParameter("req_end", (metric.requestEndMillisecs - callBegin).toString())
        }

        if (metric.responseBeginMillisecs > 0) {
            urlBuilder.addQueryParameter("resp_begin", (metric.responseBeginMillisecs - callBegin).toString())
            urlBuilder.addQueryParameter("resp_end", (metric.responseEndMillisecs - callBegin).toString())
        }

        // Byte counts are sent only when positive.
        if (metric.requestBodyBytes > 0L) {
            urlBuilder.addQueryParameter("req_body_bytes", metric.requestBodyBytes.toString())
        }
        if (metric.responseBodyBytes > 0L) {
            urlBuilder.addQueryParameter("resp_body_bytes", metric.responseBodyBytes.toString())
        }

        // Empty strings are left out.
        if (metric.tlsVersion != "")
            urlBuilder.addQueryParameter("tls_ver_s", metric.tlsVersion)

        if (metric.cipherSuite != "")
            urlBuilder.addQueryParameter("tls_cipher_suite", metric.cipherSuite)

        if (metric.protocolName != "")
            urlBuilder.addQueryParameter("proto_s", metric.protocolName)

        val reportUrl = urlBuilder.build()
        sendReportRequest(reportUrl)
    }

    companion object {
        /**
         * The shared instance that callers report through.
         */
        val defaultOne = AppEventReporter()
    }
}
