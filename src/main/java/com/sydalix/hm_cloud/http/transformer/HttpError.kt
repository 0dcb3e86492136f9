/*
 * Recovers any error in an HttpResponse stream into a response whose code and exception name
 * describe the failure, then checks every emission. A null or nonzero responseCode, whether from a
 * recovered error or from a server reply, is reported to GameManager with the request url and
 * rethrown as AppHttpException. Only responses with code 0 pass through unchanged.
 */
package com.sydalix.hm_cloud.http.transformer

import com.google.gson.JsonSyntaxException
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.http.bean.AppHttpException
import com.sydalix.hm_cloud.http.bean.HttpResponse
import io.reactivex.rxjava3.core.ObservableTransformer
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownServiceException
import javax.net.ssl.SSLHandshakeException

object HttpError {

    fun <T> errorTransformer(url: String): ObservableTransformer<HttpResponse<T>, HttpResponse<T>> {
        return ObservableTransformer {
            // onErrorReturn sits before map, so an AppHttpException thrown by map is not caught
            // here again and reaches the subscriber as an error.
            it.onErrorReturn {
                val body = HttpResponse<T>()
                it.printStackTrace()
                when (it) {
                    is UnknownServiceException -> {
                        body.responseCode = 407
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = "UnknownServiceException"
                    }

                    is ConnectException -> {
                        body.responseCode = 403
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = "ConnectException"
                    }

                    is SocketTimeoutException -> {
                        body.responseCode = 408
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = "SocketTimeoutException"
                    }

                    is SocketException -> {
                        // ConnectException is a subclass of SocketException, so its branch has to
                        // stay above this one or it would be reported as 505 instead of 403.
                        body.responseCode = 505
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = "SocketException"
                    }

                    is JsonSyntaxException -> {
                        body.responseCode = 1000
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = "JsonSyntaxException"
                    }

                    is SSLHandshakeException -> {
                        body.responseCode = 1001
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = "SSLHandshakeException"
                    }

                    is HttpException -> {
                        // Uses the HTTP status from retrofit, so a 404 reply becomes responseCode
                        // 404.
                        body.responseCode = it.code()
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = "HttpException"
                    }
                    is AppHttpException -> {
                        body.responseCode = it.errorCode
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = "AppHttpException"
                    }

                    else -> {
                        // Fallback for any other throwable; the class's simple name keeps the
                        // error type visible in the report.
                        body.responseCode = 999999
                        body.responseMessage = "用户网络异常"
                        body.exceptionName = it.javaClass.simpleName
                    }
                }
                body
            }.map {
                // Example: a ConnectException becomes code 403 above, fails this check, is passed
                // to onHttpError as 403 and is rethrown.
                if (it.responseCode == null || it.responseCode != 0) {
                    GameManager.onHttpError(
                        it.responseCode,
                        url,
                        it.exceptionName
                    )
                    throw AppHttpException(it.responseCode, it.responseMessage)
                } else {
                    it
                }
            }
        }

    }
}
