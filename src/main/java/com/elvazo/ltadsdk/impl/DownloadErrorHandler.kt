/*
 * Handles a failed download: logs the error, sets the task's status to 5 through
 * SYDownloadProcessor, and, only when retryOnError is set, notifies the processor of the failure
 * with a numeric code picked from the exception type.
 */
package com.elvazo.ltadsdk.impl

import android.accounts.NetworkErrorException
import android.content.Context
import com.elvazo.ltadsdk.core.download.SYDownloadProcessor
import com.elvazo.ltadsdk.core.download.SYDownloadTask
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException

class DownloadErrorHandler(var task: SYDownloadTask) {

    lateinit var callback: FileDownloader2
    var context: Context? = null
    var errorMsg: String? = ""

    var retryOnError = false

    fun reportError(error: Throwable) {
        SdkLogger.logException(error)
        SYDownloadProcessor.instance
            .updateDownloadStatus(task, 5)
        // When retryOnError is false, only the log and the status update above take place.
        if (retryOnError) {
            SYDownloadProcessor.instance.notifyDownloadFailed(
                task, try {
                    // Each exception type maps to its own code, for example UnknownHostException
                    // to 410001, and any type not listed maps to 410000. ConnectException and
                    // NoRouteToHostException are subclasses of SocketException, so they must stay
                    // above it or they would map to 410009.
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
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                    // If choosing the code throws, the failure is still reported, using the
                    // generic code 410000.
                    410000
                },
                ""
            )
        }
    }
}
