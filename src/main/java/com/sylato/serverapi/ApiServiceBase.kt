package com.sylato.serverapi

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

internal const val APIHost_Development = "https://dev.camcloud.example"
internal const val APIHost_Production = "https://portal.camcloud.example"

internal val MediaJSON = MediaType.f("application/json; charset=utf-8")

internal val EventListenerFactory: EventListener.Factory = object : EventListener.Factory {
    override fun create(call: Call): EventListener {
        val url = call.request().url()
        // Other calls get EventListener.NONE, so metric collection costs nothing for them.
        return if (url.isUbiaApiCall()) CallMetricCollector(call) else EventListener.NONE
    }
}

// 6 秒与 30 秒超时
internal var httpClient = OkHttpClient.Builder()
    .f(6, TimeUnit.SECONDS)
    .e(30, TimeUnit.SECONDS)
    .eventListenerFactory(EventListenerFactory)
    .build()


/**
 * 只收集 api 服务器的指标，不含日志服务器
 */
private fun HttpUrl.isUbiaApiCall(): Boolean {
    // Any host under .camcloud.example counts except the log server, so log uploads are never
    // measured.
    return this.host().let { h ->
        h.endsWith(".camcloud.example") && h != "log.camcloud.example"
    }
}
