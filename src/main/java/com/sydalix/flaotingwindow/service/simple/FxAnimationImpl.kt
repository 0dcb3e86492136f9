package com.sydalix.flaotingwindow.service.simple

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.petterp.floatingx.assist.FxAnimation

/** The floating window fades in when shown and out when hidden. */
class FxAnimationImpl : FxAnimation() {

    override fun fromAnimator(view: View): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(DURATION)

    override fun toAnimator(view: View): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(DURATION)

    companion object {
        private const val DURATION = 200L
    }
}
