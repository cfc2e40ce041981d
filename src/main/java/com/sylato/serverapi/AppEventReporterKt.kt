/*
 * Holds the endpoint that report URLs are built on, and a callback that ignores failures and
 * closes every response it receives.
 */
@file:JvmName("AppEventReporterKt")

package com.sylato.serverapi

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

const val LOG_REPORT_URL = "https://log.eventlog.example/ok"

internal val nothingCallback = object : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}
