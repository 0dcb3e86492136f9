/*
 * When the full keyboard's custom button is tapped, closes the full keyboard and simulates a click
 * on the activity's virtual-keyboard button. Alpha changes are ignored.
 */
package com.sydalix.hm_cloud

import com.media.atkit.listeners.OnFullKeyboardListener
import com.sydalix.hm_cloud.widget.ATGameView

class VirtualKeyboardListener(
    private val priviLioVideoView: ATGameView,
    private val activity: AtGameActivity
) : OnFullKeyboardListener {

    override fun onCustomButtonClick() {
        priviLioVideoView.setFullKeyboardState(false)
        activity.dataBinding.btnVirtualKeyboard.performClick()
    }

    override fun onAlphaChanged(alpha: Float) {
    }
}
