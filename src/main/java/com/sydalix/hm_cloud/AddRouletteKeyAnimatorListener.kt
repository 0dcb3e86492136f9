/*
 * Opens the roulette-key editing layout on the game screen once the animation it listens to has
 * ended.
 */
package com.sydalix.hm_cloud

import android.animation.Animator

import com.sydalix.hm_cloud.callback.AnimatorListenerImp

class AddRouletteKeyAnimatorListener(private val activity: AtGameActivity) :
    AnimatorListenerImp() {

    override fun onAnimationEnd(animation: Animator) {
        activity.showEditRouletteKeyLayout()
    }
}
