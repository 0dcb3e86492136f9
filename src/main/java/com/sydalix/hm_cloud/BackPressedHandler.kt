package com.sydalix.hm_cloud

import androidx.activity.OnBackPressedCallback

/**
 * Created enabled, so back navigation is blocked while it is registered.
 */
class BackPressedHandler : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Consumes back presses without doing anything
    }
}
