package com.elvazo.ltadsdk.impl

import android.view.ViewGroup

abstract class VideoPlayerBase {
    @JvmField
    var stateListener: PlayStateListener? = null

    @JvmField
    var playState: PlayState = PlayState.Idle

    /**
     * The state is stored before the listener runs, so a listener reading playState sees the new
     * value.
     */
    fun updatePlayState(state: PlayState) {
        SdkLogger.logIfEnabled("updatePlayState state=${state.javaClass.simpleName}")
        playState = state
        stateListener?.onPlayStateChanged(state)
    }

    abstract fun prepare(url: String, autoPlay: Boolean)

    abstract fun attachToContainer(container: ViewGroup?, viewListener: ViewListener?)

    abstract fun start()

    abstract fun pause()

    abstract fun stop()

    abstract fun setMuted(muted: Boolean)

    abstract fun release()

    abstract fun isPlaying(): Boolean

    abstract fun reset()
}
