package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.AdBidLossInfo
import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.SYAdComplianceInfo
import com.elvazo.ltadsdk.api.ad.SYImage
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * One ad as the bid answer carries it (its JSON), with the slot and request it was loaded for and
 * what has been reported about it so far.
 */
class AdItem(json: JSONObject) {
    var rawJson: String = json.toString()
    var originData: String? = json.optString("originData")
    var adInfo: String? = json.optString("adInfo")

    // what was asked for
    var adCodeConfig: AdCodeConfig? = null
    var adOption: SYAdLoadParams? = null
    var requestId: String = json.optString("requestId")
    var crequestId: String = json.optString("crequestId")
    var mediaRequestId: String = json.optString("mediaRequestId")
    var reqCountOfDay: Int = json.optInt("reqCountOfDay")
    var requestConfig: AdRequestConfig? = null
    var requestStartTime: Long = 0L
    var respCost: Long = 0L
    var respRealCost: Long = 0L
    var netCost: Long = 0L
    var realCost: Long = 0L
    var origin: Int = json.optInt("origin")
    var calledMedia: Boolean = false

    // the ad
    val adId: String = json.optString("adId")
    val adKey: String = json.optString("adKey")
    val adType: Int = json.optInt("adType")
    val actionType: Int = json.optInt("actionType")
    val title: String = json.optString("title")
    val desc: String = json.optString("desc")
    val adIcon: String = json.optString("adIcon")
    val deepLink: String = json.optString("deepLink")
    val landingPage: String = json.optString("landingPage")
    var ecpm: Int = json.optInt("ecpm")
    var secondPrice: Int = 0
    var expireTime: Long = json.optLong("expireTime")
    var validUntil: Long = json.optLong("validUntil")
    var reuseValidUntil: Long = 0L
    val isTemplate: Boolean = json.optBoolean("isTemplate")
    var invalid: Boolean = json.optBoolean("invalid")
    val extraInfo: String = json.optString("extraInfo")
    val source: String = json.optString("source")
    val appInfo: AppInfo? = json.optJSONObject("appInfo")?.let { AppInfo(it) }
    val complianceInfo: SYAdComplianceInfo? = appInfo?.let {
        SYAdComplianceInfo(it.appName, it.packageName, it.appVersion, it.descUrl, it.privacyUrl, it.permissionUrl, it.developer, it.appFiling)
    }
    val adContent = AdContent(json.optJSONObject("adContent") ?: JSONObject())
    val item = Item(json.optJSONObject("item") ?: JSONObject())
    val trackingUrls = TrackingUrls(json.optJSONObject("trackingUrls") ?: JSONObject())
    val placement: Placement? = json.optJSONObject("placement")?.let { Placement(it) }
    val deeplinkTracker: DeeplinkTracker? = json.optJSONObject("deeplinkTracker")?.let { DeeplinkTracker(it) }
    var preloadData: Any? = null
    var reportExtras: Map<String, Any>? = null
    private val config: JSONObject = json.optJSONObject("config") ?: JSONObject()
    private val extra: JSONObject = json.optJSONObject("extra") ?: JSONObject()

    // what happened to it
    var loadTime = 0L
    var clickTime = 0L
    var showElapsed = 0L
    var shown = false
    var destroyed = false
    var callWhenDestroy = false
    var reusable: Boolean? = null
    var isFeedbackSubmitted = false
    var rewardGranted = false
    var loadStartReported = false
    var loadReported = false
    var showReported = false
    var clickReported = false
    var winReported = false
    var lossReported = false
    var timeoutReported = false
    var rewardReported = false
    var dldStartReported = false
    var dldFinishReported = false
    var installStartReported = false
    var installedReported = false
    var deeplinkSuccessReported = false
    var deeplinkFailReported = false

    val slotId: String get() = adCodeConfig?.slotId ?: ""
    val adCodeId: String get() = adCodeConfig?.adCodeId ?: ""
    val isDownloadApp: Boolean get() = isDownloadType()

    class AppInfo(json: JSONObject) {
        val appName: String = json.optString("appName")
        val packageName: String = json.optString("packageName")
        val appVersion: String = json.optString("appVersion")
        val descUrl: String = json.optString("descUrl")
        val privacyUrl: String = json.optString("privacyUrl")
        val permissionUrl: String = json.optString("permissionUrl")
        val developer: String = json.optString("developer")
        val appFiling: String = json.optString("appFiling")
        val iconUrl: String = json.optString("iconUrl")
        val downloadUrl: String = json.optString("downloadUrl")
    }

    class AdContent(json: JSONObject) {
        val material = Material(json.optJSONObject("material") ?: JSONObject())
    }

    class Material(json: JSONObject) {
        val templateType: Int = json.optInt("templateType")
        val images: List<SYImage>? = json.optJSONArray("images")?.let { arr ->
            (0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { SYImage(it.optString("url"), it.optInt("width"), it.optInt("height")) }
            }
        }
        val video: JSONObject? = json.optJSONObject("video")
    }

    class Item(json: JSONObject) {
        val config = ItemConfig(json.optJSONObject("config") ?: JSONObject())
    }

    class ItemConfig(json: JSONObject) {
        val template: Int = json.optInt("template")
    }

    class TrackingUrls(json: JSONObject) {
        val winUrls: List<String>? = urls(json, "winUrls")
        val lossUrls: List<String>? = urls(json, "lossUrls")
    }

