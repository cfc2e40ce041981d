/*
 * Records timing, byte counts, TLS details and failure flags for one OkHttp call. Each
 * EventListener callback writes the wall-clock time of its event into a matching field. At
 * callStart the collector hands itself to a CallMetricTag on the request, which is how these
 * values reach other code. A timestamp of 0 means its phase was never reached, and callFailed
 * relies on this to tell how far the call got.
 */
package com.sylato.serverapi

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.TlsVersion

import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

@Suppress("unused")
internal class CallMetricCollector(call: Call) : EventListener(){

    /**
     * Taken when the collector is built, not at callStart. Every other timestamp stays 0 until its
     * event fires and is overwritten if the event repeats.
     */
    internal val callBeginMillisecs = System.currentTimeMillis()
    internal var callEndMillisecs: Long = 0
    internal var dnsBeginMillisecs: Long = 0
    internal var dnsEndMillisecs: Long = 0
    internal var connectBeginMillisecs: Long = 0
    internal var connectEndMillisecs: Long = 0
    internal var secureConnectBeginMillisecs: Long = 0
    internal var secureConnectEndMillisecs: Long = 0
    internal var connectionAcquiredMillisecs: Long = 0
    internal var requestBeginMillisecs: Long = 0
    internal var requestEndMillisecs: Long = 0
    internal var responseBeginMillisecs: Long = 0
    internal var responseEndMillisecs: Long = 0
    internal var requestBodyBytes: Long = 0
    internal var responseBodyBytes: Long = 0
    /**
     * Counts each connection acquisition after the first. For example, three acquisitions give 2.
     */
    internal var redierctCount: Int = 0
    internal var isConnectFailed = false
    internal var isRequestFailed = false
    internal var isResponseFailed = false
    internal var isCallFailed = false
    internal var isCanceled = false
    internal var useProxy = false
    /**
     * Read once at construction, so it is the URL of the original request.
     */
    internal val url = call.request().url().toString()

    /**
     * Stays empty when no secure handshake completes or when the handshake is null.
     */
    internal var tlsVersion: String = ""
    internal var cipherSuite: String = ""

    internal var protocolName: String = ""

    /**
     * Shortens the four known versions, so TLS_1_2 becomes "1.2". Any other version falls back to
     * its javaName.
     */
    private fun formatTlsVersion(tlsVersion: TlsVersion): String {
        return when (tlsVersion) {
            TlsVersion.TLS_1_3 -> "1.3"
            TlsVersion.TLS_1_2 -> "1.2"
            TlsVersion.TLS_1_1 -> "1.1"
            TlsVersion.TLS_1_0 -> "1.0"
            else -> tlsVersion.javaName()
        }
    }

    override fun callEnd(call: Call) {
        callEndMillisecs = System.currentTimeMillis()
    }

    /**
     * Only one of isResponseFailed and isRequestFailed is set. The request counts as sent only
     * once requestBodyEnd has stamped requestEndMillisecs. If neither request timestamp is set,
     * both flags stay false.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        // categlize level of failed
        if (requestEndMillisecs > 0) {
            isResponseFailed = true
        } else if (requestBeginMillisecs > 0) {
            isRequestFailed = true
        }

        // A cancel is recorded instead of a failure, so isCanceled and isCallFailed are never both
        // true.
        if (ioe is InterruptedIOException && call.isCanceled()) {
            isCanceled = true
        } else {
            isCallFailed = true
        }
    }

    // Hands this collector to the request's CallMetricTag, if the request carries one.
    override fun callStart(call: Call) {
        val callMetricTag = call.request()
            .tag(CallMetricTag::class.java)

        // When the request has no CallMetricTag, nothing receives this collector.
        callMetricTag?.setValue(this)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        connectEndMillisecs = System.currentTimeMillis()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException) {
        isConnectFailed = true
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectBeginMillisecs = System.currentTimeMillis()
        // Once any attempt goes through a non-direct proxy, useProxy stays true.
        if (proxy.type() != Proxy.Type.DIRECT)
        {
            useProxy = true
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // A positive value means an earlier connection was already acquired for this call.
        if (connectionAcquiredMillisecs > 0)
        {
            redierctCount += 1
        }
        connectionAcquiredMillisecs = System.currentTimeMillis()
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        // Overwritten on each release, so it holds the protocol of the last released connection.
        protocolName = connection.protocol().toString()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        dnsEndMillisecs = System.currentTimeMillis()
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsBeginMillisecs = System.currentTimeMillis()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        requestEndMillisecs = System.currentTimeMillis()
        requestBodyBytes = byteCount
    }

    override fun requestHeadersStart(call: Call) {
        requestBeginMillisecs = System.currentTimeMillis()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        responseEndMillisecs = System.currentTimeMillis()
        responseBodyBytes = byteCount
    }

    override fun responseHeadersStart(call: Call) {
        responseBeginMillisecs = System.currentTimeMillis()
    }

    /**
     * Set even when the handshake is null.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        secureConnectEndMillisecs = System.currentTimeMillis()
        // Get TLS version and cipher suite
        if (handshake != null) {
            tlsVersion = formatTlsVersion(handshake.tlsVersion())
            cipherSuite = handshake.cipherSuite().javaName()
        }
    }

    override fun secureConnectStart(call: Call) {
        secureConnectBeginMillisecs = System.currentTimeMillis()
    }

}
