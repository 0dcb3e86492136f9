/*
 * Shows an interstitial ad as a single image with interaction, compliance, close and feedback
 * controls around it. The init block inflates the layout, fills the lateinit views and wires their
 * listeners, so later methods can use them. setData then configures those views from the ad,
 * starts tracking through showAdWithConfig and loads the image with an ImageLoadCallback. Image
 * load success and failure, shake start and focus loss before the ad is marked shown each report
 * an event. The image failure path and the close button both end in onAdShowReport.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.adx.ui.view.AdxComplianceView
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.ui.view.AdInteractionView

class InterstitialImageView(
    context: Context,
    attrs: android.util.AttributeSet?,
    defStyleAttr: Int
) : InterstitialAdView(context, attrs, defStyleAttr) {

    // 定义一个内部类，用于处理图片加载的回调
    private class ImageLoadCallback(
        private val startTime: Long,
        private val owner: InterstitialImageView
    ) : ImageLoader.ImageLoadListener {
        override fun onImageLoaded(bitmap: android.graphics.Bitmap) {
            // startTime is taken just before ImageLoader.load in setData, so a load that took 350
            // ms reports a duration of 350.
            val costTime = System.currentTimeMillis() - startTime
            owner.adBean?.let {
                // EventReporter errors are swallowed so they never reach the image loader's callback.
                try {
                    it.buildEventParams().apply {
                        this.duration = costTime
                    }.also { e ->
                        EventReporter.holder.getInstance().reportEvent("sdk_ad_img_dld_suc", e)
                    }
                } catch (ignored: Throwable) {
                }
            }
        }

        /**
         * Besides reporting the failure with the throwable's stack trace as msg (null when th is
         * null), this tells the interaction listener that rendering failed and then runs
         * onAdShowReport, the same call the close button makes.
         */
        override fun onImageLoadFailed(th: Throwable?) {
            val costTime = System.currentTimeMillis() - startTime
            owner.adBean?.let {
                try {
                    it.buildEventParams().apply {
                        this.duration = costTime
                        this.msg = th?.stackTraceToString()
                    }.also { e ->
                        EventReporter.holder.getInstance().reportEvent("sdk_ad_img_dld_fail", e)
                    }
                } catch (ignored: Throwable) {
                }
            }
            val fail = AdError(AdError.ERROR_INTERSTITIAL_RENDER_TEMP_IMAGE_DLD_FAIL)
            owner.adInfo?.let {
                val adInfo = it
                adInfo.interactionListener?.onInterstitialAdRenderFail(adInfo, fail)
            }
            owner.onAdShowReport()
        }
    }

    lateinit var imageView: android.widget.ImageView
    lateinit var interactionView: AdInteractionView
    lateinit var complianceView: AdxComplianceView
    lateinit var feedbackView: com.elvazo.ltadsdk.adx.ui.view.AdFeedbackEntryView

    constructor(context: Context, attrs: android.util.AttributeSet?) : this(context, attrs, 0)

    init {
        // 从布局文件中加载视图
        LayoutInflater.from(context).inflate(R.layout.ltad_layout_interstitial_ad_image_view, this)
        // 初始化交互视图
        this.interactionView = findViewById(R.id.syad_action_view)
        this.interactionView.setFrom("interstitial")
        this.interactionView.onActionListener = (object :
            com.elvazo.ltadsdk.ui.view.AdInteractionView.OnActionListener {
            // Click type codes: 1 is a touch, 2 a slide, 3 a shake and 4 a twist. A tap on the
            // click button arrives as onSlideStart.
            override fun onSlideStart() {
                handleClick(1)
            }

            override fun onWipeClick() {
                handleClick(1)
            }

            override fun onTwistComplete() {
                handleClick(4)
            }

            override fun onSlideComplete() {
                handleClick(2)
            }

            override fun onShake(shakeInfo: ShakeInfo?) {
                setShakeInfo(shakeInfo)
                handleClick(3)
            }
        })
        // 初始化关闭按钮视图
        var closeView = findViewById<android.widget.ImageView>(R.id.syad_iv_close)
        // 初始化合规视图
        this.complianceView = findViewById(R.id.syad_compliance_view)
        // The compliance view pulls click info through this lambda, so it gets the value that
        // getClickInfo returns when it is invoked rather than at init.
        this.complianceView.onGetClickInfo = { getClickInfo() }
        this.complianceView.onClickCallback = (object : () -> Unit {
            override fun invoke() {
                requestShow()
            }
        })
        // Orientation is read once during construction; the sizing posted below uses this captured
        // value and is not recomputed if the device rotates later.
        val orientation = context.resources.configuration.orientation
        SdkLogger.logIfEnabled("orientation=$orientation")
        // 初始化图片视图
        this.imageView = findViewById(R.id.syad_iv_interstitial_image)
      // Sizing is posted so it runs after the current initialization pass. In portrait, with a
      // 1080 px screen width and 120 dp equal to 360 px, the local height is 720 and the local
      // width 1280, so the layout params receive width 720 and height 1280. If layoutParams is
      // null the block does nothing.
      this.imageView.post {
          val width: Int
          val height: Int
          if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
              // In landscape the local width is the screen height minus 40 dp, and the local
              // height keeps a 9:16 ratio to it.
              width = ScreenUtils2.getScreenHeight(context) - SdkUtils.dpToPx(40)
              height = (width * 9 / 16f).toInt()
          } else {
              height = ScreenUtils2.getScreenWidth(context) - SdkUtils.dpToPx(120)
              width = (height * 16 / 9f).toInt()
          }
          SdkLogger.logIfEnabled("width=$height, height=$width")
          SdkLogger.logIfEnabled("realWidth=${ScreenUtils2.getScreenWidth(context)}, realHeight=${ScreenUtils2.getScreenHeight(context)}")
          imageView.layoutParams?.run {
              this.width = height
              this.height = width
              imageView.layoutParams = this
          }
      }
        // 为关闭按钮设置点击事件
        closeView.setOnClickListener { view: View? ->
            onAdShowReport()
        }
        // Text size and click text margin are deferred to the view's message queue, so they are
        // applied after the rest of this init block has finished.
        this.interactionView.post(object :Runnable{
            override fun run() {
                interactionView.setTextSizeSp(16f)
                interactionView.setClickTextMargin(SdkUtils.dpToPx(15))
            }
        })
        this.feedbackView = findViewById(R.id.syad_tv_ad_feedback)
    }

    /**
     * Collects tracking values from adBean, with fixed fallbacks when it is null, and passes them
     * to AdManager.instance.track together with a callback that invokes performShow; this method
     * itself never calls performShow.
     */
    fun showAdWithConfig() {
        val adData = adBean
        val file = adData?.toString() ?: ""
        val emptyUrl = adData?.adCodeId ?: ""
        // Without adBean, a 1000 ms interval and a 0.5 shake threshold are used.
        val skipInterval = adData?.exposureDuration(1000L) ?: 1000L
        val shakeThreshold = adData?.exposureRatio(0.5f) ?: 0.5f
        val loader = AdManager.instance

        loader.track(
            this,
            file,
            emptyUrl,
            skipInterval,
            shakeThreshold,
            false,
            { performShow() },
            null,
            adData?.exposureInterval() ?: false
        )
    }

    /**
     * Losing window focus while an adBean exists and is not yet marked shown reports
     * sdk_ad_show_fail with error code 1. runCatching also wraps the super call, so no exception
     * from this override escapes.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        runCatching {
            super.onWindowFocusChanged(hasWindowFocus)
            if (!hasWindowFocus && adBean != null && !adBean!!.shown) {
                adBean?.let {
                    try {
                        it.buildEventParams().apply {
                            this.errorCode = 1
                        }.also { e ->
                            EventReporter.holder.getInstance().reportEvent("sdk_ad_show_fail", e)
                        }
                    } catch (th: Throwable) {
                        SdkLogger.logException(th)
                    }
                }
            }
        }.onFailure {
            SdkLogger.logException(it)
        }
    }

    /**
     * Configures the whole view after super.setData has stored the ad. Every step runs inside one
     * try, so a failure in any step logs the exception and skips the steps after it, leaving those
     * views unconfigured.
     */
    override fun setData(ad: AdxInterstitialAdImpl) {
        super.setData(ad)
        try {
            SdkLogger.logIfEnabled("image= ${adInfo?.source?.imageUrl()}")
            showAdWithConfig()
            // closeDelayMillis defaults to "-1", which maps to 0 and leaves the close button
            // enabled; 3000 disables it and re-enables it 3000 ms later. Other negative values
            // also skip the delay, and a non-numeric value throws here and ends setData early.
            val delayMillis = ad.source.getConfig("closeDelayMillis", "-1").toLong()
            val delay = if (delayMillis == -1L) 0L else delayMillis
            if (delay > 0) {
                var closeView = findViewById<android.widget.ImageView>(R.id.syad_iv_close)
                closeView.isEnabled = false
                closeView.postDelayed({ closeView.isEnabled = true }, delay)
            }
            val image = adBean?.imageUrl()
            // Without an image URL no load starts and no image events are reported.
            if (image != null) {
                val startTime = System.currentTimeMillis()
                ImageLoader.load(imageView, image, ImageLoadCallback(startTime, this))
            }
            // All interaction and shake setup is skipped when adBean is null.
            adBean?.let { adItem ->
                interactionView.setShakeNeedVibrator(adItem.shakeNeedVibrator())
                val requestId = ad.source.requestId
                interactionView.configureShake(requestId, 200, ad.source.isShakeEnabled())
                // Each shake start reports the source's shake settings and the milliseconds
                // elapsed since source.requestStartTime.
                interactionView.setOnShakeStartCallback {
                    ad.source?.let { source ->
                        try {
                            source.buildEventParams().apply {
                                this.put("sensitivity", source.shakeSensitivity())
                                this.put("mode", source.shakeMode())
                                this.put("hitcount", source.shakeHitCount())
                                this.put("shakev", source.shakeVersion())
                                this.duration = System.currentTimeMillis() - source.requestStartTime
                            }.also { e ->
                                EventReporter.holder.getInstance().reportEvent("sdk_ad_shake_start", e)
                            }
                        } catch (th: Throwable) {
                            SdkLogger.logException(th)
                        }
                    }
                }
                // The collect callback is registered only if AppConfig has collection enabled at
                // the moment setData runs.
                if (AppConfig.instance.shakeInfoCollectEnabled) {
                    interactionView.setOnShakeCollectInfoCallback { info ->
                        AdEventReporter.reportShakeInfo(ad.source, info)
                    }
                }
                // The interaction view obtains this interstitial as its container through this
                // callback.
                interactionView.setOnGetContainerCallback { this }
                interactionView.setAllowTouchClick(ad.source.allowTouchClick())
                interactionView.setShakeParams(
                    adItem.shakeSensitivity(),
                    adItem.shakeHitCount(),
                    adItem.shakeMode(),
                    adItem.shakeInterval(),
                    adItem.shakeVersion()
                )
                interactionView.slideMinDistance = adItem.slideMinDistance()
                interactionView.setInteractionType(adItem.interactionType(), adItem.allowTouchClick(), adItem.isDownloadType())
            }
            val appBean = adBean?.appInfo
            // The ad icon is requested for every ad, but app compliance info is set only for
            // download-type ads that carry appInfo.
            complianceView.setNeedAdIcon(true)
            if (appBean != null && adBean?.isDownloadType() == true) {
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
                complianceView.adsBean = adBean
                complianceView.setComplianceInfo(complianceInfo)
            }
            showFeedback(ad)
        } catch (th: Throwable) {
            SdkLogger.logException(th)
        }
    }

    /**
     * 显示反馈视图
     */
    private fun showFeedback(ad: AdxInterstitialAdImpl) {
        val view = feedbackView
        // The feedback entry is shown and bound to the source only when the source enables
        // feedback; otherwise it is GONE, so it takes no layout space.
        if (ad.source.isFeedbackEnabled()) {
            view.visibility = View.VISIBLE
            view.adsBean = ad.source
        } else {
            view.visibility = View.GONE
        }
    }
}
