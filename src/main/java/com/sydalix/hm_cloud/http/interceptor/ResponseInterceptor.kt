/*
 * Records the offset between the device clock and the server's HTTP date header after each
 * response, leaving the response untouched.
 */
package com.sydalix.hm_cloud.http.interceptor

import com.sydalix.hm_cloud.utils.TimeUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Locale

class ResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        chain.proceed(chain.request()).let { response ->

            // 获取服务器时间，计算时间差
            response.headers["date"]?.also { serverDate ->
                TimeUtils.setTimeInterval(
                    System.currentTimeMillis() - TimeUtils.string2Millis(serverDate, SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH))
                )
            }

            return response
        }
    }
}
