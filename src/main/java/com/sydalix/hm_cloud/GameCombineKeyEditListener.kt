/*
 * When an animation ends, opens the editing layout on a GameActivity that matches the held key's
 * type string, passing the key along for editing.
 */
package com.sydalix.hm_cloud

import android.animation.Animator
import com.sydalix.hm_cloud.callback.AnimatorListenerImp
import com.sydalix.hm_cloud.model.KeyInfo

class GameCombineKeyEditListener(
    private var keyInfo: KeyInfo,
    private val activity: GameActivity
) :  AnimatorListenerImp() {

    override fun onAnimationEnd(animation: Animator) {
        // Combination and roulette types accept both kb- and xbox- forms, but container accepts
        // only kb-; any other type string opens nothing.
        when(keyInfo.type){
            "kb-combination", "xbox-combination" -> {
                activity.showEditCombineKeyLayout(keyInfo)
            }
            "kb-container" ->{
                activity.showEditContainerKeyLayout(keyInfo)
            }
            "kb-roulette", "xbox-roulette" -> {
                activity.showEditRouletteKeyLayout(keyInfo)
            }
        }
    }

}
