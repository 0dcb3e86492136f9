/*
 * Turns a VideoPlayer into a no-argument callback that calls its listener's onClose, if a listener
 * is set.
 */
package com.sy.adsdk.internal

class CloseAction(val owner: VideoPlayer) : () -> Unit {
    override fun invoke() {
        owner.listener?.onClose()
    }
}
