/*
 * Inflates a subclass-supplied banner layout, finds its child views and wires click, compliance
 * and close handlers to this container. setData binds a BannerAdImpl: it fills the views and
 * chooses between the compliance block and the description. It also registers the view with
 * AdManager for visibility tracking, keyed by the source's hashCode, passing 1000L and 0.5f to
 * getShowTimeMillis and getShowRatio, with markAdShown as the callback. Click, show and close
 * events reach the ad's adInteractionListener only through adInfo, each guarded so that exceptions
 * are logged rather than thrown.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sy.adsdk.R
import com.sy.adsdk.adx.ui.view.AdxClickButton
import com.sy.adsdk.adx.ui.view.AdxComplianceView
import com.sy.adsdk.api.ad.SYBannerAd
import com.sy.adsdk.ui.view.AdIconView
import com.sy.adsdk.ui.view.AdRoundImageView

/**
 * Banner 广告容器抽象类
 */
abstract class BannerAdView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    AdContainerView(context, attrs, defStyle) {

    /** 合规信息视图 */
    var complianceView: AdxComplianceView? = null
    /** 标题 */
    var tvTitle: TextView? = null
    /** 描述 */
    var tvDesc: TextView? = null
    /** banner 图 */
    var ivImage: AdRoundImageView? = null
    /** 点击按钮 */
    var btnAction: AdxClickButton? = null
    /** 关闭图标 */
    var ivClose: ImageView? = null
    /** 广告标识 */
    var adIcon: AdIconView? = null

    /**
     * Null until setData runs; while null, handleClick, markAdShown and reportAdClose only do
     * their super work and never reach a listener.
     */
    var adInfo: BannerAdImpl? = null

    init {
        // This runs before any subclass initializers, so layoutId must not depend on subclass
        // state: a layoutId backed by a subclass field still reads 0 here, and inflation is
        // skipped.
        initViews()
    }

    /**
     * 释放时取消曝光追踪
     */
    override fun onReleased() {
        try {
            // Untracking happens only when caching is enabled for the bound ad.
            if (adInfo?.isAdCacheEnabled == true) {
                AdManager.instance.untrack(this)
            }
        } catch (t: Throwable) { Logger.instance.logException(t) }
    }

    /**
     * 点击广告
     */
    override fun handleClick() {
        super.handleClick()
        Logger.instance.log("banner call click")
        adInfo?.let { ad ->
            try {
                // Because let is inline, this return leaves handleClick, so onBannerAdClick fires
                // only when tryClaimLossReport returns true.
                if (!ad.tryClaimLossReport()) return
                ad.adInteractionListener?.onBannerAdClick(ad)
            } catch (t: Throwable) { Logger.instance.logException(t) }
        }
    }

    /**
     * 关闭广告
     */
    override fun reportAdClose() {
        super.reportAdClose()
        try {
            (parent as? ViewGroup)?.removeView(this)
            adInfo?.let { ad ->
                try { ad.adInteractionListener?.onBannerAdClose(ad) }
                catch (t: Throwable) { Logger.instance.logException(t) }
            }
        } catch (t: Throwable) { Logger.instance.logException(t) }
    }

    /**
     * 上报广告展示
     */
    override fun markAdShown() {
        super.markAdShown()
        // The log line is written only on the first show.
        if (Logger.enabled && showCount == 1) {
            Logger.instance.log("banner call show")
        }
        adInfo?.let { ad ->
            try {
                // The tracker may call markAdShown more than once; onBannerAdShow is reached only
                // when tryMarkNotified returns true.
                if (!ad.tryMarkNotified()) return
                ad.adInteractionListener?.onBannerAdShow(ad)
            } catch (t: Throwable) { Logger.instance.logException(t) }
        }
    }

    /**
     * 布局ID
     */
    abstract val layoutId: Int

