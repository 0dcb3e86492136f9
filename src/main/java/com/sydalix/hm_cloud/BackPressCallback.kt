/*
 * Back-press callback, enabled from construction, with an empty handler, so back presses do
 * nothing once it is registered.
 */
package com.sydalix.hm_cloud

import androidx.activity.OnBackPressedCallback

class BackPressCallback : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
    }

}
