/*
 * When invoked, tells the owning player's listener that playback started; does nothing without a
 * listener.
 */
package com.sy.adsdk.internal

// 播放器回调：通知监听器
class PlayerAction(private val owner: VideoPlayer) : () -> Unit {

    override fun invoke() {
        owner.listener?.onPlayStart()
    }
}
