/*
 * Handles taps on the ad item held in ad. For download-type items, bindAd registers a wrapping
 * listener with SYDownloadManager and queries the current task, so status and downloadTask follow
 * that app's download. clickAd picks one path from actionType and status: open the deep link,
 * launch the installed app, start, pause, resume or install the APK, or open the H5 landing page,
 * falling back to the landing page after a deep link. openDeepLink and openAppByPackage first try
 * AdPluginProxy's remote opener when preferences and the item allow it, and otherwise start
 * AdxDpActivity with a registry key; the nested classes adapt their later results to callbackFn.
 * bindAd calls unbindAd itself when a different item is bound, and unbindAd removes the manager
 * listener.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.elvazo.ltadsdk.adx.ui.activity.AdxDpActivity
import com.elvazo.ltadsdk.api.internal.AdCallback
import com.elvazo.ltadsdk.api.internal.AdPluginProxy
import com.elvazo.ltadsdk.core.download.SYDownloadListenerInner
import com.elvazo.ltadsdk.core.download.SYDownloadManager
import com.elvazo.ltadsdk.core.download.SYDownloadQueryCallback
import com.elvazo.ltadsdk.core.download.SYDownloadTask
import com.elvazo.ltadsdk.ui.activity.AdLPageActivity

/**
 * 通用广告点击处理器
 */
class AdClickHandler {

    /**
     * Task last seen from the query or any listener event. Null means clickAd builds a new task
     * from appInfo and starts it.
     */
    private var downloadTask: SYDownloadTask? = null
    var ad: AdItem? = null
    /**
     * Download state read by clickAd: 0 after binding, 1 when the query found no task, 2 started,
     * 3 paused, 4 completed, 5 failed, 6 install started, 7 installed. Otherwise the query copies
     * the task's own status value. Only 1 to 5 trigger an action in clickAd.
     */
    private var status: Int = 0
    /**
     * Caller's listener. Each event the inner listener receives is forwarded here after the
     * handler's state is updated, and it is read on every event, so replacing it takes effect at
     * once.
     */
    private var downloadListener: SYDownloadListenerInner? = null
    /**
     * Listener registered with SYDownloadManager for the bound item's package. A non-null value
     * also marks an active download binding, which bindAd and unbindAd check.
     */
    private var innerDownloadListener: SYDownloadListenerInner? = null


    fun setDownloadListener(listener: SYDownloadListenerInner?) {
        this.downloadListener = listener
    }

