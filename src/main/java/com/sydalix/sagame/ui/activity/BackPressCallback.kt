package com.sydalix.sagame.ui.activity

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from construction, so it swallows every back press while registered.
 */
class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Consume back presses so they do nothing.
    }
}
