/*
 * Turns key touches into press and release events on the controller's keyEventListener, following
 * the finger or toggling depending on keyInfo.click.
 */
package com.sydalix.hm_cloud.widget

import com.sydalix.hm_cloud.callback.OnKeyTouchListener
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.sagame.ui.widget.KeyView

class KeyButtonTouchListener(
    private val keyInfo: KeyInfo,
    private val keyView: KeyView,
    private val controller: GameController
) : OnKeyTouchListener {
    override fun onKeyTouch(press: Boolean) {
        if (keyInfo.click == 0) {
            keyView.longClick = press
            controller.keyEventListener?.onButtonPress(keyInfo, press)
        } else {
            // Toggle mode. A first press sets longClick and sends a press; its release sends
            // nothing, so the key stays held. The next press clears longClick and sends a press
            // again, and its release sends the release.
            if (press) {
                keyView.longClick = !keyView.longClick
                controller.keyEventListener?.onButtonPress(keyInfo, true)
            } else {
                if (!keyView.longClick) {
                    controller.keyEventListener?.onButtonPress(keyInfo, false)
                }
            }
        }
    }
}
