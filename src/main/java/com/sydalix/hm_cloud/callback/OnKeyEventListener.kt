package com.sydalix.hm_cloud.callback

import com.sydalix.hm_cloud.model.KeyInfo

/**
 * A virtual key went down (true) or up (false).
 */
interface OnKeyEventListener {
    fun onButtonPress(keyInfo: KeyInfo, value: Boolean)
}
