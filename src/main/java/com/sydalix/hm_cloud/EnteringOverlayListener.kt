/*
 * Animator listener whose end handler is empty, so it reacts to no animation event.
 */
package com.sydalix.hm_cloud

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EnteringOverlayListener : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {

    }
}
