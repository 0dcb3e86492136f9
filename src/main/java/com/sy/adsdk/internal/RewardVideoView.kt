/*
 * Shows a reward ad, either as a playing video or as a loaded image, with its app info, volume
 * toggle, interaction widgets and a reward countdown. setData sets up the views from the ad and
 * works out rewardSeconds. Player state changes then start, resume or cancel the shared
 * CountdownTimer, and the first Playing state builds the countdown through the companion function.
 * The skip button and the back key share shouldShowExitDialog, which decides whether
 * showExitDialog pauses playback behind a confirmation or the ad closes at once. Exposure is
 * marked either from video progress or, for image ads, through ViewVisibilityTracker, which
 * onReleased untracks.
 */
package com.sy.adsdk.internal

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
import com.sy.adsdk.R
import com.sy.adsdk.adx.ui.view.AdFeedbackEntryView
import com.sy.adsdk.adx.ui.view.AdxClickButton
import com.sy.adsdk.adx.ui.view.AdxComplianceView
import com.sy.adsdk.adx.ui.view.AdxVideoView
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.ui.view.AdInteractionView
import com.sy.adsdk.ui.view.AdRoundImageView
import kotlin.math.max

class RewardVideoView : RewardVideoView2 {
    lateinit var videoView: AdxVideoView
    lateinit var countdownText: TextView
    lateinit var openButton: AdxClickButton
    lateinit var volumeIcon: ImageView
    /**
     * Created lazily by startRewardCountdown and reused afterwards; paused playback, an open exit
     * dialog and detaching cancel it, and resume() continues it.
     */
    var countdownTimer: CountdownTimer? = null

    /**
     * Seconds until the reward, fixed in setData; it is shown in the countdown text, passed to the
     * exit dialog and used as the minimum countdown length.
     */
    var rewardSeconds = 0
    /**
     * Despite the name, set true the first time video progress reaches the exposure duration, so
     * onProgress calls markAdShown only once.
     */
    var countdownFinished: Boolean = false
    /**
     * Starts true, is replaced in setData from isVoiceOn, and is flipped by the volume icon;
     * updateVolumeIcon pushes it to the player.
     */
    var muted = true
    /**
     * Tells the first Playing state, which builds and starts the countdown, apart from later ones,
     * which only resume it.
     */
    var firstPlay: Boolean = true
    var exitDialog: RewardBackTipDialog? = null
    lateinit var complianceView: AdxComplianceView
    var interactionView: AdInteractionView? = null
    var feedbackView: AdFeedbackEntryView? = null
    var rewardImage: AdRoundImageView? = null
    /**
     * When true, both shouldShowExitDialog and showExitDialog stop before any dialog is shown.
     */
    var rewardArrived = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The view takes focus so that key events, the back key above all, reach dispatchKeyEvent.
        this.setFocusableInTouchMode(true)
        this.requestFocus()
        LayoutInflater.from(context).inflate(R.layout.syad_layout_reward_video_view, this)

        videoView = findViewById(R.id.syad_fl_video_view)
        // Has to run after videoView is assigned, because the listener setup reads the lateinit
        // field.
        setupVideoListener()

        countdownText = findViewById(R.id.syad_tv_countdown)
        openButton = findViewById(R.id.syad_tv_open)
        openButton.setOnClickCallback {
            showAd()
        }
        // Skip either asks for confirmation through the exit dialog or reports the close right
        // away, following the same rule the back key uses.
        findViewById<ImageView>(R.id.syad_tv_skip).setOnClickListener {
            if (shouldShowExitDialog()) {
                showExitDialog()
            } else {
                reportAdClose()
            }
        }

        volumeIcon = findViewById(R.id.syad_iv_volume)
        volumeIcon.setOnClickListener {
            muted = !muted
            updateVolumeIcon()
        }

        complianceView = findViewById(R.id.syad_compliance_view)
        // The compliance view gets its click info from this view and sends clicks to the same
        // showAd path as the open button.
        complianceView.setNeedAdIcon(false)
        complianceView.setOnGetClickInfo {
            getClickInfo()
        }
        complianceView.setOnClickCallback {
            showAd()
        }