    /**
     * 初始化 view
     */
    open fun initViews() {
        try {
            val layoutId = this.layoutId
            // With 0, nothing is inflated, every view field stays null and the null-safe wiring
            // below does nothing.
            if (layoutId != 0) {
                LayoutInflater.from(context).inflate(layoutId, this)
                // 获取视图
                complianceView = findViewById(R.id.syad_compliance_view)
                tvTitle = findViewById(R.id.syad_tv_banner_ad_title)
                tvDesc = findViewById(R.id.syad_tv_banner_ad_desc)
                ivImage = findViewById(R.id.syad_iv_banner_ad_icon)
                btnAction = findViewById(R.id.syad_btn_action)
                ivClose = findViewById(R.id.syad_iv_ad_close)
                try {
                    // This lookup has its own try, so a failure finding the ad icon does not skip
                    // the click and close wiring that follows.
                    adIcon = findViewById(R.id.syad_iv_adicon)
                } catch (ignore: Throwable) { }
            }
            
            btnAction?.setOnClickCallback {
                handleClick()
            }

            complianceView?.let { view ->
                view.setOnGetClickInfo {
                    // The compliance view gets click info from this container on demand.
                    getClickInfo()
                }
                view.setOnClickCallback {
                    handleClick()
                }
            }

            // 处理关闭事件
            ivClose?.setOnClickListener {
                val adsBean = adsBean
                // The ad closes at once when there is no adsBean, when it is not clickable, or
                // when showAdDialog returns false; otherwise reportAdClose is not called here.
                if (adsBean == null || !adsBean.isClickable || !showAdDialog()) {
                    reportAdClose()
                }
            }

            adIcon?.let { icon ->
                icon.setTextColor(resources.getColor(R.color.syad_color_gray))
                // The ad icon is a 10dp by 10dp square.
                icon.setIconSize(AdJumpHelper.dpToPx(10), AdJumpHelper.dpToPx(10))
            }
            ivImage?.let { image ->
                image.setCornerRadius(AdJumpHelper.dpToPx(5))
            }
        } catch (t: Throwable) { Logger.instance.logException(t) }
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

    /**
     * 设置数据
     */
    open fun setData(ad: BannerAdImpl) {
        try {
            adInfo = ad
            setAd(ad)
            btnAction?.adsBean = ad.source
            // 应用合规信息
            val appInfo = ad.source.appInfo
            complianceView?.setNeedAdIcon(false)
            complianceView?.setTextSize(10)
            // The compliance view and the description are mutually exclusive: an app ad with
            // appInfo shows compliance and hides the description, and any other ad does the
            // reverse.
            if (appInfo != null && ad.source.isAppAd()) {
                complianceView?.setVisibility(View.VISIBLE)
                val complianceInfo = ComplianceView.ComplianceInfo(
                    appInfo.appName,
                    appInfo.packageName,
                    appInfo.appVersion,
                    appInfo.descUrl,
                    appInfo.privacyUrl,
                    appInfo.permissionUrl,
                    appInfo.developer,
                    appInfo.appFiling
                )
                // This uses the container's adsBean rather than ad.source; setAd is called earlier
                // in this method.
                complianceView?.adsBean = adsBean
                complianceView?.setComplianceInfo(complianceInfo)
                tvDesc?.setVisibility(View.GONE)
            } else {
                complianceView?.setVisibility(View.GONE)
                tvDesc?.setVisibility(View.VISIBLE)
            }
            
            // 更新标题
            tvTitle?.text = ad.source.title()
            // 更新描述
            tvDesc?.text = ad.source.description()
            // 更新图片
            ivImage?.let { image ->
                val imageInfo = ad.source.imageInfo()
                val url: String = imageInfo?.url ?: ""
                ImageLoader.load(image, url, null)
            }
            
            // 追踪广告可见性
            AdManager.instance.track(
                this,
                ad.source.hashCode().toString(),
                ad.source.adCodeId(),
                ad.source.getShowTimeMillis(1000L),
                ad.source.getShowRatio(0.5f),
                false,
                { markAdShown() },
                null,
                ad.source.isEndCardEnabled
            )
            // 设置触摸事件
            if (ad.source.isTouchEnabled()) {
                // The intercept flag is read once at bind time; it does not follow later changes
                // to the source.
                val shouldInterceptTouch = ad.source.shouldInterceptTouch()
                // The touch listener is set only when touch is enabled, and a later setData
                // replaces it. Taps go to performAdClick, not handleClick.
                setOnTouchListener(OnTouchDispatcher().apply {
                    onPerformClick = {
                        performAdClick()
                    }
                    this.shouldInterceptTouch = shouldInterceptTouch
                })
            }
        } catch (t: Throwable) { Logger.instance.logException(t) }
    }
}
