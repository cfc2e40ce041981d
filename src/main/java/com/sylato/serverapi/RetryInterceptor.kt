/*
 * Retries a request after 5xx responses or IOExceptions. It makes one attempt per entry of
 * option.timeoutSeconds, up to five attempts, and uses each entry as that attempt's connect, read
 * and write timeout.
 */
package com.sylato.serverapi

import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException
import java.util.concurrent.TimeUnit

class RetryInterceptor(
    private val option: RetryInterceptorOption,
    private val developmentMode: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response? = null

        for (i in 0 until option.timeoutSeconds.size) {
            if (i >= 5) break

            try {
                // An entry of 0 or less falls back to 15 seconds. For example, [5, 0, 10] gives
                // attempts of 5, 15 and 10 seconds.
                val timeoutSeconds = if (i in option.timeoutSeconds.indices) {
                    option.timeoutSeconds[i]
                } else {
                    -1
                }.let { if (it > 0) it else 15 }

                // 关闭上一个响应，防止资源泄漏
                response?.close()

                // The previous 5xx response is closed just before this, so only the newest
                // response stays open.
                response = chain
                    .withConnectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .withReadTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .withWriteTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .proceed(request)

                when {
                    //成功请求，直接返回
                    response.isSuccessful() -> return response

                    //业务失败，但网络正常 (code < 500) 比如 401 或 404 等。
                    response.code() < 500 -> return response

                    // 服务器错误 (code >= 500)，准备重试
                }

                //// 只有服务器报错（5xx）会进这里
                if (developmentMode) {
                    println("API auto retry on error: $i, ${request.url()}")
                }

            } catch (e: IOException) {
                // 发生 IO 异常 (如网络断开、超时)
                if (i == option.timeoutSeconds.size - 1 || i == 4) {
                    // IOExceptions from earlier attempts are swallowed and the loop tries again.
                    throw e
                }
            }
        }

        // This is null only when timeoutSeconds is empty. Otherwise it is the final attempt's 5xx
        // response, which the caller must close.
        if (response == null) {
            throw IOException("Max retries reached without success")
        }

        return response
    }
}