        val bottomContainer = findViewById<RelativeLayout>(R.id.syad_rl_reward_bottom)

        interactionView = findViewById(R.id.syad_interaction_view)
        // If this block fails the error is only logged, so feedbackView and rewardImage may stay
        // null; every later use goes through ?. for that reason.
        try {
            // support shake, twist
            setupInteractionListener()
            // support ad feedback
            feedbackView = findViewById(R.id.syad_tv_ad_feedback)
            rewardImage = findViewById(R.id.syad_iv_reward_image)
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    override fun onReleased() {
        try {
            // Untracking only happens when the ad says it was visibility-tracked, which matches
            // the track call in showCloseCountdown.
            val ad = adInfo
            if (ad != null && ad.isVisibilityTracked()) {
                ViewVisibilityTracker.getInstance().untrack(this)
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed on both down and up while the dialog rule applies, but the
        // dialog opens only on ACTION_DOWN, so one press opens it once.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && shouldShowExitDialog()) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                showExitDialog()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The ad extra "reward_exit_dlg" defaults to "true", and any other value turns the dialog off.
     * If reading it throws, the check is skipped and the dialog stays enabled. The dialog is also
     * off once rewardArrived is set.
     */
    fun shouldShowExitDialog(): Boolean {
        getAdsBean()?.apply {
            try {
                if (!TextUtils.equals(getExtra("reward_exit_dlg", "true"), "true")) {
                    return false
                }
            } catch (e: Throwable) {
            }
        }
        if (rewardArrived) {
            return false
        }
        return true
    }

    companion object {
        /**
         * The countdown lasts the longer of rewardSeconds and the source's close countdown. For
         * example, with reward 15 and close 20 the duration is 20000 ms, closeTimer is true and
         * rewardTime is 20-15=5. With close 0 the duration is 15000 ms, closeTimer is false and
         * rewardTime is 0. All three callbacks share these values.
         */
        private fun startRewardCountdown(view: RewardVideoView) {
            if (view.countdownTimer == null) {
                view.countdownTimer = CountdownTimer()
            }
            val targetSeconds = view.adInfo?.source?.closeCountdown() ?: 0
            val duration = max(view.rewardSeconds, targetSeconds) * 1000L
            val closeTimer = targetSeconds > 0
            val rewardTime = duration / 1000 - view.rewardSeconds
            Logger.instance.log("rewardTime=${view.rewardSeconds}, time=${duration}, hasCloseCountdown=${closeTimer}")
            view.countdownTimer?.apply {
                onStart = RewardCountdownUpdater(view, rewardTime, closeTimer, duration)
                onFinish = RewardArrivedAction(view, rewardTime, closeTimer, duration)
                onTick = RewardTimerTickCallback(view, rewardTime, closeTimer, duration)
            }
            // Restarting reuses the same timer object and replaces its start, finish and tick
            // callbacks before starting it again.
            view.countdownTimer?.start3(duration)
        }
    }

    fun updateVolumeIcon() {
        if (muted) {
            volumeIcon.setImageResource(R.drawable.syad_icon_volume_off)
        } else {
            volumeIcon.setImageResource(R.drawable.syad_icon_volume_on)
        }
        // The icon and the player's mute state are always updated together, so they cannot fall
        // out of step here.
        videoView.setVideoMute(muted)
    }

    override fun setData(ad: RewardVideoAdImpl) {
        super.setData(ad)
        try {
            // With a source, rewardConfig.rewardTime is used unless it is -1; a null config leaves
            // 0. Without a source it is 15.
            var targetSeconds = 0
            val source = adInfo?.source
            if (source != null) {
                source.rewardConfig?.apply {
                    if (this.rewardTime != -1) {
                        targetSeconds = this.rewardTime
                    }
                }
            } else {
                targetSeconds = 15
            }
            rewardSeconds = targetSeconds
            // A value of zero or less falls back to the video duration capped at 15. For example,
            // rewardTime -1 with duration 30 gives 15, and duration 8 gives 8. A missing or
            // non-positive duration gives 15.
            if (targetSeconds <= 0) {
                rewardSeconds = ad.source.videoInfo()?.duration.let {
                    if (it ?: 0 > 0)
                        Math.min(15, it ?: 0)
                    else
                        15
                }
            }
            countdownText.setText(resources.getString(R.string.syad_reward_will_arrived, rewardSeconds))
            openButton.setAdsBean(ad.source)
            // The image mode is on only when the "ebl_reward_img" extra equals "true". If reading
            // it fails, the error is logged and video mode is used.
            val eblImg = try {
                TextUtils.equals(ad.source.getExtra("ebl_reward_img", "false"), "true")
            } catch (e: Throwable) {
                Logger.instance.logException(e)
                false
            }
            if (eblImg) {
                // Even in image mode, an ad that has video still plays it, and its Playing state
                // starts the countdown as usual.
                if (ad.source.hasVideo()) {
                    rewardImage?.setVisibility(View.GONE)
                    videoView.setVisibility(View.VISIBLE)
                    videoView.setDataSource(ad.source)
                    videoView.startPlay()
                } else {
                    // With no video, no player state will ever arrive, so the countdown starts
                    // only when the image loads successfully. A failed load leaves it unstarted,
                    // and exposure is tracked through showCloseCountdown instead of video
                    // progress.
                    volumeIcon.setVisibility(View.GONE)
                    rewardImage?.setVisibility(View.VISIBLE)
                    videoView.setVisibility(View.GONE)

                    val builder = ImageLoader.Request()
                    builder.target = rewardImage
                    builder.url = ad.source.imageUrl()
                    builder.callback = object: ImageLoader.ImageLoadCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            startRewardCountdown(this@RewardVideoView)
                        }

                        override fun onFailure(throwable: Throwable?) {}
                    }
                    builder.load()
                    showCloseCountdown()
                }
            } else {
                // Without image mode the video path is always taken, and hasVideo is not checked.
                rewardImage?.setVisibility(View.GONE)
                videoView.setDataSource(ad.source)
                videoView.startPlay()
            }

            val appIcon = findViewById<ImageView>(R.id.syad_iv_reward_icon)
            val appName = findViewById<TextView>(R.id.syad_tv_reward_title)
            val appDesc = findViewById<TextView>(R.id.syad_tv_reward_desc)

            appDesc.setText(ad.source.description())

            val builder = ImageLoader.Request()
            builder.target = appIcon
            builder.url = ad.source.iconUrl()
            builder.placeholder = R.drawable.syad_default_app_icon
            builder.load()

            // Download ads that carry app info show the app name and the compliance details; every
            // other ad hides the compliance view and uses the ad title.
            if (ad.source.adApp.let { it != null } && ad.source.isDownloadAd()) {
                appName.setText(ad.source.adApp.appName)
                complianceView.setVisibility(View.VISIBLE)

                val info = ComplianceView.ComplianceInfo(
                        ad.source.adApp.appName,
                        ad.source.adApp.packageName,
                        ad.source.adApp.appVersion,
                        ad.source.adApp.descUrl,
                        ad.source.adApp.privacyUrl,
                        ad.source.adApp.permissionUrl,
                        ad.source.adApp.developer,
                        ad.source.adApp.appFiling
                )
                complianceView.setAdsBean(ad.source)
                complianceView.setComplianceInfo(info)
            } else {
                complianceView.setVisibility(View.GONE)
                appName.setText(ad.source.title())
            }

            // This has to follow the player setup above, because updateVolumeIcon applies the mute
            // state to the player.
            muted = !ad.source.isVoiceOn()
            updateVolumeIcon()
            setupInteraction(ad)

            // The feedback entry is shown only when the ad enables feedback; if the view was not
            // found, this step is skipped.
            feedbackView?.apply {
                if (ad.source.isFeedbackEnabled()) {
                    setAdsBean(ad.source)
                    setVisibility(View.VISIBLE)
                } else {
                    setVisibility(View.GONE)
                }
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    fun setupInteractionListener() {
        // Each completed gesture becomes a code for performInteractionClick: twist 4, slide 1 and
        // shake 3. Shake stores its info before the click is performed.
        interactionView?.let { view ->
            view.setOnActionListener(object : AdInteractionView.Interaction.ActionListenerAdapter() {
                override fun onTwistComplete() {
                    performInteractionClick(4)
                }

                override fun onSlideComplete() {
                    performInteractionClick(1)
                }

                override fun onShake(info: AdShakeInfo?) {
                    setShakeInfo(info)
                    performInteractionClick(3)
                }
            })
            view.setBottomMargin(Utils2.dpToPx(135))
        }
    }

    private fun setupInteraction(ad: RewardVideoAdImpl) {
        interactionView?.let { view ->
            if (ad.source.interactionType() == 3 || ad.source.interactionType() == 4)  {
                view.setVisibility(View.VISIBLE)
                view.setFrom("reward")
                view.setShakeNeedVibrator(ad.source.isShakeNeedVibrator())
                view.setShakePriorityControl(ad.source.requestId, 400, ad.source.shakePriority())
                // When a shake starts, a "sdk_ad_shake_start" event is reported with the shake
                // settings and a cost equal to the milliseconds since showTime. Reporting errors
                // are logged and never thrown.
                view.setOnShakeStartCallback {
                    ad.source?.apply {
                        try {
                            var arg = createEventParams()
                            arg.putExtra("sensitivity", shakeSensitivity())
                            arg.putExtra("mode", shakeMode())
                            arg.putExtra("hitcount", shakeHitCount())
                            arg.putExtra("shakev", shakeVersion())
                            arg.cost = System.currentTimeMillis() - showTime
                            EventReport.getInstance().reportEvent("sdk_ad_shake_start", arg)
                        } catch (e: Throwable) {
                            Logger.instance.logException(e)
                        }
                    }
                }
                // Shake sample collection is attached only when the global config enables it.
                if (AdConfigManager.getInstance().enableShakeCollect) {
                    view.setOnShakeCollectInfoCallback { arg ->
                        AdEventReporter.reportShake(ad.source, arg)
                    }
                }
                // The interaction view uses this reward view as its container.
                view.setOnGetContainerCallback {
                    this@RewardVideoView
                }
                view.setAllowTouchClick(ad.source.isAllowTouchClick())
                view.setShakeParams(ad.source.shakeSensitivity(), ad.source.shakeHitCount(), ad.source.shakeMode(), ad.source.shakeThreshold(), ad.source.shakeVersion())
                view.setSlideMinDistance(ad.source.slideMinDistance())
                view.setInteractionType(ad.source.interactionType(), ad.source.interactionStyle(), ad.source.isDownloadAd())
            } else {
                view.setVisibility(View.GONE)
            }
        }
    }

    fun setupVideoListener() {
        videoView.setVideoListener(object : VideoListener {
            override fun onPrepared() {}
            override fun onRenderingStart() {}

            override fun onProgress(position: Long, duration: Long) {
                getAdsBean()?.apply {
                    // The duration argument is compared with the ad's exposure duration, which
                    // defaults to 1000 ms, and countdownFinished makes sure markAdShown runs once.
                    if (!countdownFinished && duration >= exposureDuration(1 * 1000L)) {
                        markAdShown()
                        countdownFinished = true
                    }
                }
            }

            override fun onError(code: Int, message: String) {

            }

            override fun onStateChanged(state: PlayState) {
                // Each listener callback sits in its own try, so an exception thrown by host code
                // is logged and does not break state handling.
                try {
                    if (state == PlayState.Completed) {
                        try {
                            rewardAd?.interactionListener?.onVideoComplete()
                        } catch (e: Throwable) {
                            Logger.instance.logException(e)
                        }
                    } else if (state == PlayState.Error) {
                        // Any player error is passed to the host as ERROR_VIDEO_PLAYER_ERROR, and
                        // only when rewardAd is present.
                        val error = AdError(AdError.ERROR_VIDEO_PLAYER_ERROR)
                        try {
                            val ad = rewardAd
                            if (ad != null) {
                                ad.interactionListener?.onVideoError(ad, error)
                            }
                        } catch (e: Throwable) {
                            Logger.instance.logException(e)
                        }
                    } else if (state == PlayState.Playing) {
                        Logger.instance.log("start player mFirstPlay=$firstPlay")
                        if (firstPlay) {
                            startRewardCountdown(this@RewardVideoView)
                        } else {
                            countdownTimer?.resume()
                        }
                        firstPlay = false
                    } else if (state == PlayState.Paused) {
                        // Pausing cancels the timer; the next Playing state resumes it instead of
                        // starting again, because firstPlay is already false.
                        countdownTimer?.cancel()
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
            }
        })
        videoView.setTextureViewAlign(VideoTextureView.Align.AlignTop)
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
            // Detaching always stops the timer and playback. The dialog is dismissed only when the
            // hosting activity can be found and is still alive.
            countdownTimer?.cancel()
            videoView.stopPlay()
            context?.apply {
                try {
                    if (this !is Activity) {
                        // A context that is neither an Activity nor a ContextWrapper returns
                        // early, so the dialog is left alone.
                        if (this !is ContextWrapper) {
                            return
                        }
                        // walk the wrapped contexts up to the hosting activity
                        var baseContext = this.baseContext
                        // Walking the chain, the first Activity found decides. A finishing or
                        // destroyed one returns without dismissing, and a live one breaks out so
                        // the dialog is dismissed. If the chain ends without an Activity, the
                        // dismiss still runs.
                        while (baseContext is ContextWrapper) {
                            if (baseContext is Activity) {
                                if (!baseContext.isFinishing && !baseContext.isDestroyed) {
                                    break
                                }
                                return
                            }
                            baseContext = baseContext.baseContext
                        }
                    } else if (this.isFinishing || this.isDestroyed) {
                        return
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                    return
                }
                if (exitDialog?.isShowing() ?: false) {
                    exitDialog?.dismiss()
                }
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    fun showExitDialog() {
        try {
            // An already showing dialog is cancelled first, so at most one is open, before a new
            // one is created.
            if (exitDialog != null) {
                if (exitDialog!!.isShowing()) {
                    exitDialog?.cancel()
                }
            }
            Logger.instance.log("AdxRewardVideoView context=$context, mRewardArrived=$rewardArrived, eblexitdlg=${getAdsBean()?.let {
                try {
                    TextUtils.equals(it.getExtra("reward_exit_dlg", "true"), "true")
                } catch (e: Throwable) {
                    true
                }
            }}")
            // 已关闭或者倒计时结束，直接关闭当前广告
            if (context is Activity) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            // Once the reward has arrived, no dialog is built, and in that case this method does
            // not close the ad either.
            if (rewardArrived) {
                return
            }
            exitDialog = RewardBackTipDialog(context)
            // false means the user chose to leave, so the close is reported. true resumes both
            // playback and the countdown that were paused when the dialog opened.
            exitDialog?.resultCallback = { value ->
                if (!value) {
                    reportAdClose()
                } else if (value) {
                    videoView.resumePlay()
                    countdownTimer?.resume()
                }
            }
            // Playback and the timer are paused only if the dialog reports that it was actually
            // shown.
            if (exitDialog?.showRewardTip(rewardSeconds) ?: false) {
                countdownTimer?.cancel()
                videoView.pausePlay()
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    fun showCloseCountdown() {
        try {
            // The view is registered for exposure tracking with the ad's duration and ratio, which
            // default to 1000 ms and 0.5 when there is no ad; when they are met, markAdShown runs.
            // onReleased untracks it later.
            ViewVisibilityTracker.getInstance().track(this@RewardVideoView, getAdsBean()?.toString() ?: "", getAdsBean()?.adId() ?: "", getAdsBean()?.exposureDuration(1 * 1000L) ?: 1 * 1000L, getAdsBean()?.exposureRatio(0.5f) ?: 0.5f, false, {
                markAdShown()
            }, null, getAdsBean()?.isStrictExposure() ?: false)
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }
}
