package com.elvazo.ltadsdk.impl

/**
 * The states of the ad video player: Idle before any source, Mode1 source set, Mode2 preparing,
 * Mode3 prepared, Mode4 playing, Mode5 error, Mode6 paused, Mode7 stopped, Mode8 released,
 * Mode9 completed.
 */
enum class PlayState {
    Idle, Mode1, Mode2, Mode3, Mode4, Mode5, Mode6, Mode7, Mode8, Mode9
}

/** What the player and the video views tell about playback. */
interface PlayStateListener {
    fun onStateChanged(state: PlayState) {}
    fun onPrepared() {}
    fun onError(code: Int, message: String) {}
    fun onBuffering() {}
    fun onBufferingStart() {}
    fun onBufferingEnd() {}
    fun onProgress(position: Long, duration: Long) {}
    fun onReleased() {}
}
