/*
 * Builds and runs JSON POST calls to the API host over one shared OkHttp client. ApiServiceBase
 * holds app, user and locale values, and makeRequest turns them into headers. callApi defers
 * execute until subscription; execute sends the call, maps HTTP and I/O failures to exceptions and
 * parses the reply with Moshi. Calls to API hosts get a metric collector from the event listener
 * factory, and the metric left in each request's tag is reported when the call ends.
 */
package com.sylato.serverapi

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sylato.serverapi.type.BaseResponse
import io.reactivex.Observable
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import java.io.IOException
import java.util.concurrent.TimeUnit

internal const val APIHost_Development = "https://dev.camcloud.example"
internal const val APIHost_Production = "https://portal.camcloud.example"

internal val MediaJSON = MediaType.get("application/json; charset=utf-8")

/**
 * Decides per call, from the request URL, whether a CallMetricCollector is attached; all other
 * calls get the no-op listener.
 */
internal val EventListenerFactory: EventListener.Factory = object : EventListener.Factory {
    override fun create(call: Call): EventListener {
        val url = call.request().url()
        return if (url.isUbiaApiCall()) CallMetricCollector(call) else EventListener.NONE
    }
}

// 6 秒与 30 秒超时
internal var httpClient = OkHttpClient.Builder()
    .connectTimeout(6, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .eventListenerFactory(EventListenerFactory)
    .build()


/**
 * 只收集 api 服务器的指标，不含日志服务器
 */
private fun HttpUrl.isUbiaApiCall(): Boolean {
    // The leading dot in the suffix means only subdomains match, not the bare domain; the log host
    // is the one subdomain left out.
    return this.host().let { h ->
        h.endsWith(".camcloud.example") && h != "log.camcloud.example"
    }
}

/**
 * Holds the API context sent with every call, builds the POST requests and runs them. A call with
 * a non-zero reply code fails with ApiErrException; HTTP and I/O failures fail with HttpException
 * and LibraryException.
 */
open class ApiServiceBase {
    val moshi: Moshi = Moshi.Builder().build()

    /**
     * An empty value here means the matching header is left out of requests built by makeRequest.
     */
    var loginToken = ""
    var userAgent = ""
    var appName = ""
    var appVersion = ""
    var osVersion = ""
    var userId = ""
    var systemLanguage = ""
    var systemCountryRegion = ""

    /**
     * Call this before building requests, or User-Agent and the app headers stay empty and are
     * skipped; for example app "Cam", version "2.1", OS "13" and model "X1" give "Cam/2.1 (Android
     * 13; X1)".
     */
    fun initApiContext(osVersion: String, appName: String, appVersion: String, mobileType: String) {
        this.osVersion = osVersion
        this.appName = appName
        this.appVersion = appVersion
        userAgent = "$appName/$appVersion (Android $osVersion; $mobileType)"
    }

    /**
     * A null token or id is stored as empty, which drops X-Token or X-Uuid from later requests.
     */
    fun updateApiContextLoginInfo(loginToken: String?, userId: String?) {
        this.loginToken = loginToken ?: ""
        this.userId = userId ?: ""
    }

    fun updateApiContextLangAndRegion(language: String, region: String) {
        systemLanguage = language
        systemCountryRegion = region
    }

    /**
     * The path is simply appended to the host, so it needs its own leading slash. The host is read
     * on every call, so changes to developmentMode or serverapi.host apply to the next URL.
     */
    fun makeApiUrl(path: String): String {
        return globalBaseApi + path
    }

    /**
     * The API context goes out as headers, followed by the context's moreApiContext entries.
     */
    fun makeRequest(url: String, json: String, context: ApiRequestContext?): ApiRequest {
        // callApi reads back the CallMetricTag attached here to report the call's metric.
        val builder = Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaJSON, json))
            .tag(CallMetricTag::class.java, CallMetricTag())
        // The linked map keeps header order. Because putAll replaces an existing key's value in
        // place, a moreApiContext entry with a built-in name such as X-Lang overrides that header.
        val headers = linkedMapOf(
            "User-Agent" to userAgent,
            "X-Token" to loginToken,
            "X-Uuid" to userId,
            "X-App" to appName,
            "X-App-Version" to appVersion,
            "X-Os" to "android",
            "X-Os-Version" to osVersion,
            "X-Lang" to systemLanguage,
            "X-Region" to systemCountryRegion
        )
        context?.moreApiContext?.let { headers.putAll(it) }
        for ((name, value) in headers) {
            // An empty moreApiContext value therefore removes that header instead of sending it
            // blank.
            if (value.isNotEmpty()) {
                builder.header(name, value)
            }
        }
        return ApiRequest(builder.build(), json, context)
    }

    /**
     * Nothing is sent until the returned Observable is subscribed to; it then runs the call on the
     * subscribing thread.
     */
    fun <T> callApi(request: ApiRequest, dataClass: Class<T>): Observable<BaseResponse<T>> {
        return Observable.fromCallable {
            try {
                execute(request, dataClass)
            } catch (e: ApiException) {
                AppEventReporter.defaultOne.onEventApiFailed(e)
                throw e
            } finally {
                // Runs on success and on failure, so a metric is reported whenever the tag holds a
                // value.
                request.req.tag(CallMetricTag::class.java)?.getValue()?.let {
                    AppEventReporter.defaultOne.onEventApiMetric(it)
                }
            }
        }
    }

    private fun <T> execute(request: ApiRequest, dataClass: Class<T>): BaseResponse<T> {
        val url = request.req.url().toString()
        // A retry option gives this call its own client with a RetryInterceptor added, built from
        // the shared one by newBuilder; without the option, the shared client is used as is.
        val client = request.context?.retryOption?.let {
            httpClient.newBuilder().addInterceptor(RetryInterceptor(it, developmentMode)).build()
        } ?: httpClient
        val body = try {
            // use closes the response on every path, including when HttpException is thrown for a
            // non-2xx status.
            client.newCall(request.req).execute().use { response ->
                if (!response.isSuccessful()) {
                    throw HttpException(url, response.code(), response.message())
                }
                // A missing body becomes an empty string, which fails to parse below and ends as
                // BodyParseException.
                response.body()?.string() ?: ""
            }
        } catch (e: IOException) {
            // OkHttp reports connection failures and timeouts as IOException, and they are wrapped
            // here with the URL.
            throw LibraryException(url, e)
        }
        // The adapter's type is BaseResponse of dataClass, so the data field is parsed as that
        // class.
        val adapter = moshi.adapter<BaseResponse<T>>(Types.newParameterizedType(BaseResponse::class.java, dataClass))
        // Malformed JSON, wrong field types and a literal null all become null, then
        // BodyParseException carrying the raw body.
        val reply = try {
            adapter.fromJson(body)
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        } ?: throw BodyParseException(url, body)
        // Only code 0 counts as success; a missing message becomes empty.
        if (reply.code != 0) {
            throw ApiErrException(reply.code.toLong(), reply.msg ?: "", url)
        }
        return reply
    }

    companion object {
        /**
         * Besides choosing the host, this flag is passed to each RetryInterceptor.
         */
        var developmentMode = false

        /**
         * The system property serverapi.host, when set, replaces the built-in host, for example
         * http://127.0.0.1:8080 for a server on this machine.
         */
        val globalBaseApi: String
            get() = System.getProperty("serverapi.host")
                ?: if (developmentMode) APIHost_Development else APIHost_Production
    }
}
