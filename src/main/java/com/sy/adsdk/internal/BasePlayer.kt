/*
 * Abstract base for video players. Changing state through updatePlayState logs the state's class
 * name, stores it in playState and forwards it to the optional listener, keeping the field and the
 * listener in step.
 */
package com.sy.adsdk.internal

import android.view.ViewGroup

abstract class BasePlayer {

    var listener: VideoListener? = null

    var playState: PlayState = PlayState.Idle

    fun updatePlayState(state: PlayState) {
        Logger.instance.log("updatePlayState state=${state.javaClass.simpleName}")
        playState = state
        listener?.onPlayStateChanged(state)
    }

    abstract fun isPlaying(): Boolean
    abstract fun loadSource(url: String, isAutoPlay: Boolean)
    abstract fun attachView(root: ViewGroup?, listener: AdViewHelper.ViewListener?)
    abstract fun setMuted(muted: Boolean)
    abstract fun start()
    abstract fun resume()
    abstract fun pause()
    abstract fun stop()
    abstract fun release()
}