    /**
     * 绑定广告
     * - 若为下载任务，注册下载监听并查询下载状态
     */
    fun bindAd(item: AdItem?, onQueryComplete: ((SYDownloadTask?) -> Unit)?) {
        // A null item is ignored: the current binding stays and onQueryComplete is not called.
        if(item == null)return
        // Binding the same item again while its listener is registered returns here, so the
        // listener is not registered a second time and no new query runs.
        if (ad == item && innerDownloadListener != null) return

        // Switching items removes the old listener first. Task and status are reset so clickAd
        // sees none of the previous item's state before the new query answers.
        if (innerDownloadListener != null) unbindAd()
        downloadTask = null
        status = 0

        // 设置新的广告
        ad = item

        if (item.isDownloadType()) {
            item.appInfo?.let { appInfo ->
                // 创建内部监听器包装，监听 downloadTask 更新
                innerDownloadListener = object : SYDownloadListenerInner {
                    // Each event stores the task it carries, so later clicks act on the manager's
                    // current task.
                    override fun onDownloadStart(downloadTask: SYDownloadTask) {
                        this@AdClickHandler.downloadTask = downloadTask
                        status = 2
                        downloadListener?.onDownloadStart(downloadTask)
                    }

                    override fun onDownloadPaused(downloadTask: SYDownloadTask) {
                        this@AdClickHandler.downloadTask = downloadTask
                        status = 3
                        downloadListener?.onDownloadPaused(downloadTask)
                    }

                    // Progress refreshes the task but leaves status unchanged, so a click during a
                    // download still sees 2 and pauses.
                    override fun onDownloadUpdate(
                        downloadTask: SYDownloadTask,
                        downloadSize: Long,
                        totalSize: Long
                    ) {
                        this@AdClickHandler.downloadTask = downloadTask
                        downloadListener?.onDownloadUpdate(downloadTask, downloadSize, totalSize)
                    }

                    override fun onDownloadCompleted(downloadtask: SYDownloadTask) {
                        this@AdClickHandler.downloadTask = downloadtask
                        status = 4
                        downloadListener?.onDownloadCompleted(downloadtask)
                    }

                    override fun onDownloadFailed(
                        downloadTask: SYDownloadTask,
                        errorCode: Int,
                        errorMsg: String?
                    ) {
                        this@AdClickHandler.downloadTask = downloadTask
                        status = 5
                        downloadListener?.onDownloadFailed(downloadTask, errorCode, errorMsg)
                    }

                    // Install events carry only a request id, so downloadTask keeps its last
                    // value.
                    override fun onInstallStart(requestId: String) {
                        status = 6
                        downloadListener?.onInstallStart(requestId)
                    }

                    override fun onInstalled(requestId: String) {
                        status = 7
                        downloadListener?.onInstalled(requestId)
                    }
                }

                // Because the listener is registered before the query is issued, events the
                // manager sends for this package while the query is pending already update status.
                SYDownloadManager.instance
                    .registerDownloadListener(appInfo.packageName, innerDownloadListener)

                // 查询下载状态
                SYDownloadManager.instance
                    .queryApkDownloadInfo(appInfo.packageName, appInfo.appVersion, object : SYDownloadQueryCallback {
                        override fun onQueryResult(downloadTask: SYDownloadTask?) {
                            // If ad no longer equals item when the result arrives because another
                            // bindAd ran, the result is dropped and onQueryComplete is not called.
                            if (ad != item) return
                            this@AdClickHandler.downloadTask = downloadTask

                            // A null task gives status 1. clickAd then sees a null downloadTask
                            // and creates and starts a new task.
                            status = downloadTask?.status ?: 1

                            onQueryComplete?.invoke(downloadTask)
                        }
                    })
            }
        } else {
            // 非下载任务，直接回调
            onQueryComplete?.invoke(null)
        }
    }


