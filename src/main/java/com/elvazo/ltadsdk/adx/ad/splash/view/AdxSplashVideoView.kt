/*
 * Wraps a muted AdxVideoView for the splash ad and turns its play-state changes into two
 * callbacks. The first Mode4 state fires onPlayStartCallback once, guarded by playStartPending,
 * and every Mode9 state fires onPlayCompleteCallback. setDataSource passes the ad to the player
 * and sets skipAllowed from it. The callbacks are read only when a state arrives, so they can be
 * assigned any time before playback.
 */
package com.elvazo.ltadsdk.adx.ad.splash.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvazo.ltadsdk.adx.ui.view.AdxVideoView
import com.elvazo.ltadsdk.impl.AdItem
import com.elvazo.ltadsdk.impl.PlayState
import com.elvazo.ltadsdk.impl.PlayStateListener

class AdxSplashVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var videoView: AdxVideoView

    var onPlayStartCallback: (() -> Unit)? = null
    var onPlayCompleteCallback: (() -> Unit)? = null

    /**
     * Cleared after the first start callback. Setting it back to true lets the next Mode4 fire the
     * callback again.
     */
    var playStartPending: Boolean = true
    /**
     * Stays true until setDataSource runs, then holds the inverse of the ad's isSkipDisabled.
     */
    public var skipAllowed = true

    init {
        videoView = AdxVideoView(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(videoView, layoutParams)
        initVideoListener()
    }

    private fun initVideoListener() {
        videoView.setVideoListener(object : PlayStateListener {
            override fun onStateChanged(state: PlayState) {
                // Later Mode4 states fall through the Mode9 check and are ignored. If the callback
                // throws, the flag stays true.
                if (state == PlayState.Mode4 && playStartPending) {
                    onPlayStartCallback?.invoke()
                    playStartPending = false
                    return
                }
                if (state == PlayState.Mode9) {
                    onPlayCompleteCallback?.invoke()
                }
            }

            // Errors, preparation, buffering and progress are not forwarded to any callback.
            override fun onError(code: Int, message: String) {
            }

            override fun onPrepared() {
            }

            override fun onBuffering() {

            }

            override fun onProgress(position: Long, duration: Long) {
            }
        })

        // Muted from construction, before any data source is set.
        videoView.setVideoMute(true)
    }

    fun setDataSource(ad: AdItem) {
        videoView.setDataSource(ad)
        skipAllowed = !ad.isSkipDisabled()
    }
}
