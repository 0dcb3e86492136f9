/*
 * Hosts a full-screen reward ad that plays either a video or a still image and counts down until
 * the user earns the reward. The constructor inflates the layout, wires the skip, volume,
 * compliance and interaction controls, and attaches a player listener; setData then picks video or
 * image mode, fills in title, icon and compliance info, and starts playback or an image load. In
 * video mode the listener starts the shared RewardTimer on the first Mode4 state, resumes it on
 * later ones and pauses it on Mode6. In image mode the timer starts once the image loads, and
 * registerShake registers the view with AdManager. The flags rewardArrived, rewardTriggered and
 * firstPlay are shared between the listener, the exit dialog and the timer setup.
 */
package com.elvazo.ltadsdk.impl

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.adx.ui.view.AdFeedbackEntryView
import com.elvazo.ltadsdk.adx.ui.view.AdxClickButton
import com.elvazo.ltadsdk.adx.ui.view.AdxComplianceView
import com.elvazo.ltadsdk.adx.ui.view.AdxVideoView
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.ui.view.AdInteractionView
import com.elvazo.ltadsdk.ui.view.AdRoundImageView

/**
 * 激励视频广告视图。
 */
class AdxRewardVideoView : RewardVideoView {
    /**
     * Created lazily by startRewardTimer and reused on later calls; paused and resumed by the
     * player states, the exit dialog and detachment.
     */
    var rewardTimer: RewardTimer? = null
    /**
     * While false and the exit dialog is enabled, skip and back open the confirmation dialog
     * instead of leaving.
     */
    var rewardArrived: Boolean = false
    var exitDialog: RewardBackDialog? = null
    /**
     * Countdown length in seconds, set in setData; the timer runs for the larger of this and the
     * close countdown.
     */
    var rewardSeconds: Int = 0
    /**
     * Set once the playback position reaches the exposure time, so onProgress calls performShow at
     * most once.
     */
    var rewardTriggered: Boolean = false
    var muted: Boolean = true
    /**
     * Makes the first Mode4 state start the timer and every later one only resume it.
     */
    var firstPlay: Boolean = true
    lateinit var videoView: AdxVideoView
    lateinit var countdownText: TextView
    private var interactionView: AdInteractionView? = null
    var feedbackView: AdFeedbackEntryView? = null
    var rewardImage: AdRoundImageView? = null
    lateinit var openButton: AdxClickButton
    lateinit var volumeIcon: ImageView
    lateinit var complianceView: AdxComplianceView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Focus lets the view receive key events, which dispatchKeyEvent needs to catch the back
        // key.
        isFocusableInTouchMode = true
        requestFocus()
        // The layout must be inflated before any findViewById below, and videoView must be
        // assigned before setupVideoListener uses it.
        LayoutInflater.from(context).inflate(R.layout.ltad_layout_reward_video_view, this)
        videoView = findViewById(R.id.syad_fl_video_view)
        setupVideoListener()
        countdownText = findViewById(R.id.syad_tv_countdown)
        openButton = findViewById(R.id.syad_tv_open)
        openButton.onClickCallback = { requestShow() }
        // Skip only leaves directly, through onAdShowReport, when shouldShowExitDialog is false.
        findViewById<ImageView>(R.id.syad_tv_skip).setOnClickListener {
            if (shouldShowExitDialog()) {
                showExitDialog()
            } else {
                onAdShowReport()
            }
        }
        volumeIcon = findViewById(R.id.syad_iv_volume)
        volumeIcon.setOnClickListener {
            // The flag is toggled first because updateMuteState reads it to set both the icon and
            // the player.
            muted = !muted
            updateMuteState()
        }
        complianceView = findViewById(R.id.syad_compliance_view)
        complianceView.setNeedAdIcon(false)
        complianceView.onGetClickInfo = {
            getClickInfo()
        }
        complianceView.onClickCallback = {
            requestShow()
        }
        findViewById<RelativeLayout>(R.id.syad_rl_reward_bottom)
        interactionView = findViewById(R.id.syad_interaction_view)
        // A failure in this block is logged so the constructor still completes; feedbackView and
        // rewardImage may then stay null, which later code handles with safe calls.
        try {
            setupInteractionListener()
            feedbackView = findViewById(R.id.syad_tv_ad_feedback)
            rewardImage = findViewById(R.id.syad_iv_reward_image)
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and up events of back are consumed so the host never sees them, but the
        // dialog opens only on down, so one press opens one dialog.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && shouldShowExitDialog()) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                showExitDialog()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
            // The timer pause and player stop run before the Activity check, so they happen
            // even when the host is finishing.
            rewardTimer?.pause()
            try {
                videoView.controller?.reset()
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
            // 检查 Activity 是否仍有效
            val context: Context? = getContext()
            // The dialog is dismissed only after the host Activity is known to be alive; an
            // unusable context returns early.
            if (context != null) {
                try {
                    // The Activity branch must come before ContextWrapper because every Activity
                    // is a ContextWrapper.
                    val activityValid: Boolean = when (context) {
                        is Activity -> !(context.isFinishing || context.isDestroyed)
                        is ContextWrapper -> {
                            // If no Activity is found while unwrapping, alive stays true and the
                            // dialog is still dismissed; a context that is neither type counts as
                            // invalid.
                            var alive = true
                            var base = context.baseContext
                            while (base is ContextWrapper) {
                                if (base is Activity) { alive = !(base.isFinishing || base.isDestroyed); break }
                                base = base.baseContext
                            }
                            alive
                        }
                        else -> false
                    }
                    if (!activityValid) return
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                    return
                }
                if (exitDialog?.isShowing == true) {
                    exitDialog?.dismiss()
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun onRelease() {
        try {
            val adInfo = this.adInfo
            if (adInfo != null) {
                // Only RewardVideoAdImpl ads are untracked, matching the AdManager.track call in
                // registerShake.
                val isAdx: Boolean = adInfo is RewardVideoAdImpl
                if (isAdx) {
                    AdManager.instance.untrack(this)
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    fun setInteractionView(view: AdInteractionView?) {
        this.interactionView = view
    }

    fun getInteractionView(): AdInteractionView? = interactionView

    fun setupInteractionListener() {
        // Without an interaction view no listener or margin is set, and setupInteraction later
        // skips it too.
        if (interactionView != null) {
            interactionView?.onActionListener = (object : AdInteractionView.OnActionListener.ActionListenerAdapter() {
                override fun onShake(shakeInfo: ShakeInfo?) {
                    setShakeInfo(shakeInfo)
                    // Each gesture passes its own code to handleClick: 3 for shake, 1 for slide
                    // start, 4 for twist.
                    handleClick(3)
                }

                override fun onSlideStart() {
                    handleClick(1)
                }

                override fun onTwistComplete() {
                    handleClick(4)
                }
            })
            // The margin is given in dp and converted to pixels here.
            interactionView?.setBottomMargin(SdkUtils.dpToPx(135))
        }
    }

    fun setupVideoListener() {
        videoView.setVideoListener(object : PlayStateListener {
            override fun onPrepared() {}

            override fun onError(code: Int, message: String) {
            }

            override fun onStateChanged(state: PlayState) {
                try {
                    // Each branch reads adInfo again and skips the callback when it is null, so
                    // events before setData are dropped.
                    if (state == PlayState.Mode9) {
                        try {
                            val ad = adInfo
                            if (ad != null) {
                                ad?.adInteractionListener?.onVideoComplete()
                            }
                        } catch (t: Throwable) {
                            SdkLogger.logException(t)
                        }
                    } else if (state == PlayState.Mode5) {
                        val error: AdError = AdError(AdError.ERROR_VIDEO_PLAYER_ERROR)
                        try {
                            val ad = adInfo
                            if (ad != null) {
                                ad?.adInteractionListener?.onVideoError(ad, error)
                            }
                        } catch (t: Throwable) {
                            SdkLogger.logException(t)
                        }
                    } else if (state == PlayState.Mode4) {
                        SdkLogger.logIfEnabled("start player mFirstPlay=" + firstPlay)
                        // Starting the timer rebuilds its callbacks and restarts it, so it is done
                        // only once; later play states after a pause just resume the countdown.
                        if (firstPlay) {
                            AdxRewardVideoView.startRewardTimer(this@AdxRewardVideoView)
                        } else {
                            rewardTimer?.resume()
                        }
                        firstPlay = false
                    } else if (state == PlayState.Mode6) {
                        rewardTimer?.pause()
                    }
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                }
            }

            override fun onProgress(total: Long, current: Long) {
                val adsBean = getAdsBean()
                // The rewardTriggered flag makes this fire once per view even though progress
                // arrives repeatedly.
                if (adsBean != null && !rewardTriggered) {
                    val shakeWaitMs: Long = adsBean.exposureTimeMs(1000L)
                    // With the default of 1000, a progress callback at 1000 or more triggers
                    // performShow and later callbacks are ignored.
                    if (current >= shakeWaitMs) {
                        performShow()
                        rewardTriggered = true
                    }
                }
            }

            override fun onReleased() {}
        })
        videoView.setTextureViewAlign(VideoTextureView.Align.AlignTop)
    }

    /**
     * Used only in image mode, where no player progress exists; the AdManager callback calls
     * performShow in place of onProgress.
     */
    fun registerShake() {
        try {
            val adsBean = getAdsBean()
            val id: String = adsBean?.toString() ?: ""
            val cno: String = adsBean?.cno() ?: ""
            // Without an ad bean the same defaults, 1000 and 0.5, that the bean getters receive
            // are used.
            val shakeWaitMs: Long = adsBean?.exposureTimeMs(1000L) ?: 1000L
            val sensibility: Float = adsBean?.exposureRatio(0.5f) ?: 0.5f
            AdManager.instance.track(this, id, cno, shakeWaitMs, sensibility,
                false, {
                    performShow()
                }, null,
                adsBean?.exposureCheckEnabled() ?: false
            )
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    /**
     * The config is read only when an ad bean exists; a missing value defaults to "true", and a
     * read error also leaves the dialog enabled.
     */
    fun shouldShowExitDialog(): Boolean {
        val adsBean = getAdsBean()
        if (adsBean != null) {
            var enabled = true
            try {
                enabled = TextUtils.equals(adsBean.getConfigValue("reward_exit_dlg", "true"), "true")
            } catch (t: Throwable) {
                // 读取失败时默认启用
            }
            if (!enabled) return false
        }
        // Once the reward has arrived the dialog is never shown, whatever the config says.
        return !rewardArrived
    }

    /**
     * 未获得奖励时退出的确认弹窗
     */
    fun showExitDialog() {
        try {
            // A dialog already on screen is cancelled before a new one is created, so at most one
            // is shown.
            if (exitDialog?.isShowing == true) {
                exitDialog?.cancel()
            }
            val adsBean = getAdsBean()
            // This value is only logged; the decision to show is made by shouldShowExitDialog
            // before this method is called.
            val exitDialogEnabled: Boolean? = if (adsBean != null) {
                try {
                    TextUtils.equals(adsBean.getConfigValue("reward_exit_dlg", "true"), "true")
                } catch (t: Throwable) {
                    true
                }
            } else {
                null
            }
            SdkLogger.logIfEnabled(
                "AdxRewardVideoView context=" + context
                    + ", mRewardArrived=" + rewardArrived
                    + ", eblexitdlg=" + exitDialogEnabled
            )
            // A finishing Activity cannot show a dialog, so the method returns before creating
            // one.
            if (context is Activity && (context as Activity).isFinishing) {
                return
            }
            if (rewardArrived) {
                return
            }
            exitDialog = RewardBackDialog(context)
            // A false result leaves through onAdShowReport; true keeps the user in the ad,
            // releases the player's controller and resumes the countdown.
            exitDialog?.resultCallback = { gotoReward: Boolean ->
                if (!gotoReward) {
                    onAdShowReport()
                } else {
                    try {
                        videoView.controller?.release()
                    } catch (t: Throwable) {
                        SdkLogger.logException(t)
                    }
                    rewardTimer?.resume()
                }
            }
            // Timer and video are paused only when showBackTip reports that the tip was shown, so
            // a dialog that failed to appear does not freeze the ad.
            if (exitDialog?.showBackTip(rewardSeconds) == true) {
                rewardTimer?.pause()
                try {
                    videoView.controller?.pause()
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    /**
     * 更新静音状态
     */
    fun updateMuteState() {
        // The icon always follows the flag, and the player is muted to match right after.
        if (muted) {
            volumeIcon.setImageResource(R.drawable.ltad_icon_volume_off)
        } else {
            volumeIcon.setImageResource(R.drawable.ltad_icon_volume_on)
        }
        videoView.setVideoMute(muted)
    }

    /**
     * The parent's setData runs first so this.adInfo is set before the countdown is derived from
     * it.
     */
    override fun setData(ad: RewardVideoAdImpl) {
        super.setData(ad)
        try {
            // 奖励倒计时秒数：优先取配置值，无效时取物料的奖励时长（上限 15 秒）
            val adInfo = this.adInfo
            val configBean = adInfo?.source
            val configSeconds: Int
            if (configBean != null) {
                val rewardConfig = configBean.rewardTime()
                // A config of -1 becomes 0, and any value of 0 or less falls through to the
                // material's duration.
                configSeconds = if (rewardConfig == -1) 0 else rewardConfig
            } else {
                configSeconds = 15
            }
            this.rewardSeconds = configSeconds
            // Worked cases: config 20 gives 20; config -1 with a duration of 30 gives 15; with a
            // duration of 8 gives 8; with no duration info gives 15.
            if (configSeconds <= 0) {
                val rewardPlayVideoInfo = ad.source.rewardPlayVideoInfo()
                var defaultReward: Int = if (rewardPlayVideoInfo != null) rewardPlayVideoInfo.optInt("duration") else 0
                this.rewardSeconds = if (defaultReward > 0) Math.min(defaultReward, 15) else 15
            }
            // The countdown text is filled with the initial seconds before any timer runs.
            countdownText.text = resources.getString(R.string.ltad_reward_will_arrived, this.rewardSeconds)
            openButton.adsBean = ad.source
            // 获取广告物料类型 EBLRewardImg: false==视频 true==图片
            val showImage: Boolean = try {
                TextUtils.equals(ad.source.getConfigValue("ebl_reward_img", "false"), "true")
            } catch (t: Throwable) {
                SdkLogger.logException(t)
                false
            }
            // Even with image mode configured, material that has a video is still played as a
            // video.
            if (showImage) {
                if (ad.source.hasVideo()) {
                    rewardImage?.setVisibility(View.GONE)
                    videoView.setVisibility(View.VISIBLE)
                    videoView.setDataSource(ad.source)
                    videoView.prepare(true)
                } else {
                    // Image mode has no sound, so the volume control is hidden.
                    volumeIcon.setVisibility(View.GONE)
                    rewardImage?.setVisibility(View.VISIBLE)
                    videoView.setVisibility(View.GONE)
                    val imageCallback = object : ImageLoader.ImageLoadListener {
                        override fun onImageLoadFailed(e: Throwable?) {
                        }

                        override fun onImageLoaded(bitmap: Bitmap) {
                            // In image mode the countdown starts only once the image has loaded; a
                            // failed load never starts it.
                            startRewardTimer(this@AdxRewardVideoView)
                        }
                    }
                    rewardImage?.let { ImageLoader.load(it, ad.source.imageUrl(), imageCallback) }
                    // Shake tracking takes over the exposure check that onProgress performs in
                    // video mode.
                    registerShake()
                }
            } else {
                // 视频物料
                rewardImage?.setVisibility(View.GONE)
                videoView.setDataSource(ad.source)
                videoView.prepare(true)
            }
            val logoView: ImageView = findViewById(R.id.syad_iv_reward_icon)
            val titleText: TextView = findViewById(R.id.syad_tv_reward_title)
            val descText: TextView = findViewById(R.id.syad_tv_reward_desc)
            descText.text = ad.source.desc
            // The default icon stays visible until the remote icon loads, and remains if the load
            // fails.
            logoView.setImageResource(R.drawable.ltad_default_app_icon)
            ImageLoader.load(logoView, ad.source.iconUrl(), null)
            // 有应用信息时展示合规信息并以应用名为标题，否则使用广告标题
            val appInfo = ad.source.appInfo
            // Compliance info is shown only for download ads that carry app info; otherwise the ad
            // title is used and the compliance view is hidden.
            if (appInfo != null && ad.source.isDownloadType()) {
                titleText.text = appInfo.appName
                complianceView.setVisibility(View.VISIBLE)
                val complianceInfo = ComplianceView.ComplianceInfo(
                    appInfo.appName, appInfo.packageName, appInfo.appVersion,
                    appInfo.descUrl, appInfo.privacyUrl, appInfo.permissionUrl,
                    appInfo.developer, appInfo.appFiling
                )
                complianceView.adsBean = ad.source
                complianceView.setComplianceInfo(complianceInfo)
            } else {
                complianceView.setVisibility(View.GONE)
                titleText.text = ad.source.title
            }
            // Ads with sound on start unmuted; updateMuteState then syncs icon and player.
            muted = !ad.source.isSoundOn()
            updateMuteState()
            setupInteraction(ad)
            // Feedback is skipped when the view was not found, and is otherwise shown only if the
            // ad enables it.
            feedbackView?.let { fv ->
                if (ad.source.isFeedbackEnabled()) {
                    fv.adsBean = ad.source
                    fv.setVisibility(View.VISIBLE)
                } else {
                    fv.setVisibility(View.GONE)
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    private fun setupInteraction(adInfo: RewardVideoAdImpl) {
        interactionView?.let { iv ->
            val interactType: Int = adInfo.source.interactionType()
            // Only interaction types 3 and 4 show the overlay; every other type hides it.
            if (interactType == 3 || interactType == 4) {
                iv.setVisibility(View.VISIBLE)
                iv.setFrom("reward")
                iv.setShakeNeedVibrator(adInfo.source.shakeNeedVibrator())
                val requestId: String = adInfo.source.requestId
                iv.configureShake(requestId, 400, adInfo.source.isShakeEnabled())
                // The shake-start report carries the shake settings and the time elapsed since the
                // ad was loaded.
                iv.setOnShakeStartCallback {
                    val ad = adInfo.source
                    if (ad != null) {
                        try {
                            val report: EventParams = ad.buildEventParams()
                            report.put("sensitivity", ad.shakeSensitivity())
                            report.put("mode", Integer.valueOf(ad.shakeMode()))
                            report.put("hitcount", Integer.valueOf(ad.shakeHitCount()))
                            report.put("shakev", Integer.valueOf(ad.shakeVersion()))
                            report.duration = System.currentTimeMillis() - ad.loadTime
                            EventReporter.holder.getInstance().reportEvent("sdk_ad_shake_start", report)
                        } catch (t: Throwable) {
                            SdkLogger.logException(t)
                        }
                    }
                }
                // Collected shake data is reported only when the global config flag is on.
                if (AppConfig.instance.shakeInfoCollectEnabled) {
                    iv.setOnShakeCollectInfoCallback {
                        AdEventReporter.reportShakeInfo(adInfo.source, it)
                    }
                }
                iv.setOnGetContainerCallback { this }
                iv.setAllowTouchClick(adInfo.source.allowTouchClick())
                iv.setShakeParams(
                    adInfo.source.shakeSensitivity(), adInfo.source.shakeHitCount(), adInfo.source.shakeMode(),
                    adInfo.source.shakeInterval(), adInfo.source.shakeVersion()
                )
                iv.slideMinDistance = adInfo.source.slideMinDistance()
                iv.setInteractionType(adInfo.source.interactionType(), adInfo.source.allowTouchClick(), adInfo.source.isDownloadType())
            } else {
                iv.setVisibility(View.GONE)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startRewardTimer(view: AdxRewardVideoView) {
            // An existing timer is reused, but its callbacks and start time are replaced on each
            // call.
            if (view.rewardTimer == null) {
                view.rewardTimer = RewardTimer()
            }
            val adInfo = view.adInfo
            val skipSeconds: Int = adInfo?.source?.closeCountdownSeconds() ?: 0
            // Example: rewardSeconds 10 and a close countdown of 15 give a 15-second run, 15000
            // ms; with no close countdown the run is 10 seconds.
            val rewardSeconds: Int = Math.max(view.rewardSeconds, skipSeconds)
            val time: Long = rewardSeconds * 1000L
            val hasCloseCountdown: Boolean = skipSeconds > 0
            // Since time is a whole number of seconds times 1000, this equals the extra seconds of
            // the close countdown: 15000 / 1000 - 10 = 5, and 0 when no close countdown exceeds
            // the reward time.
            val skipTimeMs: Long = time / 1000 - view.rewardSeconds
            SdkLogger.logIfEnabled(
                "rewardTime=" + view.rewardSeconds + ", time=" + time + ", hasCloseCountdown=" + hasCloseCountdown
            )
            // The three callbacks share the same derived values, so they must be set before start
            // is called.
            view.rewardTimer?.countdownTextUpdater = CountdownTextUpdater(view, skipTimeMs)
            view.rewardTimer?.rewardArrivedAction = RewardArrivedAction(view, skipTimeMs, hasCloseCountdown, time)
            view.rewardTimer?.rewardCountdownAction = RewardCountdownAction(view, skipTimeMs, hasCloseCountdown, time)
            view.rewardTimer?.start(time)
        }
    }
}