    /**
     * 点击广告项时调用
     * - 下载任务：若未下载则开始；若暂停则恢复；若已下载则安装；若已安装则打开
     * - 深链类型：优先尝试 deeplink，失败后打开 H5 落地页
     * - 普通信息：打开 H5 落地页
     */
    fun clickAd(context: Context?, callbackFn: ((Boolean)->Unit)?) {
        // Any exception inside is logged and swallowed, and callbackFn is then not called.
        try {
            val item = ad
            if (item == null || context == null) {
                callbackFn?.invoke(false)
                return
            }

            // 点击时效校验
            var expireOut = false
            try {
                // ad_cli_tout is read as seconds and compared with the milliseconds since
                // item.clickTime on the elapsedRealtime clock. For example, 30 gives a 30000 ms
                // limit, so a click 31000 ms after clickTime is expired. A value of 0, an
                // unparsable value or a clickTime of 0 skips the check.
                val sclitouSec = item.getExtraValue("ad_cli_tout", "0").toInt()
                if (sclitouSec > 0 && item.clickTime > 0) {
                    val elapsed = SystemClock.elapsedRealtime() - item.clickTime
                    if (elapsed > sclitouSec * 1000) {
                        expireOut = true
                    }
                }
            } catch (_: Throwable) {
            }
            if (expireOut) {
                context?.let { ToastUtil.showSafely(it, "广告已过期，请刷新！") }
                try {
                    // timeoutReported limits the timeout event to once per item, while the toast
                    // appears on every expired click.
                    if (!item.timeoutReported) {
                        item.timeoutReported = true
                        val params = item.buildEventParams()
                        EventReporter.holder.getInstance().reportEvent("sdk_ad_click_tout", params)
                    }
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                }
                return
            }

            // When cli_cb_bef is "true", callbackFn gets true before any navigation and every
            // later invocation is skipped, so each path that reaches navigation calls it once
            // either way.
            var beforeCallback = try{
                TextUtils.equals(item.getConfigValue("cli_cb_bef", "false"), "true")
            }catch (t: Throwable){
                false
            }

            if(SdkLogger.enabled){
                SdkLogger.logIfEnabled("clickAd mStatus=$status, beforeCb=$beforeCallback")
            }

            if(beforeCallback)callbackFn?.invoke(true)

            val actionType = item.actionType
            // With actionType 1 and an empty deepLink, the landing page is opened directly.
            if(actionType == 1){

                if(!TextUtils.isEmpty(item.deepLink)){
                    // The return value only says a launch was started. The lambda receives the
                    // later outcome, and a failure that isUnresolvableUrl flags schedules
                    // DeepLinkRetryTask on the main thread after 100 ms.
                    val dpResult = openDeepLink(context, item.deepLink){success, type->
                        if(!success){
                            if(isUnresolvableUrl(context, item.deepLink)){
                                TaskScheduler.runDelayedOnMain(DeepLinkRetryTask(this), 100)
                            }
                        }
                    }
                    if(dpResult){
                        if(!beforeCallback)callbackFn?.invoke(true)
                        return
                    }

                    // Reached only if openDeepLink threw before launching, because the link is
                    // non-empty here. The landing page is then opened with dp2l true.
                    val urlStr = item.landingPage
                    if(openLandingPage(context, urlStr, true)){
                        if(!beforeCallback)callbackFn?.invoke(true)
                        return
                    }

                    if(!beforeCallback)callbackFn?.invoke(false)
                }else{
                    if(openLandingPage(context, item.landingPage, false)){
                        if(!beforeCallback)callbackFn?.invoke(true)
                        return
                    }
                    if(!beforeCallback)callbackFn?.invoke(false)
                }
            }else{
                if(actionType == 2){
                    // If appInfo is null, this branch is skipped and control falls to the final
                    // else, which opens the landing page with dp2l false.
                    val appInfo = item.appInfo

                    if(appInfo != null){
                        // An installed app is launched first. Only if openAppByPackage returns
                        // false does the click continue to the download logic.
                        if(PackageUtils.isPackageInstalled(context, appInfo.packageName)){
                            val openSuccess = openAppByPackage(context, appInfo.packageName){success, type->
                                if(!success){
                                    // With a null url, isUnresolvableUrl is true only when dpfToH5
                                    // is on, so AppOpenRetryTask is scheduled only in that case.
                                    if(isUnresolvableUrl(context, null)){
                                        TaskScheduler.runDelayedOnMain(AppOpenRetryTask(this), 100)
                                    }
                                }
                            }
                            if(openSuccess){
                                if(!beforeCallback)callbackFn?.invoke(true)
                                return
                            }
                        }

                        var downloadTask = this.downloadTask;
                        // With no known task, one is built from appInfo and the item's requestId,
                        // kept, and started. Status is left for onDownloadStart to set to 2.
                        if(downloadTask == null){
                            downloadTask = SYDownloadTask().apply {
                                url = appInfo.downloadUrl
                                appPkgName = appInfo.packageName
                                appVersion = appInfo.appVersion
                                appName = appInfo.appName
                                appIcon = appInfo.iconUrl
                                requestId = item.requestId
                            }
                            this.downloadTask = downloadTask
                            SYDownloadManager.instance.startDownloadApk(downloadTask)
                        }else{

                            // Repeated clicks toggle: 1 starts, 2 pauses, 3 and 5 resume, and 4
                            // installs. 0, 6, 7 and any other value do nothing here but still
                            // report true below.
                            when(status){
                                1 -> {
                                    SYDownloadManager.instance.startDownloadApk(downloadTask)
                                }
                                2 -> {
                                    SdkLogger.logIfEnabled("pauseDownloadApk")
                                    SYDownloadManager.instance.pauseDownloadApk(downloadTask)
                                }
                                3, 5 -> {
                                    SYDownloadManager.instance.resumeDownloadApk(downloadTask)
                                }
                                4 -> {
                                    SYDownloadManager.instance.installApk(downloadTask)
                                }
                            }

                        }
                        if(!beforeCallback)callbackFn?.invoke(true)
                        return;
                    }
                }
                if(actionType == 3){
                    // actionType 3 tries the deep link even when it is empty. openDeepLink then
                    // returns false and the landing page opens with dp2l true.
                    if(openDeepLink(context, item.deepLink){ success, type->
                            if(!success){
                                if(isUnresolvableUrl(context, item.deepLink)){
                                    TaskScheduler.runDelayedOnMain(DeepLinkActionRetryTask(this), 100)
                                }
                            }
                        }){
                        if(!beforeCallback)callbackFn?.invoke(true)
                        return
                    }

                    val urlStr = item.landingPage
                    if(openLandingPage(context, urlStr, true)){
                        if(!beforeCallback)callbackFn?.invoke(true)
                        return
                    }
                    if(!beforeCallback)callbackFn?.invoke(false)
                }else{
                    // Every other actionType, and actionType 2 without appInfo, opens the landing
                    // page.
                    val urlStr = item.landingPage
                    if(openLandingPage(context, urlStr, false)){
                        if(!beforeCallback)callbackFn?.invoke(true)
                        return
                    }
                    if(!beforeCallback)callbackFn?.invoke(false)
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    /**
     * 打开 H5 落地页
     */
    fun openLandingPage(context: Context?, url: String, dp2l: Boolean): Boolean {
        // A null context or an empty url returns false, so callers reach their failure callback.
        if (context == null || TextUtils.isEmpty(url)) {
            return false
        }

        try {
            val intent = Intent(context, AdLPageActivity::class.java)
            intent.putExtra("landingpage", url)
            // 透传 land_header
            ad?.let { item ->
                try {
                    // land_header from the request config is passed as a JSON string. If it is
                    // missing or the lookup throws, the extra is left out.
                    val header = item.requestConfig?.config?.optJSONObject("land_header")
                    if (header != null) {
                        intent.putExtra("land_header", header.toString())
                    }
                } catch (ignored: Throwable) {
                }
            }
            // setPackage keeps the intent inside this app. FLAG_ACTIVITY_NEW_TASK is required
            // because context may not be an Activity.
            intent.setPackage(context.getPackageName())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)

            // The event is sent only after startActivity succeeded, and a failure while reporting
            // does not change the true result.
            ad?.let { item ->
                try {
                    val params = item.buildEventParams()
                    params.put("actiontype", item.actionType)
                    params.put("ddp", item.isDdp())
                    params.put("landing", item.landingPage)
                    params.put("dp2l", dp2l)
                    EventReporter.holder.getInstance().reportEvent("sdk_ad_open_h5", params)
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                }
            }
            return true
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return false
    }

    /**
     * Returns true once a launch is handed off, either remotely or through AdxDpActivity. It
     * returns false if the package is not installed, has no launch intent, or a step throws. The
     * final outcome reaches callbackFn later.
     */
    fun openAppByPackage(context: Context?, pkgName: String?, callbackFn: ((Boolean, Int)->Unit)?): Boolean {
        try {
            if (PackageUtils.isPackageInstalled(context, pkgName)) {
                val pm = context!!.packageManager
                val launchIntent = pm.getLaunchIntentForPackage(pkgName!!)
                if (launchIntent != null) {
                    ad?.let {
                        val allowCallRemoteOpen = PreferenceStore.get(context, "allow_call_remote_open", false) == true
                        val allowCallRemoteOpenOnly = PreferenceStore.get(context, "allow_call_remote_open_only", false) == true
                        if (SdkLogger.enabled) {
                            SdkLogger.logIfEnabled("allowCallRemote = $allowCallRemoteOpen, allowCallRemoteOnly=$allowCallRemoteOpenOnly, ddp=${it.isDdp()}")
                        }
                        try{
                            // Remote open needs allow_call_remote_open on,
                            // allow_call_remote_open_only off, isDdp, a registered remote opener
                            // and non-empty originData. A false result or an exception falls back
                            // to the local launch below.
                            if(!allowCallRemoteOpenOnly && it.isDdp() && AdPluginProxy.getRemoteOpen() != null && allowCallRemoteOpen && !TextUtils.isEmpty(it.originData)){
                                val bundle: MutableMap<String, Any?> = LinkedHashMap()
                                bundle["hddp"] = AppConfig.instance.hddp2
                                val result = AdPluginProxy.getRemoteOpen()!!.open(context, it.originData!!, false, bundle, AppOpenCallback(context, callbackFn))
                                if(result){
                                    return true
                                }
                            }
                        }catch (t: Throwable){
                            // 远程打开失败时继续走本地跳转
                        }

                    }


                    // The callback and the ad are stored under the returned key, which travels in
                    // the intent as get_info_key together with the target package.
                    val registerKey = AdCallbackRegistry.registerCallback(AppOpenResultCallback(callbackFn))

                    ad?.let {
                        AdCallbackRegistry.putLoader(registerKey, it)
                    }
                    val intent = Intent(context, AdxDpActivity::class.java)
                    intent.putExtra("get_info_key",registerKey)
                    intent.putExtra("pkg_name",pkgName)
                    intent.putExtra("caller_pkg_name",ad?.appInfo?.packageName)

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)

                    ad?.let {
                        try{
                            val params = it.buildEventParams()
                            params.put("fromplg", false)
                            EventReporter.holder.getInstance().reportEvent("sdk_ad_start_dpact", params)
                        }catch (t:Throwable){
                            SdkLogger.logException(t)
                        }
                    }
                    return true
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return false
    }



    /**
     * Uses the same two-stage scheme as openAppByPackage, but the target is the deeplink and the
     * remote opener gets true instead of false as its third argument. It returns false only for an
     * empty deeplink or an exception; true means a launch was started, not that the link opened.
     */
    fun openDeepLink(context: Context?, deeplink: String?, callbackFn: ((Boolean, Int)->Unit)?): Boolean {
        try {
            if (!TextUtils.isEmpty(deeplink)) {
                ad?.let {
                    val allowCallRemoteOpen = PreferenceStore.get(context, "allow_call_remote_open", false) == true
                    val allowCallRemoteOpenOnly = PreferenceStore.get(context, "allow_call_remote_open_only", false) == true
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("allowCallRemote = $allowCallRemoteOpen, allowCallRemoteOnly=$allowCallRemoteOpenOnly, ddp=${it.isDdp()}")
                    }
                    try{
                        if(!allowCallRemoteOpenOnly && it.isDdp() && AdPluginProxy.getRemoteOpen() != null && allowCallRemoteOpen && !TextUtils.isEmpty(it.originData)){
                            val bundle: MutableMap<String, Any?> = LinkedHashMap()
                            bundle["hddp"] = AppConfig.instance.hddp2
                            val result = AdPluginProxy.getRemoteOpen()!!.open(context!!, it.originData!!, true, bundle,
                                DeepLinkOpenCallback(context, callbackFn))
                            if(result){
                                return true
                            }
                        }
                    }catch (t: Throwable){
                        // 远程打开失败时继续走本地跳转
                    }

                }

                // The local path carries dp_url instead of pkg_name.
                val registerKey = AdCallbackRegistry.registerCallback(DeepLinkResultCallback(callbackFn))
                ad?.let {
                    AdCallbackRegistry.putLoader(registerKey, it)
                }

                val intent = Intent(context, AdxDpActivity::class.java)
                intent.putExtra("dp_url", deeplink)
                intent.putExtra("get_info_key",registerKey)
                intent.putExtra("caller_pkg_name",ad?.appInfo?.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // context!! throws for a null context, and the outer catch turns that into a false
                // return.
                context!!.startActivity(intent)

                ad?.let {
                    try{
                        val params = it.buildEventParams()
                        params.put("fromplg", false)
                        EventReporter.holder.getInstance().reportEvent("sdk_ad_start_dpact", params)
                    }catch (t:Throwable){
                        SdkLogger.logException(t)
                    }
                }

                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("start dp activity")
                }
                return true
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return false
    }

    /**
     * 返回 true 表示需要回落处理：开启 dpfToH5，或 url 非空且没有可响应该链接的应用
     */
    fun isUnresolvableUrl(context: Context?, url: String?): Boolean {
        // dpfToH5 on gives true for any url. Otherwise a null url gives false, and an empty url or
        // null context gives true because no activity is checked. A url some activity answers for
        // ACTION_VIEW gives false, and any exception gives false.
        try{
            if(!AppConfig.instance.dpfToH5){
                if(url == null){
                    return false
                }
                val installed = if (context != null && !TextUtils.isEmpty(url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
                } else {
                    false
                }
                if(installed){
                    return false
                }
            }
            return true
        } catch (t: Throwable) {
            return false
        }
    }


    /**
     * 解绑：取消注册下载监听。
     */
    fun unbindAd() {
        // Only the download listener is removed. ad is kept, and bindAd with the same item
        // afterward registers the listener again.
        if (ad != null && ad!!.isDownloadType()) {
            // Unregistering uses the same package name and listener instance that bindAd
            // registered.
            ad?.appInfo?.let { appInfo ->
                SYDownloadManager.instance
                    .unRegisterDownloadListener(appInfo.packageName, innerDownloadListener)
            }
        }
        // Clearing the field lets the next bindAd register again, even for the same item.
        innerDownloadListener = null
    }

    /**
     * Adapts the remote opener's result: null data counts as failure and a null code becomes 0.
     */
    class AppOpenCallback(context: Context?, val callbackFn: ((Boolean, Int)->Unit)?):AdCallback<Boolean>{

        override fun onCall(data: Boolean?, code: Int?, msg: String?) {
            val success = data
            callbackFn?.invoke(success == true, code ?: 0)
        }

    }

    /**
     * Same mapping as AppOpenCallback, used for the deep-link remote open.
     */
    class DeepLinkOpenCallback(context: Context?, val callbackFn: ((Boolean, Int)->Unit)?):AdCallback<Boolean>{

        override fun onCall(data: Boolean?, code: Int?, msg: String?) {
            val success = data
            callbackFn?.invoke(success == true, code ?: 0)
        }

    }

    /**
     * Adapts the listener stored in the registry: a null result counts as failure and the code is
     * passed through unchanged.
     */
    class AppOpenResultCallback(val callbackFn: ((Boolean, Int) -> Unit)?):AdClickListener{
        override fun onResult(b: Boolean?, i: Int) {
            callbackFn?.invoke(b == true, i)
        }
    }

    /**
     * Same mapping as AppOpenResultCallback, registered by openDeepLink.
     */
    class DeepLinkResultCallback(val callbackFn: ((Boolean, Int) -> Unit)?):AdClickListener{
        override fun onResult(b: Boolean?, i: Int) {
            callbackFn?.invoke(b == true, i)
        }
    }


}
