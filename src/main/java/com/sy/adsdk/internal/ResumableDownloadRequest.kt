/*
 * Downloads a URL to a local file. When the server answers 206 it resumes from the byte offset
 * named in the request's Range header, and on any other 2xx status it restarts from zero.
 * performDownload reads the body in 64 KB blocks, writes them through a RandomAccessFile
 * positioned at that offset, and reports size, progress, each block, pause, completion and errors
 * to the DownloadCallback. start must run first, because it stores the path and callback that
 * every later step reads.
 */
package com.sy.adsdk.internal

import android.accounts.NetworkErrorException
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLException

/**
 * 可断点续传的下载，根据请求头Range中的起始位置续写到目标文件。
 */
class ResumableDownloadRequest(url: String) : HttpRequest(url) {
    private var filePath = ""
    private var callback: DownloadCallback? = null
    /**
     * Checked after every block is written; once true, the loop stops and reports onPaused instead
     * of onComplete.
     */
    @Volatile
    private var paused = AtomicBoolean(false)

    override fun supportsResume(): Boolean {
        return false
    }

    /**
     * Branches are tested in order, so subclasses must stay above their parents: ConnectException
     * and NoRouteToHostException both extend SocketException and would otherwise get 410009. Any
     * type not listed maps to 410000.
     */
    override fun onFailure(error: Throwable) {
        callback?.let {
            it.onError(try {
                when (error) {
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
            } catch (t: Throwable) {
                Logger.instance.logException(t)
                410000
            }, error.message)
        }
    }

    /**
     * 获取url-connection下载文件的断点续传的断点位置
     */
    private fun getResumeOffset(): Long {
        // A header of bytes=1024- gives the digits between the prefix and the first dash, so 1024.
        // A missing, malformed or non-numeric header yields 0, and parse errors are only logged.
        val range = headers.get("Range")
        try {
            if (!range.isNullOrEmpty() && range.startsWith("bytes=") && range.contains("-")) {
                val substring = range.substring(6, range.indexOf("-"))
                return substring.toLong()
            }
        } catch (t: Throwable) {
            Logger.instance.logException(t)
        }
        return 0
    }

    override fun performDownload(httpConnection: HttpURLConnection): DownloadResult {
        val responseTime = System.currentTimeMillis()

        try {
            if (Logger.enabled) {
                Logger.instance.log("download head = ${httpConnection.headerFields}")
            }
            // 如果服务器返回状态码为206，则继续原位置下载，否则重新开始下载
            if (httpConnection.responseCode !in 200..299) {
                val errorBody =
                    BufferedReader(InputStreamReader(httpConnection.errorStream)).readText()
                callback?.onError(httpConnection.responseCode, errorBody)
                return DownloadResult(httpConnection.responseCode)
            }

            var seekPos = getResumeOffset()
            val input = httpConnection.inputStream
            input.use { _ ->
                var totalSize = httpConnection.contentLengthLong


                // 如果不支持断点续传，则删除之前的下载进度，重新下载文件
                if (httpConnection.responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    File(filePath).delete()
                    seekPos = 0L
                } else {
                    totalSize += seekPos
                }
                Logger.instance.logTagged(
                    tag,
                    "下载文件大小：$totalSize, seekPos=$seekPos"
                )
                callback?.onTotalSize(totalSize)
                val file = File(filePath)
                if (!file.exists()) {
                    file.createNewFile()
                }

                // 使用RandomAccessFile可以原位置继续写入文件
                val raFile = RandomAccessFile(filePath, "rw")
                raFile.use {
                    // 将文件指针移到上次下载中断的位置
                    it.seek(seekPos)
                    // 优化性能，提高读取效率
                    BufferedInputStream(input, 64 * 1024).use { inputStream ->
                        val buffer = ByteArray(1024.times(64))
                        var len: Int
                        var downloadLen = seekPos
                        val progressText = 0.05  //更新进度条的步长
                        var lastNotifyPercent = 0L
                        while (inputStream.read(buffer).also { len = it } != -1) {
                            it.write(buffer, 0, len)
                            downloadLen += len
                            // An update fires once at least 5% of the total has arrived since the
                            // last one: with a total of 5000 bytes, that means every 250 bytes or
                            // more. If Content-Length is -1 on a non-206 response, the threshold
                            // is negative and every block triggers an update.
                            if (downloadLen - lastNotifyPercent >= totalSize * progressText) {
                                callback?.onDownloadUpdate(totalSize, downloadLen)
                                lastNotifyPercent = downloadLen
                            }
                            // 回调本次读取到的数据
                            callback?.onChunk(totalSize, buffer.copyOfRange(0, len))

                            // 检查下载是否被暂停
                            if (paused.get()) {
                                Logger.instance.log("下载暂停")
                                callback?.onPaused(totalSize, downloadLen)
                                // Returning here closes the file and the streams through the
                                // enclosing use blocks, so the bytes already written stay on disk
                                // for a later resumed request.
                                return DownloadResult(httpConnection.responseCode)
                            }
                        }

                        if (Logger.enabled) {
                            Logger.instance.logTagged(
                                tag,
                                "<-- ${httpConnection.responseCode} ${responseMessage()} (${(responseTime - startTime)}ms)"
                            )
                            Logger.instance.logTagged(tag, "<-- END HTTP ($downloadLen-byte body)")
                        }
                        // 下载完成

                        callback?.onComplete()
                        return DownloadResult(httpConnection.responseCode)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Any throwable, including a mid-stream I/O error or a failure inside a callback, goes
            // to dispatchFailure and then to onError with the current response code.
            dispatchFailure(throwable)
            callback?.onError(httpConnection.responseCode, throwable.message)
            return DownloadResult(httpConnection.responseCode, exception = throwable)
        } finally {
            // The connection is disconnected on every exit path, including the pause and error
            // returns.
            httpConnection.disconnect()
        }
    }

    override fun notifyStart() {
        callback?.onDownloadStart()
    }

    /**
     * Stores the target path and callback and sets GET before execute runs, because
     * performDownload and notifyStart read these fields.
     */
    fun start(
        targetFilePath: String,
        callback: DownloadCallback
    ) {
        filePath = targetFilePath
        method = "GET"
        this.callback = callback

        execute(null)
    }

    /**
     * Receives every download event; onChunk gets a fresh copy of each block, sized to the bytes
     * actually read.
     */
    interface DownloadCallback {
        fun onComplete()
        fun onError(code: Int, message: String?)
        fun onTotalSize(totalSize: Long)
        fun onChunk(totalSize: Long, chunk: ByteArray)
        fun onPaused(totalSize: Long, progress: Long)
        fun onDownloadStart()
        fun onDownloadUpdate(totalSize: Long, downloadSize: Long)
    }
}
