/*
 * Base banner view that inflates a layout chosen by a subclass, fills it from a BannerAd2 and
 * passes view events on to the ad's interaction listener. setData stores the ad, binds the text,
 * image and compliance details, then registers the view with AdManager for exposure tracking,
 * whose callback is performShow. performShow, requestShow and onAdShowReport each read adInfo
 * before firing onBannerAdShow, onBannerAdClick or onBannerAdClose, so they do nothing until
 * setData has run. Each stage catches Throwable and logs it through SdkLogger instead of throwing.
 */
package com.elvazo.ltadsdk.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.adx.ui.view.AdxClickButton
import com.elvazo.ltadsdk.adx.ui.view.AdxComplianceView
import com.elvazo.ltadsdk.ui.view.AdIconView
import com.elvazo.ltadsdk.ui.view.AdRoundImageView

abstract class AbstractBannerAdView constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : AdContainerView(context, attrs, defStyleAttr) {

    /**
     * Null until setData runs; the listener callbacks below check it before calling the ad's
     * interaction listener.
     */
    var adInfo: BannerAd2? = null

    var complianceView: AdxComplianceView? = null

    var tvTitle: TextView? = null

    var tvDesc: TextView? = null

    var ivImage: AdRoundImageView? = null

    var btnAction: AdxClickButton? = null

    var ivClose: ImageView? = null

    var adIcon: AdIconView? = null

    init {
        // This runs during construction, so a subclass's getLayoutId is called before that
        // subclass's own property initializers have run and must not depend on them.
        initViews()
    }

    /**
     * 布局id实现
     */
    abstract fun getLayoutId(): Int

