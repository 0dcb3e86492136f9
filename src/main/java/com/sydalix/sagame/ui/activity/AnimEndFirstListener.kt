/*
 * Opens the normal-key editor on the given GameActivity once the attached animation finishes.
 */
package com.sydalix.sagame.ui.activity

import android.animation.Animator
import animation.AnimationListenerAdapter

class AnimEndFirstListener(private val activity: GameActivity) : AnimationListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.showEditNormalKey()
    }
}
