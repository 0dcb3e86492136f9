package com.elvazo.ltadsdk.impl

/**
 * One tracking URL of an ad (show, click, download, install ...) handed to UrlReportQueue; the
 * ids say which ad it belongs to.
 */
class ReportTask(val url: String) {
    var type: Int = 0
    @JvmField
    var slotId: String = ""
    @JvmField
    var adCodeId: String = ""
    @JvmField
    var adId: String = ""
    @JvmField
    var requestId: String = ""
    @JvmField
    var params: Map<String, String>? = null

    fun setSlotId(id: String) { slotId = id }
    fun setAdCodeId(id: String) { adCodeId = id }
    fun setAdId(id: String) { adId = id }
    fun setRequestId(id: String) { requestId = id }
    fun setParams(p: Map<String, *>) { params = p.mapValues { it.value.toString() } }

    fun submit(callback: ((Boolean, Int, String?) -> Unit)?) {
        if (url.isEmpty()) return
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("report type=$type, slot=$slotId, url=$url")
        UrlReportQueue.enqueue(UrlReportQueue.ReportJob(url = url, headers = params, callback = callback))
    }
}

/** Logs how a tracking report of the given kind ended. */
open class ReportResultCallback(private val name: String) : (Boolean, Int, String?) -> Unit {
    override fun invoke(success: Boolean, code: Int, message: String?) {
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("$name report success=$success, code=$code, msg=$message")
    }
}

object ShowMacroCallback : ReportResultCallback("show")
object ClickMacroCallback : ReportResultCallback("click")
object DownloadStartCallback : ReportResultCallback("download start")
object DownloadFinishCallback : ReportResultCallback("download finish")
object InstallStartCallback : ReportResultCallback("install start")
object InstalledCallback : ReportResultCallback("installed")
object SuccessReportType : ReportResultCallback("deeplink success")
object FailReportType : ReportResultCallback("deeplink fail")
