/*
 * Interstitial ad view that shows one image with a close icon, an interaction widget, a compliance
 * strip and a feedback entry. The constructor inflates the layout and wires the listeners. setData
 * then fills the view from the bound ad. It starts exposure tracking, delays the close icon, loads
 * the image with timing events, sets up the shake and other gestures, and fills in the compliance
 * and feedback parts. Finished gestures end in handleClick with a numeric code. A failed image
 * load and a close tap both end in reportAdClose.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.sy.adsdk.R
import com.sy.adsdk.adx.ui.view.AdFeedbackEntryView
import com.sy.adsdk.adx.ui.view.AdxComplianceView
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.ui.view.AdInteractionView

internal class InterstitialImageAdView : InterstitialAdView {
    lateinit var imageView: ImageView
    lateinit var actionView: AdInteractionView
    lateinit var complianceView: AdxComplianceView
    lateinit var feedbackView: AdFeedbackEntryView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Inflating with this as root attaches the layout to this view, so the findViewById
        // lookups below search the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.syad_layout_interstitial_ad_image_view, this)

        actionView = view.findViewById(R.id.syad_action_view)
        actionView.setFrom("interstitial")
        // Each finished gesture maps to a click code: tap 1, slide 2, shake 3, twist 4. A finished
        // wipe triggers no click.
        actionView.setOnActionListener(object : AdInteractionView.ActionListener {
            override fun onTouchClick() {
                handleClick(1)
            }

            override fun onSlideComplete() {
                handleClick(2)
            }

            override fun onShake(shakeInfo: AdShakeInfo?) {
                // The shake details are stored first, so they are already set when handleClick(3)
                // runs.
                setShakeInfo(shakeInfo)
                handleClick(3)
            }

            override fun onWipeComplete() {
            }

            override fun onTwistComplete() {
                handleClick(4)
            }
        })

        complianceView = view.findViewById(R.id.syad_compliance_view)
        complianceView.setOnGetClickInfo {
            getClickInfo()
        }
        complianceView.setOnClickCallback {
            showAd()
        }
        val configuration = context.resources.configuration
        // 屏幕方向
        val orientation = configuration.orientation
        Logger.log("orientation=$orientation")
        imageView = view.findViewById(R.id.syad_iv_interstitial_image)
        // 图片尺寸按16:9计算
        imageView.post {
            val finalWidth: Int
            val finalHeight: Int
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                finalHeight = DisplayConstants.getScreenHeight(context) - Utils2.dpToPx(40)
                // Example at density 3: screen height 1080 px minus 120 px gives height 960 and
                // width 960*9/16 = 540.
                finalWidth = (finalHeight * 9 / 16.0f).toInt()
            } else {
                //竖屏
                finalWidth = DisplayConstants.getScreenWidth(context) - Utils2.dpToPx(120)
                // Example at density 3: screen width 1080 px minus 360 px gives width 720 and
                // height 720*16/9 = 1280.
                finalHeight = (finalWidth * 16 / 9.0f).toInt()
            }
            Logger.log("width=${finalWidth}, height=${finalHeight}")
            Logger.log(
                "realWidth=${DisplayConstants.getScreenWidth(context)}, "
                        + "realHeight=${DisplayConstants.getScreenHeight(context)}"
            )
            val adLayoutParams = imageView.layoutParams
            // Without layout params the sizing is skipped and the image keeps the size from the
            // layout file.
            if (adLayoutParams != null) {
                adLayoutParams.width = finalWidth
                adLayoutParams.height = finalHeight
                imageView.layoutParams = adLayoutParams
            }
        }

        view.findViewById<ImageView>(R.id.syad_iv_close).setOnClickListener {
            reportAdClose()
        }
        // Posted so the 16 sp text size and the 15 dp click-text margin are applied after the
        // widget is laid out.
        actionView.post {
            // 调整文本的大小、边距
            actionView.setTextSizeSp(16f)
            actionView.setClickTextMargin(Utils2.dpToPx(15))
        }

        //广告反馈入口
        feedbackView = view.findViewById(R.id.syad_tv_ad_feedback)
    }

    /**
     * Registers this view with the visibility tracker, with markAdShown as the callback to run.
     * The required visible time and ratio come from the ad, or default to 1000 ms and 0.5 when
     * there is no ad. The ad's string form and name are passed to the tracker as well.
     */
    fun showAd2() {
        // 曝光监测
        val tempClassInfoOfAdsBean = adsBean?.toString() ?: ""
        val adName = adsBean?.getAdName() ?: ""
        val showDuration = adsBean?.getVisibleDuration(1000L) ?: 1000L
        val showRatio = adsBean?.getVisibleRatio(0.5f) ?: 0.5f
        ViewVisibilityTracker.getInstance().track(
            this,
            tempClassInfoOfAdsBean,
            adName,
            showDuration,
            showRatio,
            false,
            { markAdShown() },
            null,
            adsBean?.isVisibilityCheckEnabled ?: false
        )
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        try {
            super.onWindowFocusChanged(hasWindowFocus)
            // If the window loses focus before the ad's show is reported, a show-fail event with
            // error code 1 is sent. With no ad, or once the show is reported, nothing is sent.
            if (!hasWindowFocus && adsBean != null && !adsBean!!.showReported) {
                adsBean?.let { bean ->
                    try {
                        bean.getEventParams().apply {
                            errorCode = 1
                            EventReport.getInstance().reportEvent("sdk_ad_show_fail", this)
                        }
                    } catch (t: Throwable) {
                        Logger.logException(t)
                    }
                }
            }
        } catch (t: Throwable) {
            Logger.logException(t)
        }
    }

    override fun setData(ad: InterstitialAdImpl) {
        super.setData(ad)
        // The base class handles the ad first. Everything after that is wrapped, so a failing step
        // is logged and the steps after it are skipped.
        try {
            Logger.log("image= ${adInfo?.source?.getImageInfo()?.url}")
            showAd2()
            // 关闭按钮延迟可点
            val closeDelayMs = ad.source.closeConfig?.delay?.takeIf { it != -1L } ?: 0L
            if (closeDelayMs > 0) {
                val closeIcon = findViewById<ImageView>(R.id.syad_iv_close)
                closeIcon.isEnabled = false
                closeIcon.postDelayed(CloseButtonEnabler(closeIcon), closeDelayMs)
            }
            adsBean?.getImageInfo()?.apply {
                // Start time for the cost that both load callbacks report.
                val startLoadTimeMs = System.currentTimeMillis()
                ImageLoader.load(imageView, url, object : ImageLoader.ImageLoadCallback {
                    // On failure, the download time and stack trace go into an image-download-fail
                    // event. The ad's render-fail listener is then told with the template-image
                    // download error, and the ad is closed through reportAdClose.
                    override fun onImageLoadFailed(error: Throwable) {
                        val costMs = System.currentTimeMillis() - startLoadTimeMs
                        adsBean?.let { bean ->
                            try {
                                bean.getEventParams().apply {
                                    cost = costMs
                                    message = error.stackTraceToString()
                                    EventReport.getInstance().reportEvent("sdk_ad_img_dld_fail", this)
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        val errorInfo = AdError(
                            AdError.ERROR_INTERSTITIAL_RENDER_TEMP_IMAGE_DLD_FAIL
                        )
                        val interstitialAd = this@InterstitialImageAdView.interstitialAd
                        if (interstitialAd != null) {
                            interstitialAd.listener3?.onInterstitialAdRenderFail(
                                interstitialAd,
                                errorInfo
                            )
                        }
                        reportAdClose()
                    }

                    // Success only reports the download time. The bitmap is not used here, and a
                    // null bitmap is also reported as a success.
                    override fun onImageLoaded(bitmap: Bitmap?) {
                        val costMs = System.currentTimeMillis() - startLoadTimeMs
                        adsBean?.let { bean ->
                            try {
                                bean.getEventParams().apply {
                                    cost = costMs
                                    EventReport.getInstance().reportEvent("sdk_ad_img_dld_suc", this)
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                    }
                })
            }

            adsBean?.let { adsBean ->
                // 是否需要震动反馈
                actionView.setShakeNeedVibrator(adsBean.isShakeNeedVibrator)
                // 摇一摇优先级控制
                actionView.setShakePriorityControl(
                    ad.source.requestId,
                    200,
                    ad.source.shakePriority
                )
                // 设置摇一摇开始回调
                actionView.setOnShakeStartCallback {
                    // Each shake start reports the source's shake settings and, as cost, the time
                    // since the source was created.
                    ad.source?.let { source ->
                        try {
                            source.getEventParams().apply {
                                putExtra("sensitivity", source.sensitivity)
                                putExtra("mode", source.mode)
                                putExtra("hitcount", source.hitCount)
                                putExtra("shakev", source.shakeV)
                                cost = System.currentTimeMillis() - source.createTime
                                EventReport.getInstance().reportEvent("sdk_ad_shake_start", this)
                            }
                        } catch (t: Throwable) {
                            Logger.logException(t)
                        }
                    }
                }
                // 设置摇一摇信息收集回调
                if (AppConfig.getConfig().cltShakeInfo) {
                    actionView.setOnShakeCollectInfoCallback { info ->
                        AdEventReporter.reportShake(ad.source, info)
                    }
                }
                // The widget gets this view whenever it asks for its container.
                actionView.setOnGetContainerCallback { this }
                actionView.setAllowTouchClick(ad.source.isAllowTouchClick)
                // 设置摇一摇参数
                actionView.setShakeParams(
                    adsBean.sensitivity,
                    adsBean.hitCount,
                    adsBean.mode,
                    adsBean.shakeDuration,
                    adsBean.shakeV
                )
                actionView.setSlideMinDistance(adsBean.slideMinDistance)
                actionView.setInteractionType(
                    adsBean.interactionType,
                    adsBean.clickPosition,
                    adsBean.hasAppInfo()
                )
            }

            // 广告归属信息补充
            val appBean = adsBean?.appInfo
            complianceView.setNeedAdIcon(true)
            // Compliance details are filled in only when the ad has app info. Otherwise only the
            // ad icon flag is set.
            if (appBean != null && adsBean?.hasAppInfo() == true) {
                val complianceInfo = ComplianceView.ComplianceInfo(
                    appBean.appName,
                    appBean.packageName,
                    appBean.appVersion,
                    appBean.descUrl,
                    appBean.privacyUrl,
                    appBean.permissionUrl,
                    appBean.developer,
                    appBean.appFiling
                )
                complianceView.setAdsBean(adsBean)
                complianceView.setComplianceInfo(complianceInfo)
            }

            //广告反馈
            feedbackView.apply {
                // The feedback entry is shown and bound to the source only when feedback is
                // enabled. Otherwise it is removed from the layout.
                if (ad.source.isFeedbackEnabled) {
                    visibility = VISIBLE
                    setAdsBean(ad.source)
                } else {
                    visibility = GONE
                }
            }

        } catch (e: Throwable) {
            // Any throw ends the setup here, so the view may be left partly configured.
            Logger.logException(e)
        }
    }
}
