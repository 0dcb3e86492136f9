/*
 * Fills a frame with an AdxVideoView for splash ads and turns its play-state changes into two
 * callbacks. onPlayStartCallback fires on the first Playing state only, and onPlayCompleteCallback
 * on every Completed state. Call setDataSource before startPlay, because setDataSource records
 * whether the ad wants sound and startPlay passes that choice to the video view. The other
 * VideoListener events are ignored.
 */
package com.sy.adsdk.adx.ad.splash.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sy.adsdk.adx.ui.view.AdxVideoView
import com.sy.adsdk.internal.AdSource
import com.sy.adsdk.internal.PlayState
import com.sy.adsdk.internal.VideoListener
import com.sy.adsdk.ui.view.KeepView

class AdxSplashVideoView : FrameLayout, KeepView {
    private lateinit var videoView: AdxVideoView

    /**
     * Cleared after the first Playing state, so pauses and resumes never fire the start callback
     * again.
     */
    private var playStartPending = true
    /**
     * Stays true until a source is set.
     */
    private var playWithSound: Boolean = true

    var onPlayStartCallback: (() -> Unit)? = null
    var onPlayCompleteCallback: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        videoView = AdxVideoView(context)
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(videoView, lp)
        initVideoListener()
    }

    private fun initVideoListener() {
        videoView.setVideoListener(object : VideoListener {
            override fun onVideoStart() {
            }

            override fun onProgress(position: Long, duration: Long) {
            }

            override fun onError(code: Int, message: String) {
            }
            override fun onStateChanged(state: PlayState) {
                if (state == PlayState.Playing && playStartPending) {
                    onPlayStartCallback?.invoke()
                    playStartPending = false
                } else if (state == PlayState.Completed) {
                    onPlayCompleteCallback?.invoke()
                }
            }

            override fun onVideoEnd() {
            }
        })
        // Mute is set when the listener is installed; the sound choice is passed separately when
        // playback starts.
        videoView.setVideoMute(true)
    }

    fun setDataSource(ad: AdSource) {
        videoView.setDataSource(ad)
        // Example: an ad whose isMuted() returns true gives playWithSound false, and
        // startPlay(false) follows.
        playWithSound = !ad.isMuted()
    }

    fun startPlay() {
        videoView.startPlay(playWithSound)
    }

    fun stopPlay() {
        videoView.stopPlay()
    }

    fun resumePlay() {
        videoView.resumePlay()
    }
}
