/*
 * When an animation ends, opens the combination-key editing layout on the given GameActivity.
 */
package com.sydalix.hm_cloud

import android.animation.Animator
import com.sydalix.hm_cloud.callback.AnimatorListenerImp

class AddCombineKeyListener(
    private val activity: GameActivity
) : AnimatorListenerImp(){

    override fun onAnimationEnd(animation: Animator) {
        activity.showEditCombineKeyLayout()
    }

}
