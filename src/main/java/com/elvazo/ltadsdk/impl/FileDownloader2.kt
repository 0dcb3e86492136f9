/*
 * Downloads a URL into a file over HttpURLConnection and reports progress through
 * DownloadCallback. startDownload stores the path and callback, sets GET and calls the HttpRequest
 * base's execute. download and handleError override that base. download writes the body in 64 KB
 * chunks, starting at the Range offset for a 206 answer and at zero otherwise, and fires size,
 * data, progress, pause, completion or error callbacks. handleError maps exceptions to numeric
 * codes.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.accounts.NetworkErrorException
import android.text.TextUtils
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

class FileDownloader2(url: String) : HttpRequest(url) {
    @JvmField
    var targetFilePath: String = ""
    @JvmField
    var callback: DownloadCallback? = null // 外部回调接口
    /**
     * download checks this once per chunk; setting it to true stops the loop after the current
     * chunk.
     */
    @Volatile
    @JvmField
    var paused = AtomicBoolean(false) // 是否暂停

    interface DownloadCallback {
        fun onDownloadStart()
        fun onTotalSize(totalLength: Long)
        fun onData(totalLength: Long, data: ByteArray)
        fun onDownloadUpdate(totalLength: Long, downloaded: Long)
        fun onPaused(totalLength: Long, downloaded: Long)
        fun onComplete()
        fun onError(code: Int, message: String?)
    }

    /**
     * 设置文件路径并开始下载。
     */
    fun startDownload(targetFilePath: String, callback: DownloadCallback) {
        // The path and callback must be set before execute, because download and handleError read
        // them.
        this.targetFilePath = targetFilePath
        this.method = "GET"
        this.callback = callback
        execute(null)
    }

    override fun supportsResume() : Boolean{
        return false
    }

    override fun handleError(e: Throwable) {
        callback?.onError(try {
            // ConnectException and NoRouteToHostException extend SocketException, so they must
            // stay above it or they would map to 410009. Anything unmatched gets 410000.
            when(e){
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
        } catch (e: Throwable){
            SdkLogger.logException(e)
            410000
        }, e.message)
    }

    fun getResumeOffset(): Long {
        val range = headers.get("Range")
        try {
            // Parses the start of a Range value: "bytes=1024-" gives 1024. "bytes=-500" leaves an
            // empty number, which throws, is logged and yields 0. A missing header also yields 0.
            if (!TextUtils.isEmpty(range) && range!!.startsWith("bytes=") && range.contains("-")){
                return range.substring(6,range.indexOf("-")).toLong()
            }
        }catch (e: Throwable){
            SdkLogger.logException(e)
        }
        return 0L
    }

    override fun onDownloadStart2() {
        callback?.onDownloadStart()
    }

    override fun download(conn: HttpURLConnection): HttpResponse2 {
        val start = System.currentTimeMillis()
        try {
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("download head = ${conn.headerFields}")
            }
            val responseCode = conn.responseCode
            // A non-2xx answer sends the error body text to onError with the HTTP code, and
            // nothing is written to the file.
            if (responseCode !in 200..299) {
                val message = BufferedReader(InputStreamReader(conn.errorStream)).readText()
                callback?.onError(conn.responseCode, message)
                return HttpResponse2(conn.responseCode)
            }
            var start_pos = getResumeOffset()
            // Only a 206 answer continues the existing file. Any other 2xx body is the whole
            // resource, so the old file is removed and writing starts at 0.
            if (conn.responseCode != 206) {
                File(targetFilePath).delete()
                start_pos = 0
            }

            conn.inputStream.use { inputStream ->
                val contentLength = conn.contentLengthLong
                val TOTAL_SIZE = when (conn.responseCode) {
                    // A partial body covers only the rest, so the offset is added: 3000 bytes from
                    // offset 1024 gives 4024. An unknown length of -1 stays -1 for a 200.
                    206 -> contentLength + start_pos
                    else -> contentLength
                }
                SdkLogger.logIfEnabledTagged(tag, "下载文件大小：$TOTAL_SIZE, seekPos=$start_pos")
                callback?.onTotalSize(TOTAL_SIZE)

                val file = File(targetFilePath)
                if (!file.exists()){
                    file.createNewFile()
                }
                RandomAccessFile(targetFilePath, "rw").use { randomAccessFile ->
                    BufferedInputStream(inputStream, 64 * 1024).use { bufferedInputStream ->
                        randomAccessFile.seek(start_pos) // 设置文件写入位置
                        val buffer = ByteArray(64 * 1024)
                        // With a total of 4024 the step is 201.2 bytes; a total of zero or less
                        // makes every chunk fire an update.
                        val interval = (TOTAL_SIZE * 0.05) // 5%间隔
                        var lastProgress = 0L

                        while (true) {
                            val readSize = bufferedInputStream.read(buffer)
                            if (readSize == -1) break // 读取完成

                            // 写入文件
                            randomAccessFile.write(buffer, 0, readSize)
                            start_pos += readSize

                            // 进度回调
                            if (start_pos - lastProgress >= interval) {
                                callback?.onDownloadUpdate(TOTAL_SIZE, start_pos)
                                lastProgress = start_pos
                            }
                            // The buffer is reused by the next read, so each onData call gets its
                            // own copy of only the bytes read.
                            callback?.onData(TOTAL_SIZE, buffer.copyOfRange(0, readSize))

                            // 暂停逻辑
                            if (paused.get()) {
                                SdkLogger.logIfEnabled("下载暂停")
                                callback?.onPaused(TOTAL_SIZE, start_pos)
                                return HttpResponse2(conn.responseCode)
                            }
                        }
                        if (SdkLogger.enabled) {
                            SdkLogger.logIfEnabledTagged(tag, "<-- ${conn.responseCode} ${statusLine()}" + " (${start - requestStartTime}ms)")
                            SdkLogger.logIfEnabledTagged(tag, "<-- END HTTP ($start_pos-byte body)")
                        }
                        callback?.onComplete() // 下载完成
                        return HttpResponse2(conn.responseCode)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure above reports onError with the connection's response code, not a mapped
            // 4100xx code.
            handleException(e)
            callback?.onError(conn.responseCode, e.message)
            return HttpResponse2(conn.responseCode, exception = e)
        } finally {
            // Runs on every return path, including pause and error.
            conn.disconnect()
        }
    }
}