    override fun onRelease() {
        var info: BannerAd2? = null
        try {
            info = adInfo
            // The AdManager registration made in setData is removed only when the ad has caching
            // enabled; otherwise this does nothing.
            if (info?.isCacheEnabled == true) {
                AdManager.instance.untrack(this)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    /**
     * Wired to the action button and the compliance view in initViews; the click reaches the
     * listener only when acquireReportedFlag returns true.
     */
    override fun requestShow() {
        super.requestShow()
        SdkLogger.logIfEnabled("banner call click")
        var info: BannerAd2? = adInfo
        if (info != null) {
            try {
                if (info.acquireReportedFlag()) {
                    info.adInteractionListener?.onBannerAdClick(info)
                }
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }
    }

    /**
     * Acts as the close path: the view removes itself from its parent, then onBannerAdClose is
     * sent, with the listener call in its own try so its failure is logged on its own.
     */
    override fun onAdShowReport() {
        super.onAdShowReport()
        try {
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }
            var info: BannerAd2? = adInfo
            if (info != null) {
                try {
                    info.adInteractionListener?.onBannerAdClose(info)
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun performShow() {
        super.performShow()
        // The log line is limited to the first show (showCount == 1), while the listener call
        // below depends only on acquireUsedFlag.
        if (SdkLogger.enabled && showCount == 1) {
            SdkLogger.logIfEnabled("banner call show")
        }
        var info: BannerAd2? = adInfo
        if (info != null) {
            try {
                if (info.acquireUsedFlag()) {
                    info.adInteractionListener?.onBannerAdShow(info)
                }
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
    open fun initViews() {
        try {
            val layoutId = getLayoutId()
            // A layout id of 0 skips inflation, which leaves every view field null, so the
            // null-safe wiring below does nothing.
            if (layoutId != 0) {
                LayoutInflater.from(context).inflate(layoutId, this)
                complianceView =
                    findViewById<AdxComplianceView>(R.id.syad_compliance_view)
                tvTitle = findViewById<TextView>(R.id.syad_tv_banner_ad_title)
                tvDesc = findViewById<TextView>(R.id.syad_tv_banner_ad_desc)
                ivImage =
                    findViewById<AdRoundImageView>(R.id.syad_iv_banner_ad_icon)
                btnAction = findViewById<AdxClickButton>(R.id.syad_btn_action)
                ivClose = findViewById<ImageView>(R.id.syad_iv_ad_close)

                // The icon lookup has its own catch, so a failure here does not stop the rest of
                // the wiring.
                try {
                    adIcon = findViewById<AdIconView>(R.id.syad_iv_adicon)
                } catch (ignore: Throwable) {
                }
            }

            btnAction?.let {
                it.onClickCallback = { requestShow() }
            }

            complianceView?.let {
                it.onGetClickInfo = { getClickInfo() }
                it.onClickCallback = { requestShow() }
            }

            ivClose?.setOnClickListener { view: View? ->
                if (adBean == null || adBean!!.invalid || adInfo?.checkSourceFlag() == false) {
                    onAdShowReport()
                }
            }

            adIcon?.let {
                it.setTextColor(resources.getColor(R.color.ltad_color_gray))
                // Sets the ad-label icon to a 10 dp square, but only when the view already has
                // layout params.
                var size = 10
                val w = SdkUtils.dpToPx(size)
                val h = SdkUtils.dpToPx(size)
                val iconView = it
                val layoutParams = iconView.layoutParams
                if (layoutParams != null) {
                    layoutParams.width = w
                    layoutParams.height = h
                    iconView.layoutParams = layoutParams
                }
            }

            ivImage?.let {
                // Rounds the image corners with a 5 dp radius, converted to pixels.
                it.setCornerRadius(SdkUtils.dpToPx(5).toFloat())
            }

        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    open fun setData(ad: BannerAd2) {
        try {
            adInfo = ad
            setAd(ad)
            btnAction?.let {
                it.adsBean = ad.source
            }


            var appInfo = ad.source.appInfo
            complianceView?.let { it.setNeedAdIcon(false) }
            complianceView?.let { it.setTextSize(10) }
            // Download ads with app details show the compliance panel instead of the description,
            // and all other ads hide the panel and show the description. For example, a download
            // ad whose appInfo is null takes the else branch.
            if (appInfo != null && ad.source.isDownloadType()) {
                complianceView?.let { it.setVisibility(View.VISIBLE) }
                val info: ComplianceView.ComplianceInfo = ComplianceView.ComplianceInfo(
                    appInfo.appName, appInfo.packageName, appInfo.appVersion, appInfo.descUrl,
                    appInfo.privacyUrl, appInfo.permissionUrl, appInfo.developer,
                    appInfo.appFiling
                )

                complianceView?.let { it.adsBean = adBean }
                complianceView?.let { it.setComplianceInfo(info) }
                tvDesc?.let { it.setVisibility(GONE) }

            } else {
                complianceView?.let { it.setVisibility(GONE) }
                tvDesc?.let { it.setVisibility(VISIBLE) }
            }

            tvTitle?.let { it.setText(ad.source.title) }
            tvDesc?.let { it.setText(ad.source.desc) }

            ivImage?.let {
                var iconUrl: String = ad.source.iconUrl()
                ImageLoader.load(it, iconUrl, null)
            }

            //这里设置验证曝光
            val mark: String = ad.source.hashCode().toString()
            // mark is the hash code of ad.source. 1000 and 0.5f are the defaults passed to
            // minShowTime and minShowRatio, and performShow is the tracker's callback.
            val cid: String = ad.source.adCodeId

            // This registration happens on every successful setData call, while onRelease removes
            // it only for cached ads.
            AdManager.instance.track(
                this@AbstractBannerAdView,
                mark,
                cid,
                ad.source.exposureDuration(1000L),
                ad.source.exposureRatio(0.5f),
                false,
                { performShow() },
                null,
                ad.source.exposureInterval()
            )

            //设置触摸点击
            if (ad.source.isShakeEnabled()) {
                // The touch listener is installed only for shake ads. The AdClickInfo it passes is
                // ignored, and handleClick is called instead.
                val shakeEnabled = ad.source.isShakeEnabled()
                val touchListener = TouchListener()
                touchListener.callback = { info: AdClickInfo ->
                    handleClick()
                }
                // This is always true here, because the block runs only after isShakeEnabled
                // returned true.
                touchListener.shakeEnabled = shakeEnabled
                setOnTouchListener(touchListener)
            }

        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }
}
