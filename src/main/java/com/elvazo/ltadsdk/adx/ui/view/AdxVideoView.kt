package com.elvazo.ltadsdk.adx.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvazo.ltadsdk.impl.AdItem
import com.elvazo.ltadsdk.impl.PlayStateListener
import com.elvazo.ltadsdk.impl.PlayableView
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.VideoPlayer
import com.elvazo.ltadsdk.impl.VideoTextureView

/**
 * Shows an ad's video: a VideoPlayer (the controller) drawing into this frame, with its state
 * handed to the video listener. AdManager plays and pauses it as it comes into and out of view.
 */
class AdxVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayableView {

    var controller: VideoPlayer? = null
        private set
    private var align: VideoTextureView.Align? = VideoTextureView.Align.AlignCenter
    private var videoUrl: String = ""
    private var muted = false

    private fun player(): VideoPlayer? {
        controller?.let { return it }
        return try {
            VideoPlayer(context).also {
                it.setMuted(muted)
                controller = it
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            null
        }
    }

    fun setVideoListener(listener: PlayStateListener?) {
        player()?.stateListener = listener
    }

    fun setVideoMute(mute: Boolean) {
        muted = mute
        controller?.setMuted(mute)
    }

    fun setTextureViewAlign(align: VideoTextureView.Align) {
        this.align = align
    }

    fun setDataSource(ad: AdItem) {
        videoUrl = ad.videoSource()?.url ?: ""
    }

    /** Attaches the player here and prepares the video; autoPlay starts it once prepared. */
    fun prepare(autoPlay: Boolean) {
        val p = player() ?: return
        p.attachToContainer(this, align)
        p.prepare(videoUrl, autoPlay)
    }

    override fun play() {
        controller?.stop()
    }

    override fun pause() {
        controller?.pause()
    }
}
