package com.elvazo.ltadsdk.impl

/** A view whose video plays while it shows and pauses when it leaves the screen. */
interface PlayableView {
    fun play()
    fun pause()
}
