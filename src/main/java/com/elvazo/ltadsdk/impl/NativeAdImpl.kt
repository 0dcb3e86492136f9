/*
 * Wraps one ad item as the public native ad. Text, icon, template type and download flag are read
 * straight from the item, while images and compliance data are copied into public value types.
 * Clicks and download state go through a binder created for this ad. A caller registers a
 * container and click views and may set video and download listeners. It then calls destroy, which
 * clears the binder's listeners unless checkSourceFlag() is true, and stops tracking the
 * container.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.api.ad.SYAdComplianceInfo
import com.elvazo.ltadsdk.api.ad.SYDownloadListener
import com.elvazo.ltadsdk.api.ad.SYImage
import com.elvazo.ltadsdk.api.ad.SYNativeAd
import com.elvazo.ltadsdk.api.ad.SYVideoInfo

class NativeAdImpl(source: AdItem) : AdState(source), SYNativeAd {

    private var videoListener: SYNativeAd.AdVideoListener? = null
    private var interactionHelper = NativeAdBinder(this)

    private var container: ViewGroup? = null

    override fun getDescription(): String = source.desc

    override fun getTitle(): String = source.title

    override fun getAdIcon(): String = source.adIcon

    /**
     * Decodes the bundled ad icon resource on every call. Gives null when there is no application
     * context or when decoding throws.
     */
    override fun getAdLogo(): Bitmap?  {
            try {
                val context = AppContextHolder.application
                val bitmap = context?.resources?.let {
                    BitmapFactory.decodeResource(it, R.mipmap.ltad_icon_ad)
                }
                return bitmap
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                return null
            }
        }

    /**
     * Returns null when the material has no images or reading them throws. Otherwise it returns a
     * new list with one image per entry, keeping url, width, height and order.
     */
    override fun getImageList(): List<SYImage>?  {
            try {
                val imgInfo = try {
                    source.adContent.material?.images
                } catch (e: Exception) {
                    SdkLogger.logException(e)
                    null
                }
                if (imgInfo != null) {
                    val list = ArrayList<SYImage>()
                    for (info in imgInfo) {
                        val bean = SYImage(info.url, info.width, info.height)
                        list.add(bean)
                    }
                    return list
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
            return null
        }

    /**
     * Template items always report 1; other items report the material's template type, or 0 if
     * reading it throws.
     */
    override fun getTemplateType(): Int  {
            return if (source.isTemplate) {
                1
            } else {
                try {
                    source.adContent.material.templateType
                } catch (e: Exception) {
                    SdkLogger.logException(e)
                    0
                }
            }
        }

    override fun isDownloadApp(): Boolean = source.isDownloadApp

    override fun getDownloadStatus(): Int = interactionHelper.downloadStatus

    /**
     * This getter and getVideoView both return null, so this ad exposes no video.
     */
    override fun getCustomVideo(): SYVideoInfo? = null

    override fun getVideoView(context: Context?): View? {
        return null
    }

    /**
     * Returns null when the item has no compliance data. Otherwise the arguments go in constructor
     * order: name, package, version, description url, privacy url, permission url, developer,
     * filing code.
     */
    override fun getComplianceInfo(): SYAdComplianceInfo? {
        val compliance = source.complianceInfo
        if (compliance != null) {
            compliance.run {
                val name = this.appName
                val version = this.appVersion
                val privacyUrl = this.privacyUrl
                val descUrl = this.descUrl
                val permissionUrl = this.permissionUrl
                val developerName = this.developer
                val appCode = this.appFiling
                val packageName = this.appPkgName
                val complianceInfo = SYAdComplianceInfo(
                    name,
                    packageName,
                    version,
                    descUrl,
                    privacyUrl,
                    permissionUrl,
                    developerName,
                    appCode
                )
                return complianceInfo
            }
        }
        return null
    }

    /**
     * The container is kept so destroy can untrack it; binding errors are logged, not thrown to
     * the caller.
     */
    override fun registerViewForInteraction(
        container: ViewGroup,
        clickViews: List<View>,
        listener: SYNativeAd.AdInteractionListener?
    ) {
        try {
            this.container = container
            interactionHelper.bindViews(container, clickViews, listener)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override fun setVideoListener(listener: SYNativeAd.AdVideoListener) {
        videoListener = listener
    }

    override fun getButtonText(): String {
        return source.getButtonText()
    }

    override fun setDownloadListener(listener: SYDownloadListener) {
        interactionHelper.downloadListener = listener
    }

    /**
     * Runs the base cleanup first and then drops the container reference, so a repeated call skips
     * the untrack step.
     */
    override fun destroy() {
        try {
            super.destroy()
            val helper = interactionHelper
            val container = this.container
            if (!checkSourceFlag()) {
                helper.interactionListener = null
                helper.downloadListener = null
            }
            if (container != null) {
                AdManager.instance.untrack(container)
            }
            this.container = null
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
