/*
 * Keeps two lazily built, shared OkHttp clients and checks by reflection whether OkHttp is on the
 * classpath. getUrlClient builds its client once, with TLS from the platform's default trust
 * managers, and falls back to getDefaultClient if building throws. Both getters are synchronized
 * on the object, so concurrent first calls build at most one client of each kind.
 * isOkHttpAvailable caches its probe in available and combines it with enabled.
 */
package com.elvazo.ltadsdk.impl

import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request

internal object HttpClientHolder {

    @Volatile
    var sslClient: OkHttpClient? = null
    @JvmField
    var defaultClient: OkHttpClient? = null
    var available: Boolean? = null
    var enabled: Boolean = true

    @Synchronized
    fun getUrlClient(connectTimeoutMs: Long, timeoutMs: Long): OkHttpClient {
        try {
            if (sslClient == null) {
                if (SdkLogger.enabled)
                    SdkLogger.logIfEnabled("getUrlClient connectTimeoutMs=$connectTimeoutMs, timeoutMs=$timeoutMs")
                val builder = OkHttpClient.Builder()
                        .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                        .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                builder.connectionPool(ConnectionPool(5, 5L, TimeUnit.MINUTES))
                builder.retryOnConnectionFailure(true)
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trusted certificates.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustManagers, SecureRandom())
                // If the first trust manager is not an X509TrustManager, the cast throws and the
                // call falls through to the default client.
                builder.sslSocketFactory(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
                sslClient = builder.build()
            }
            return sslClient!!
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            return getDefaultClient()
        }
    }

    @Synchronized
    fun getDefaultClient(): OkHttpClient {
        if (defaultClient == null) {
            // Uses a fixed 5 s connect timeout and 20 s read/write timeouts, keeps up to 10 idle
            // connections for 5 minutes, and does not retry on connection failure, unlike the TLS
            // client.
            val builder = OkHttpClient.Builder()
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
            builder.connectionPool(ConnectionPool(10, 5L, TimeUnit.MINUTES))
            builder.retryOnConnectionFailure(false)
            defaultClient = builder.build()
        }
        return defaultClient!!
    }

    // the version constant moved between okhttp releases, so try each known location
    fun getOkHttpVersion(): String? {
        // Each lookup that throws moves on to the next, and if all three fail the result is an
        // empty string.
        return try {
            Class.forName("okhttp3.OkHttp").getDeclaredField("VERSION").get(null) as String?
        } catch (t: Throwable) {
            try {
                Class.forName("okhttp3.internal.Version").getDeclaredMethod("userAgent").invoke(null) as String?
            } catch (t1: Throwable) {
                try {
                    Class.forName("okhttp3.internal.Version").getDeclaredField("userAgent").get(null) as String?
                } catch (t2: Throwable) {
                    ""
                }
            }
        }
    }

    fun isOkHttpAvailable(): Boolean {
        try {
            // Once cached, the answer skips reflection, but enabled is read on every call, so
            // setting it false turns the result off even after a successful probe.
            val cached = available
            if (cached != null)
                return cached && enabled
            val clientCls = Class.forName("okhttp3.OkHttpClient")
            val responseCls = Class.forName("okhttp3.ResponseBody")
            if (SdkLogger.enabled)
                SdkLogger.logIfEnabled("okhttp version=" + getOkHttpVersion())
            SdkLogger.logIfEnabled("found okhttp clientCls=$clientCls, requestCls=${Request::class.java}, okResponseCls=$responseCls")
            // Reached only when both classes load, because a missing class throws and caches false
            // instead.
            available = true
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            available = false
        }
        return available ?: false
    }

}