    class Placement(json: JSONObject) {
        val showUrls = urls(json, "showUrls")
        val clickUrls = urls(json, "clickUrls")
        val dldStartUrls = urls(json, "dldStartUrls")
        val dldFinishUrls = urls(json, "dldFinishUrls")
        val installStartUrls = urls(json, "installStartUrls")
        val installedUrls = urls(json, "installedUrls")
    }

    class DeeplinkTracker(json: JSONObject) {
        val successUrls = urls(json, "successUrls")
        val failUrls = urls(json, "failUrls")
    }

    class VideoSource(val url: String, val duration: Int)

    fun getConfig(key: String, def: String): String = config.optString(key, def)
    fun getConfigValue(key: String, def: String): String = getConfig(key, def)
    fun getParam(key: String, def: String): String = getConfig(key, def)
    // The ad's own extras, else those its load asked for (SYAdLoadParams.putExt, e.g. "dialog_style").
    fun getExtra(key: String): Any? = extra.opt(key) ?: adOption?.ext?.get(key)
    fun getExtraValue(key: String, def: String): String = extra.optString(key, def)

    fun isDownloadType(): Boolean = actionType == ACTION_DOWNLOAD && appInfo != null
    fun isDdp(): Boolean = config.optBoolean("ddp", false)
    fun hasVideo(): Boolean = adContent.material.video != null
    fun videoSource(): VideoSource? = adContent.material.video?.let { VideoSource(it.optString("url"), it.optInt("duration")) }
    fun imageUrl(): String? = adContent.material.images?.firstOrNull()?.url
    fun iconUrl(): String = appInfo?.iconUrl?.takeIf { it.isNotEmpty() } ?: adIcon
    fun getButtonText(): String = config.optString("buttonText", "")
    fun fullClick(): Boolean = config.optBoolean("fullClick", false)
    fun allowTouchClick(): Boolean = config.optBoolean("allowTouchClick", false)
    fun callWhenDestroyed(): Boolean = config.optBoolean("callWhenDestroy", false)
    fun channel(): String = config.optString("channel", "")
    fun cno(): String = config.optString("cno", "")
    fun type(): Int = adType
    fun extraParams(): Map<String, String>? = config.optJSONObject("extraParams")?.let { toMap(it) }
    fun trackParams(): Map<String, String>? = config.optJSONObject("trackParams")?.let { toMap(it) }
    fun isClickEnabled(): Boolean = config.optBoolean("clickEnabled", true)
    fun isFeedbackEnabled(): Boolean = config.optBoolean("feedbackEnabled", false)
    fun isSkipDisabled(): Boolean = config.optBoolean("skipDisabled", false)
    fun isSoundOn(): Boolean = config.optBoolean("soundOn", false)
    fun isTouchClick(): Boolean = config.optBoolean("touchClick", false)
    fun isTouchEnabled(): Boolean = config.optBoolean("touchEnabled", false)
    fun isTouchListenerEnabled(): Boolean = config.optBoolean("touchListenerEnabled", false)
    fun isShakeEnabled(): Boolean = config.optBoolean("shakeEnabled", false)
    fun interactionType(): Int = config.optInt("interactionType", 0)
    fun interactionConfig(): JSONObject? = config.optJSONObject("interactionConfig")
    fun interactionParams(): JSONObject? = config.optJSONObject("interactionParams")
    fun slideMinDistance(): Int = config.optInt("slideMinDistance", 0)
    fun shakeMode(): Int = config.optInt("shakeMode", 0)
    fun shakeVersion(): Int = config.optInt("shakeVersion", 0)
    fun shakeSensitivity(): Double = config.optDouble("shakeSensitivity", 0.0)
    fun shakeInterval(): Double = config.optDouble("shakeInterval", 0.0)
    fun shakeHitCount(): Int = config.optInt("shakeHitCount", 0)
    fun shakeNeedVibrator(): Boolean = config.optBoolean("shakeNeedVibrator", false)
    fun exposureCheckEnabled(): Boolean = config.optBoolean("exposureCheck", false)
    fun exposureRatio(def: Float): Float = config.optDouble("exposureRatio", def.toDouble()).toFloat()
    fun exposureTimeMs(def: Long): Long = config.optLong("exposureTime", def)
    fun exposureDuration(def: Long): Long = config.optLong("exposureDuration", def)
    /** Exposure timed from attachment (AdManager's new logic) rather than polled. */
    fun exposureInterval(): Boolean = config.optBoolean("exposureNewLogic", false)
    /** The ad holds a video that plays while it is exposed. */
    fun exposureMaxCount(): Boolean = hasVideo()
    fun remoteOpenFlag(): Int = config.optInt("remoteOpen", 0)
    fun rewardTime(): Int = config.optInt("rewardTime", -1)
    fun closeCountdownSeconds(): Int = config.optInt("closeCountdown", 0)
    fun rewardPlayVideoInfo(): JSONObject? = config.optJSONObject("rewardPlayVideo")

    /** The event parameters of this ad: its slot, code, request and ad ids. */
    fun buildEventParams(): EventParams = EventParams().also {
        it.slotId = slotId
        it.adCodeId = adCodeId
        it.requestId = requestId
        it.crequestId = crequestId
        it.adid = adId
        it.ecpm = ecpm
    }

    private fun toMap(obj: JSONObject): Map<String, String> =
        obj.keys().asSequence().associateWith { obj.optString(it) }

    companion object {
        const val ACTION_DOWNLOAD = 2

        private fun urls(json: JSONObject, key: String): List<String>? {
            val arr: JSONArray = json.optJSONArray(key) ?: return null
            return (0 until arr.length()).map { arr.optString(it) }
        }
    }
}
