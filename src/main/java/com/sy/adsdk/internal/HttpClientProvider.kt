/*
 * Builds and caches two OkHttp clients and checks by reflection whether OkHttp is present.
 * getUrlClient builds a retrying client once with the caller's timeouts. If building it throws, it
 * falls back to getDefaultClient, which has fixed 5 s connect and 20 s read and write timeouts, a
 * larger pool and no retry. isOkHttpAvailable stores its class lookup result so later calls skip
 * reflection. getOkHttpVersion tries three reflective places in turn and gives an empty string
 * when none exists.
 */
package com.sy.adsdk.internal

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request

object HttpClientProvider {
    @Synchronized
    fun getUrlClient(
        connectTimeoutMs: Long,
        timeoutMs: Long
    ): OkHttpClient {
        try {
            // Only the first call's timeouts take effect: after a first call with (3000, 10000), a
            // later call with (1000, 2000) still gets the 3000/10000 client.
            if (retryClient == null) {
                Logger.instance.run {
                    if (enabled) {
                        log("getUrlClient connectTimeoutMs=$connectTimeoutMs, timeoutMs=$timeoutMs")
                    }
                }
                val builder = OkHttpClient.Builder()
                    .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)

                // Keeps at most 5 idle connections, each evicted after 5 idle minutes.
                builder.connectionPool(
                    ConnectionPool(
                        5,
                        5,
                        TimeUnit.MINUTES
                    )
                )
                builder.retryOnConnectionFailure(true)
                retryClient = builder.build()
            }
            return retryClient!!
        } catch (e: Throwable) {
            Logger.instance.logException(e)
            // Any failure while building falls back to the shared default client, which has
            // different timeouts and no retry.
            return getDefaultClient()
        }
    }

    @Synchronized
    fun getDefaultClient(): OkHttpClient {
        // Created once under the object's lock, so concurrent callers share one client.
        if (defaultClient == null) {
            val builder = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)

            builder.connectionPool(
                ConnectionPool(
                    10,
                    5,
                    TimeUnit.MINUTES
                )
            )
            builder.retryOnConnectionFailure(false)
            defaultClient = builder.build()
        }
        return defaultClient!!
    }

    fun getOkHttpVersion(): String {
        return try {
            // Tries OkHttp.VERSION first, then the Version.userAgent() method, then a
            // Version.userAgent field, covering whichever of these the loaded OkHttp declares.
            val field = Class.forName("okhttp3.OkHttp").getDeclaredField("VERSION")
            field[null] as String
        } catch (e: Throwable) {
            try {
                val userAgent =
                    Class.forName("okhttp3.internal.Version").getDeclaredMethod("userAgent")
                userAgent.invoke(null) as String
            } catch (e2: Throwable) {
                try {
                    val field2 = Class.forName("okhttp3.internal.Version").getDeclaredField("userAgent")
                    field2[null] as String
                } catch (e3: Throwable) {
                    ""
                }
            }
        }
    }

    fun isOkHttpAvailable(): Boolean {
        return try {
            // A cached lookup result is combined with the enabled switch
            okhttpAvailable?.run {
                // This return leaves isOkHttpAvailable directly, so the cached result skips the
                // class lookups below.
                return this && enabled
            }
            // Class.forName throws when the class is absent, which sends control to the catch.
            val clientCls = Class.forName("okhttp3.OkHttpClient")
            val responseCls = Class.forName("okhttp3.ResponseBody")
            Logger.instance.run {
                if (enabled) {
                    log("okhttp version=${getOkHttpVersion()}")
                }
                log("found okhttp clientCls=$clientCls, requestCls=${Request::class.java.toString()}, okResponseCls=${responseCls.toString()}")
            }
            okhttpAvailable = true
            true
        } catch (throwable: Throwable) {
            Logger.instance.logException(throwable)
            // A missing class is stored too, so later calls return false without retrying the
            // lookup.
            okhttpAvailable = false
            false
        }
    }

    private var enabled = true
    private var okhttpAvailable: Boolean? = null
    private var defaultClient: OkHttpClient? = null
    @Volatile
    private var retryClient: OkHttpClient? = null
}
