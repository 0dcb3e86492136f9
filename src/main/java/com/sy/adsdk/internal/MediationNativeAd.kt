/*
 * Presents an AdSource as an SYNativeAd. Title, texts, icon, images and compliance info are read
 * from the source on each call. Click and download handling go through a NativeAdController made
 * for this ad. registerViewForInteraction stores the container and binds clicks through the
 * controller. destroy clears listeners and unregisters the container as the controller's options
 * allow. Video getters return null, and the video listener is only stored.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import com.sy.adsdk.R
import com.sy.adsdk.api.ad.SYAdComplianceInfo
import com.sy.adsdk.api.ad.SYDownloadListener
import com.sy.adsdk.api.ad.SYImage
import com.sy.adsdk.api.ad.SYNativeAd
import com.sy.adsdk.api.ad.SYVideoInfo

class MediationNativeAd(source: AdSource) : AdState(source), SYNativeAd {
    @JvmField
    var interaction = NativeAdController(this)
    @JvmField
    var adContainer: ViewGroup? = null
    @JvmField
    var videoListener: SYNativeAd.AdVideoListener? = null

    override fun isDownloadApp(): Boolean = source.isDownloadApp

    /**
     * The container is stored before binding, so it is kept even when bindAd throws. Failures are
     * logged, not rethrown.
     */
    override fun registerViewForInteraction(container: ViewGroup, clickViews: List<View>, listener: SYNativeAd.AdInteractionListener?) {
        runCatching {
            adContainer = container
            interaction.bindAd(container, clickViews, listener)
        }.onFailure { SdkLogger.log(it) }
    }

    override fun destroy() {
        runCatching {
            // If super.destroy throws, the steps below are skipped and adContainer stays set.
            super.destroy()
            val controller = interaction
            val container = adContainer
            // Listeners are dropped unless the controller is set to keep them
            if (!controller.options.keepListenersOnDestroy()) {
                controller.interactionListener = null
                controller.downloadListener = null
            }
            // Unregisters only when a container was registered and the options allow the release.
            if (container != null && controller.options.releaseContainerOnDestroy()) {
                ViewTracker.getInstance().unregister(container)
            }
            adContainer = null
        }.onFailure { SdkLogger.log(it) }
    }

    /**
     * A video template returns 1 without reading image material. Otherwise the image template type
     * is returned, or 0 when reading it throws.
     */
    override fun getTemplateType(): Int {
        if (source.isVideoTemplate) {
            return 1
        }
        return try {
            source.creative.imageMaterial.templateType
        } catch (e: Exception) {
            SdkLogger.log(e)
            0
        }
    }
    override fun getTitle(): String = source.title
    override fun getDescription(): String = source.desc
    override fun getButtonText(): String = source.buttonText
    /**
     * Decodes the bundled resource on every call. Returns null when there is no app context or
     * decoding fails.
     */
    override fun getAdLogo(): Bitmap? = runCatching {
        AppContextHolder.appContext?.resources?.let { res ->
            BitmapFactory.decodeResource(res, R.mipmap.syad_icon_ad)
        }
    }.onFailure { SdkLogger.log(it) }.getOrNull()

    override fun getVideoView(context: Context?): View? = null

    override fun getCustomVideo(): SYVideoInfo? = null

    override fun getAdIcon(): String = source.adIcon

    /**
     * Returns null when the image material cannot be read or has no items. Each item becomes an
     * SYImage with its url, width and height.
     */
    override fun getImageList(): List<SYImage>? = runCatching {
        val items = try {
            source.creative.imageMaterial?.items
        } catch (e: Exception) {
            SdkLogger.log(e)
            null
        }
        items?.map { SYImage(it.url, it.width, it.height) }
    }.onFailure { SdkLogger.log(it) }.getOrNull()

    /**
     * Returns null when the source has no app info.
     */
    override fun getComplianceInfo(): SYAdComplianceInfo? {
        return source.appInfo?.run {
            SYAdComplianceInfo(appName, packageName, appVersion, descUrl, privacyUrl, permissionUrl, developer, appFiling)
        }
    }

    override fun setVideoListener(listener: SYNativeAd.AdVideoListener) {
        this.videoListener = listener
    }

    override fun setDownloadListener(listener: SYDownloadListener) {
        interaction.downloadListener = listener
    }

    override fun getDownloadStatus(): Int = interaction.downloadStatus
}
