/*
 * Wraps the outcome of one HTTP request (status code, body, thrown exception, custom message,
 * encrypted flag and start/end timestamps) and derives error codes, display text and retry
 * decisions from it. resolveErrorCode and resolveErrorCodeOr prefer a nonzero status code and
 * otherwise translate the exception through the shared ErrorCodeMapper. isRetryable decides by
 * exception type alone, while isRetryableByMessage also inspects the lowercased exception message.
 * Both use the status code only when no exception is stored. Several helpers catch any Throwable,
 * log it through SdkLogger and return a default (410000, an empty string or false) instead of
 * throwing.
 */
package com.elvazo.ltadsdk.pkg

import com.elvazo.ltadsdk.impl.*

import android.accounts.NetworkErrorException
import com.elvazo.ltadsdk.api.ad.AdError
import java.io.IOException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.Locale
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException

/**
 * All properties are vals, so an instance never changes after construction; responseCode 0 is
 * treated below as "no status received", not as a real code.
 */
data class HttpResponse2 (
    val responseCode: Int,
    val data: String? = null,
    val exception: Throwable? = null,
    val message: String? = null,
    val encrypted: Boolean = false,
    val requestTime: Long = 0,    // 开始时间
    val endTime: Long = 0,    // 结束时间
) {
    /**
     * Priority is: a nonzero caller code wins and is offset by AdError.ERROR_ADREQUEST, then a
     * nonzero responseCode, then the mapped exception. For example, code 0 with responseCode 404
     * gives 404.
     */
    fun resolveErrorCode(code: Int) : Int {
        return if(code != 0) {
            AdError.ERROR_ADREQUEST + code
        } else {
            if(responseCode != 0) {
                responseCode
            } else {
                // Reached only when both codes are zero; a null exception maps to the generic
                // 410000 here.
                errorCodeMapper.mapExceptionToCode(exception)
            }
        }
    }

    /**
     * Unlike resolveErrorCode, a caller code is never added, and a missing exception yields the
     * caller's fallback instead of 410000.
     */
    fun resolveErrorCodeOr(fallback: Int) : Int {
        return if(responseCode != 0) {
            responseCode
        } else {
            // The elvis applies only when exception is null, because mapExceptionToCode always
            // returns a non-null Int.
            exception?.let {
                errorCodeMapper.mapExceptionToCode(it)
            } ?: fallback
        }
    }

    /**
     * One mapper instance is shared by every response; it has no fields, so sharing it carries no
     * state between calls.
     */
    companion object {
        val errorCodeMapper = ErrorCodeMapper()
    }

    /**
     * 错误码映射器
     * 将各种异常类型映射为统一的错误码
     */
    class ErrorCodeMapper {

        /**
         * Null and any type not listed fall through to 410000, so the result is never null.
         */
        fun mapExceptionToCode(throwable: Throwable?): Int {
            try {
                // The first matching branch wins, so order matters. ConnectException and
                // NoRouteToHostException are SocketException subclasses and get their own codes
                // only because they are tested before SocketException.
                return when (throwable) {
                    is UnknownHostException -> 410001
                    is ConnectException -> 410002
                    is SocketTimeoutException -> 410003
                    is SSLException -> 410004
                    is MalformedURLException -> 410005
                    is NoRouteToHostException -> 410006
                    is ProtocolException -> 410007
                    is HttpRetryException -> 410008
                    is SocketException -> 410009
                    is NetworkErrorException -> 410010
                    is TimeoutException -> 410011
                    is UnknownServiceException -> 410012
                    else -> 410000
                }
            } catch (e: Throwable) {
                // Type checks alone are not expected to throw; this is a guard that still yields
                // the generic code.
                SdkLogger.logException(e)
                return 410000
            }
        }

    }

    /***
     * get exception.getMessage()
     */
    fun getExceptionMessage() : String? {
        // Returns null when there is no exception; "" is returned only if reading the message
        // throws.
        return try {
            exception?.message
        } catch(e: Throwable) {
            SdkLogger.logException(e)
            ""
        }
    }

    /**
     * 获取实际使用的消息：如果有异常消息用异常的，否则用自定义的
     */
    fun getDisplayMessage(): String? {
        // The custom message is used only when the exception message is null. An empty exception
        // message still wins over it, because the elvis tests null, not emptiness.
        return try {
            getExceptionMessage() ?: message
        } catch(e: Throwable) {
            SdkLogger.logException(e)
            ""
        }
    }

    /**
     * 判断是否成功：2xx 为成功
     */
    fun isSuccess(): Boolean {
        // Responses with no status (responseCode 0) count as failures here.
        return responseCode in 200..299
    }

    /**
     * With an exception present, the status code is ignored entirely.
     */
    fun isRetryable(): Boolean {
        return try {
            // The inner return leaves isRetryable itself, not just the let block. Every listed
            // type is an IOException, so the result is true exactly for IOException and its
            // subclasses. A null exception makes let yield null and falls through to the status
            // check.
            exception?.let { exc ->
                return when (exc) {
                    is SocketTimeoutException,
                    is UnknownHostException,
                    is ConnectException,
                    is SocketException,
                    is SSLException,
                    is IOException -> true
                    else -> false
                }
            }

            // 没有异常,检查HTTP状态码
            responseCode.let { code ->
                when (code) {
                    in 500..599 -> true // 5xx
                    // Besides any 5xx, only 408 and 429 are retried; 0, 2xx, 3xx and other 4xx
                    // give false.
                    408, // Request Timeout
                    429 -> true  // Too Many Requests
                    else -> false
                }
            }

        } catch(e: Throwable) {
            // Any failure while deciding counts as not retryable.
            SdkLogger.logException(e)
            false
        }
    }

    /**
     * 根据异常的具体错误消息判断是否可以重试
     */
    fun isRetryableByMessage(): Boolean {
        // Same shape as isRetryable, but each exception family is refined by substrings of its
        // message. When-branches stop at the first match, so earlier substrings take precedence
        // over later ones.
        return try {
            // A null message becomes "", which matches none of the substrings below and so takes
            // each branch's default.
            exception?.let { exc ->
                val errorMsg = exc.message?.lowercase(Locale.getDefault()) ?: ""

                // Branch order keeps subclasses ahead of IOException. A SocketTimeoutException is
                // true unless its message mentions "read" without "connect"/"connection": "read
                // timed out" gives false, and an empty message gives true.
                exc.let {
                    when (exc) {
                        is SocketTimeoutException -> {
                            // 某些超时错误不应重试
                            // 连接超时：网络问题，可重试
                            // 读取超时：不重试
                            errorMsg.contains("connect") ||      // 连接超时
                            errorMsg.contains("connection") ||   // 连接超时变体
                            !errorMsg.contains("read")           // 非读取超时
                        }
                        is UnknownHostException -> {
                            // 域名解析失败：可能是临时DNS问题，重试有意义
                            true
                        }
                        is ConnectException -> {
                            // 权限或本地地址问题不重试，其余默认重试
                            val shouldRetry = when {
                                // Retry is the default for ConnectException; only the three
                                // address/permission phrases below turn it off.
                                errorMsg.contains("connection refused") -> true   // 服务器连接拒绝
                                errorMsg.contains("network is unreachable") -> true // 网络不可达地址
                                errorMsg.contains("no route to host") -> true   // 没路由到目标
                                errorMsg.contains("timed out") -> true           // 连接超时
                                errorMsg.contains("permission denied") -> false  // SELinux/权限问题，不重试
                                errorMsg.contains("address already in use") -> false // 本地地址占用
                                errorMsg.contains("cannot assign requested address") -> false // 地址分配失败
                                else -> true // 其他错误默认重试
                            }
                            shouldRetry
                        }
                        is SocketException -> {
                            // For SocketException the default is the opposite, false, so only the
                            // five listed phrases allow a retry.
                            val shouldRetry = when {
                                errorMsg.contains("connection reset") -> true        // 连接重置
                                errorMsg.contains("broken pipe") -> true             // 管道破裂
                                errorMsg.contains("socket closed") -> true           // 套接字关闭
                                errorMsg.contains("software caused connection abort") -> true // 连接中止（非永久性）
                                errorMsg.contains("network dropped") -> true         // 网络丢包
                                errorMsg.contains("too many open files") -> false    // 文件描述符不足，不重试
                                errorMsg.contains("file descriptor in bad state") -> false // FD状态错误，不重试
                                errorMsg.contains("insufficient resources") -> false // 资源不足，不重试
                                else -> false // 默认不重试
                            }
                            shouldRetry
                        }
                        is SSLException -> {
                            val shouldRetry = when {
                                // Certificate and protocol checks come first, so a message such as
                                // "handshake failure: certificate unknown" gives false even though
                                // it also contains a retryable phrase.
                                errorMsg.contains("certificate") -> false              // 证书问题，不重试
                                errorMsg.contains("hostname verification failed") -> false // 主机名验证失败，不重试
                                errorMsg.contains("unable to find valid certification path") -> false // 证书链问题，不重试
                                errorMsg.contains("unsupported protocol") -> false     // 协议不支持，不重试
                                errorMsg.contains("handshake timed out") -> true       // 握手超时
                                errorMsg.contains("handshake aborted") -> true         // 握手中止
                                errorMsg.contains("connection reset") -> true          // 连接重置
                                errorMsg.contains("peer closed") -> true               // 对端关闭
                                errorMsg.contains("handshake failure") -> true         // 握手失败（可能是临时问题）
                                else -> false // 默认不重试
                            }
                            shouldRetry
                        }
                        is IOException -> {
                            // Generic IOException is retried only for truncated streams,
                            // connection-pool exhaustion or a proxy message that also says
                            // unavailable, closed or 503; for example "proxy closed connection"
                            // gives true.
                            val shouldRetry = when {
                                // 流中断 - 可重试
                                errorMsg.contains("unexpected end of stream") -> true
                                errorMsg.contains("unexpected end of file") -> true
                                errorMsg.contains("premature eof") -> true

                                // 连接池耗尽 - 可重试
                                errorMsg.contains("connection pool") -> true
                                errorMsg.contains("connection lease") -> true

                                // 代理错误 - 可能重试
                                errorMsg.contains("proxy") && (
                                    errorMsg.contains("unavailable") ||
                                    errorMsg.contains("closed") ||
                                    errorMsg.contains("503")
                                ) -> true

                                // 缓存错误 - 不重试
                                errorMsg.contains("enospc") -> false // 磁盘空间不足
                                // These filesystem error names all give false, the same result as
                                // the else branch, so they document intent rather than change the
                                // outcome.
                                errorMsg.contains("eacces") -> false // 权限不足
                                errorMsg.contains("enoent") -> false // 文件不存在
                                errorMsg.contains("eisdir") -> false // 是目录
                                errorMsg.contains("enotdir") -> false // 非目录
                                errorMsg.contains("eexist") -> false // 已存在
                                errorMsg.contains("erofs") -> false  // 只读文件系统
                                errorMsg.contains("enospc") -> false // 磁盘空间不足
                                errorMsg.contains("edquot") -> false // 磁盘配额耗尽
                                errorMsg.contains("efbig") -> false  // 文件过大
                                errorMsg.contains("enametoolong") -> false // 文件名过长

                                // 其他IO错误 - 默认不重试
                                else -> false
                            }
                            shouldRetry
                        }
                        else -> {
                            // 其他异常类型不重试
                            false
                        }
                    }
                }
            } ?: run {
                // 没有异常，检查HTTP状态码
                responseCode.let { code ->
                    when (code) {
                        in 500..599 -> true // 5xx
                        // Without an exception, the status rule matches isRetryable: any 5xx, 408
                        // or 429.
                        408 -> true // Request Timeout
                        429 -> true // Too Many Requests
                        else -> false
                    }
                }
            }
        } catch (e: Throwable) {
            // A failure inside the decision yields false, so the caller will not retry.
            SdkLogger.logException(e)
            false
        }
    }

    /**
     * Replaces the generated data-class toString with the same seven fields printed under the
     * "SYHttpResponse" label.
     */
    override fun toString(): String {
        return "SYHttpResponse(responseCode=" + responseCode + ", data=" + data + ", exception=" + exception +
            ", message=" + message + ", encrypted=" + encrypted + ", requestTime=" + requestTime +
            ", endTime=" + endTime + ")"
    }

}
