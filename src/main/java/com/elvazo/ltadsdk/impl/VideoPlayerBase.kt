/*
 * Abstract video player contract. Subclasses supply playback and call updatePlayState, which logs,
 * stores and broadcasts the new state.
 */
package com.elvazo.ltadsdk.impl

import android.view.ViewGroup

abstract class VideoPlayerBase {
    @JvmField
    var stateListener: PlayStateListener? = null

    @JvmField
    var playState: PlayState = PlayState.Idle

    /**
     * playState is set before the listener runs, so a listener that reads it sees the new state.
     */
    fun updatePlayState(state: PlayState) {
        SdkLogger.logIfEnabled("updatePlayState state=${state.name}")
        playState = state
        stateListener?.onStateChanged(state)
    }

    abstract fun prepare(url: String, autoPlay: Boolean)

    abstract fun attachToContainer(container: ViewGroup?, viewListener: VideoTextureView.Align?)

    abstract fun start()

    abstract fun pause()

    abstract fun stop()

    abstract fun setMuted(muted: Boolean)

    abstract fun release()

    abstract val isPlaying: Boolean

    abstract fun reset()
}
