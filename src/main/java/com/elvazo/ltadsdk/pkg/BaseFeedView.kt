/*
 * Base class for feed ad views. At construction it inflates the layout the subclass chooses, looks
 * up the optional child views, and wires their click and close callbacks back into this container.
 * setData then fills those children from a FeedExpressAdImpl and registers exposure tracking with
 * AdManager. When exposure fires, performShow runs; requestShow handles clicks and onAdShowReport
 * handles closing, and each of these forwards to the ad's adInteractionListener. The adInfo field
 * is shared by all of these paths, so every callback does nothing until setData has stored an ad,
 * and onRelease later drops the view references.
 */
package com.elvazo.ltadsdk.pkg

import com.elvazo.ltadsdk.impl.*

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.adx.ui.view.AdxComplianceView
import com.elvazo.ltadsdk.adx.ui.view.AdxFeedAttachView
import com.elvazo.ltadsdk.ui.view.AdInteractionView
import com.elvazo.ltadsdk.ui.view.AdRoundImageView

/**
 * 信息流广告视图基类。
 * 关系: 继承自 AdContainerView。
 */
abstract class BaseFeedView(
    context: Context,
    attrs : AttributeSet?,
    defStyleAttr: Int
) : AdContainerView(context, attrs, defStyleAttr) {

    /** 保存广告数据。 */
    var adInfo : FeedExpressAdImpl? = null
    /** 保存视图对象。 */
    var attachView: AdxFeedAttachView? = null
    /** 保存视图对象。 */
    var complianceView: AdxComplianceView? = null
    /** 保存文本标题。 */
    var tvTitle: TextView? = null
    /** 保存视图对象。 */
    var ivImage: AdRoundImageView? = null
    /** 保存视图对象。 */
    var interactionView: AdInteractionView? = null


    /**
     * Runs during construction, so getLayoutId is already called and the layout inflated before
     * any setData call.
     */
    init {
        initViews()
    }

    /**
     * 绑定曝光追踪，满足曝光条件时触发展示。
     * @param ad 广告数据模型。
     */
    fun bindAd(ad: FeedExpressAdImpl) {
        // The tracking key is the source's hash code as a string. The values 1000L and 0.1f are
        // passed to the source's exposureDuration and exposureRatio. When the exposure condition
        // is met, the callback runs performShow, and exposureMaxCount is forwarded as the limit on
        // how often that can happen.
        AdManager.instance.track(
            this,
            ad.source.hashCode().toString(),
            ad.source.adCodeId,
            ad.source.exposureDuration(1000L),
            ad.source.exposureRatio(0.1f),
            false,
            {
                performShow()
            },
            null,
            ad.source.exposureMaxCount(),
        )
    }

    /**
     * 释放视图引用，并在需要时取消曝光追踪。
     */
    override fun onRelease() {
        // Every step is inside runCatching, so a failure is only logged and never thrown to the
        // caller.
        runCatching {
            attachView = null
            complianceView = null
            tvTitle = null
            ivImage = null

            // Tracking is removed here only for ads with isCacheEnabled set. For other ads, the
            // registration made by bindAd is left in AdManager.
            adInfo?.let { ad ->
                if (ad.isCacheEnabled) {
                    AdManager.instance.untrack(this)
                }
            }
        }.onFailure {
            SdkLogger.logException(it)
        }
    }

    /**
     * 处理点击，并通知业务方点击回调。
     */
    override fun requestShow() {
        // This is the click path: compliance and attach views route their clicks here, and the
        // superclass handles the click before the business listener is notified.
        super.requestShow()
        SdkLogger.logIfEnabled("feedexpress call click")

        adInfo?.let {
            runCatching {
                // onFeedAdClick is sent only when acquireUsedFlag returns true, so the flag
                // decides whether a repeated click reaches the listener.
                if (it.acquireUsedFlag()) {
                    it.adInteractionListener?.onFeedAdClick(it)
                }
            }.onFailure {
                SdkLogger.logException(it)
            }
        }
    }

    /**
     * 从父容器移除，并通知业务方关闭回调。
     */
    override fun onAdShowReport() {
        // Closing removes this view from its parent first, then notifies onFeedAdClose. If there
        // is no ViewGroup parent, the removal is skipped but the notification still goes out.
        super.onAdShowReport()

        try {
            // 1. 移除容器中的广告视图
            (parent as? ViewGroup)?.removeView(this)

            // 2. 若广告数据存在则通知业务侧关闭
            adInfo?.let {
                runCatching {
                    it.adInteractionListener?.onFeedAdClose(it)
                }.onFailure {
                    SdkLogger.logException(it)
                }
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * 处理展示，并通知业务方展示回调。
     */
    override fun performShow() {
        super.performShow()
        // 首次展示时打印日志
        if(SdkLogger.enabled && showCount==1){
            SdkLogger.logIfEnabled("feedexpress call show")
        }

        adInfo?.let {
            runCatching {
                // onFeedAdShow is sent only when acquireReportedFlag returns true, so repeated
                // exposure callbacks from tracking are filtered by this flag.
                if (it.acquireReportedFlag()) {
                    it.adInteractionListener?.onFeedAdShow(it)
                }
            }.onFailure {
                SdkLogger.logException(it)
            }
        }
    }

    /**
     * 子类需实现，返回自身布局文件ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化控件，统一捕获异常，不影响广告回调
     */
    open fun initViews(){
        // 初始化控件
        try {
            // A layout ID of 0 skips inflation. All child references then stay null, and the later
            // null-safe calls here and in setData become no-ops.
            val layoutId = getLayoutId()
            if (layoutId != 0) {
                // Inflating with this as the root adds the layout's views directly into this
                // container.
                LayoutInflater.from(context).inflate(layoutId, this)

                // 获取基础 UI 元素（所有布局类型可能都有或部分有）
                attachView = findViewById(R.id.syad_attach_view)
                // findViewById returns null when a layout lacks an ID, which is why every child
                // field is nullable.
                complianceView = findViewById(R.id.syad_compliance_view)
                tvTitle = findViewById(R.id.syad_tv_feed_title)
                ivImage = findViewById(R.id.syad_iv_feed_img)
                interactionView = findViewById(R.id.syad_interaction_view)
                // Only when an interaction view exists does it get FeedActionListener and the
                // shake sizing and settings below.
                interactionView?.let { view ->
                    // 设置统一的交互监听器
                    view.onActionListener = FeedActionListener(view, this@BaseFeedView)

                    // 配置 shakeView 尺寸
                    val sizeShakeW = SdkUtils.dpToPx(60)
                    // The shake iconView is set to 60x60 dp and its labelView to 40x40 dp.
                    val sizeShakeH = SdkUtils.dpToPx(60)
                    val sizeIconW = SdkUtils.dpToPx(40)
                    val sizeIconH = SdkUtils.dpToPx(40)
                    // Each size change has its own runCatching, so a failure on iconView does not
                    // stop labelView from being sized.
                    view.shakeView?.let { svView ->
                        runCatching {
                            svView.iconView.layoutParams.apply {
                                width = sizeShakeW
                                height = sizeShakeH
                            }
                        }.onFailure {
                            SdkLogger.logException(it)
                        }
                        runCatching {
                            svView.labelView.layoutParams.apply {
                                width = sizeIconW
                                height = sizeIconH
                            }
                        }.onFailure {
                            SdkLogger.logException(it)
                        }
                    }

                    // 配置 shakeView 参数
                    view.shakeView?.apply {
                        shakeAngle = 15
                        shakeRange = 11
                    }
                }
            }
            // Clicks on the compliance view go through requestShow, the same click path as the
            // rest of the ad. Click details are fetched lazily from getClickInfo.
            complianceView?.let { cV->
                cV.onGetClickInfo = {
                    getClickInfo()
                }
                cV.onClickCallback = {
                    requestShow()
                }
            }
            // Clicks and closes on the attach view are handed to FeedClickCallback and
            // FeedCloseCallback, each holding this view.
            attachView?.let {aV->
                aV.onClickCallback = FeedClickCallback(this)
                aV.onCloseCallback = FeedCloseCallback(this)
            }

        }catch (e:Throwable){
            // 注意：统一处理crash，不影响广告回调
            SdkLogger.logException(e)
        }
    }

    /** 记录是否曾从 Window 分离。 */
    var mPreCallDetached = false

    /**
     * 在 View 依附到 Window 后触发时调用，用于执行 onAttachedToWindow 相关逻辑。
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // The first attach does not rebind, because setData already called bindAd. Only a
            // reattach after a detach binds again, and only if the ad has not been shown yet.
            if (mPreCallDetached) {
                // 曾从 Window 分离过时重新绑定曝光追踪
                adInfo?.let { ad ->
                    if (!isAdShown()) {
                        bindAd(ad)
                    }
                }
            }
            // The flag is cleared so that each detach allows at most one rebind.
            mPreCallDetached = false
        } catch (_: Throwable) {
            // ignore
        }
    }

    /**
     * 在 View 从 Window 分离时触发时调用，用于执行 onDetachedFromWindow 相关逻辑。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Records the detach so the next onAttachedToWindow knows tracking should be set up again.
        mPreCallDetached = true
    }

    /**
     * 执行 onMeasure 相关逻辑。
     * @param widthMeasureSpec 参数(widthMeasureSpec: Int)。
     * @param heightMeasureSpec 参数(heightMeasureSpec: Int)。
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 当视图尺寸发生变化时触发调用，用于执行 onSizeChanged 相关逻辑。
     * @param w 参数(w: Int)。
     * @param h 参数(h: Int)。
     * @param oldw 参数(oldw: Int)。
     * @param oldh 参数(oldh: Int)。
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * 设置数据
     */
    open fun setData(ad: FeedExpressAdImpl){
        try {
            // adInfo is stored first so that the show, click and close callbacks can find the ad
            // as soon as tracking starts.
            adInfo = ad
            setAd(ad)

            attachView?.setData(ad.source)

            val appInfo = ad.source.appInfo

            // The compliance view is told not to show its ad icon before its visibility is
            // decided.
            complianceView?.setNeedAdIcon(false)
            // The compliance panel is filled and shown only when the source has appInfo; otherwise
            // it is set to GONE.
            if(appInfo!=null && (ad.source.appInfo != null)){
                complianceView?.visibility = View.VISIBLE

                val cInfo = ComplianceView.ComplianceInfo(
                    appInfo.appName,
                    appInfo.packageName,
                    appInfo.appVersion,
                    appInfo.descUrl,
                    appInfo.privacyUrl,
                    appInfo.permissionUrl,
                    appInfo.developer,
                    appInfo.appFiling
                )
                complianceView?.adsBean = ad.source
                complianceView?.setComplianceInfo(cInfo)
            }else{
                complianceView?.visibility = View.GONE
            }

            tvTitle?.let {
                it.text = ad.source.title
            }

            ivImage?.let {
                // 加载图片
                var imgUrl = ad.source.imageUrl() ?: ""
                ImageLoader.load(it, imgUrl, null)
            }

            // Track, 计算曝光时间
            bindAd(ad)

            // This logs the hasVideo result right after bindAd has registered exposure tracking
            // for the ad.
            SdkLogger.logIfEnabled("isVideoAd ad.source.isVideoAd="+ad.source.hasVideo())

            // 配置视图
            ivImage?.visibility = View.VISIBLE

            // A touch listener is installed only for touch-enabled sources. Whether that touch
            // counts as a click (handleClick) is controlled by isClickEnabled.
            if(ad.source.isTouchEnabled()){
                val ibenable = ad.source.isClickEnabled()
                // 设置触摸监听器
                setOnTouchListener(
                    TouchListener().apply {
                        callback = { handleClick() }
                        clickable = ibenable
                    }
                )
            }

            // 配置交互视图
            interactionView?.let { view ->
                if(ad.source.interactionType() == 3 || ad.source.interactionType() == 4 || ad.source.interactionType() == 5 ){
                    // The interaction view is configured and shown only for interaction types 3, 4
                    // and 5. For other types it keeps the visibility it had after inflation.
                    view.visibility = View.VISIBLE
                    // 设置刮刮卡遮罩层圆角
                    view.setWipeOverlayCorners(SdkUtils.dpToPx(10).toFloat())

                    view.setWipeOverlayUrl(ad.source.imageUrl() ?: "")

                    view.slideMinDistance = ad.source.slideMinDistance()
                    view.setFrom("feed")
                    // 设置震动参数
                    view.setShakeNeedVibrator(ad.source.shakeNeedVibrator())
                    val cLang = ad.source.requestId
                    val cAge = 300
                    // requestId and 300 are passed to configureShake together with the source's
                    // shake-enabled setting.
                    view.configureShake(cLang, cAge,ad.source.isShakeEnabled())

                    // 设置摇动开始回调
                    view.setOnShakeStartCallback {
                        try {
                            // The shake-start event carries the shake settings plus elapsed time
                            // since the request began. For example, a request started at 1000 ms
                            // and a shake at 4500 ms gives an elapsed value of 3500.
                            val ad2Report = ad.source
                            // 上报摇动开始事件
                            ad2Report?.let { ad ->
                                val ems = ad.buildEventParams()
                                        ems.put("sensitivity", ad.shakeSensitivity())
                                        ems.put("mode", ad.shakeMode())
                                        ems.put("hitcount", ad.shakeHitCount())
                                        ems.put("shakev", ad.shakeVersion())
                                        ems.elapsed = System.currentTimeMillis() - ad.requestStartTime

                                EventReporter.holder.getInstance()
                                    .reportEvent("sdk_ad_shake_start", ems)
                            }
                        } catch (e: Throwable) {
                            SdkLogger.logException(e)
                        }
                    }

                    // 设置摇一摇信息收集回调
                    if(AppConfig.instance.shakeInfoCollectEnabled) {
                        // The shake-info collector is registered only when AppConfig enables
                        // collection, so otherwise no shake info is reported.
                        view.setOnShakeCollectInfoCallback { shakeInfo ->
                            // 收集摇一摇信息并上报
                            AdEventReporter.reportShakeInfo(ad.source, shakeInfo)
                        }
                    }

                    // 设置容器回调
                    view.setOnGetContainerCallback {
                        // Gives the interaction view this feed container as its host.
                        this@BaseFeedView
                    }
                    val bAllowTouchClick = ad.source.isClickEnabled()
                    view.setAllowTouchClick(bAllowTouchClick)
                // Shake parameters and the interaction type are applied last. setInteractionType
                // also receives the touch setting and whether appInfo exists.
                view.setShakeParams(ad.source.shakeSensitivity(),ad.source.shakeHitCount(),ad.source.shakeMode(),ad.source.shakeInterval(),ad.source.shakeVersion())
                view.setInteractionType(ad.source.interactionType(), ad.source.isTouchEnabled(),(ad.source.appInfo != null))
                }
            }
        }catch (e:Throwable){
            // 注意：统一处理crash，不影响广告回调
            SdkLogger.logException(e)
        }

    }
}
