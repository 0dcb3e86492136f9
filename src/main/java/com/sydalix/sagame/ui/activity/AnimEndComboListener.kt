/*
 * When the attached animation ends, opens the activity's combination-key or roulette-key editor
 * based on the key's type string, covering both keyboard and xbox variants; any other type does
 * nothing.
 */
package com.sydalix.sagame.ui.activity

import android.animation.Animator
import com.sydalix.sagame.bean.KeyInfo
import animation.AnimationListenerAdapter

class AnimEndComboListener(private val info: KeyInfo, private val activity: GameActivity) :
    AnimationListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (info.type == "kb-combination" || info.type == "xbox-combination") {
            activity.showEditCombineKey(info)
        } else if (info.type == "kb-roulette" || info.type == "xbox-roulette") {
            activity.showEditRouletteKey(info)
        }
    }
}
