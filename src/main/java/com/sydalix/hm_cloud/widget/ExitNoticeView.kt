/*
 * A notice panel that slides down into place once it is attached to a window. It slides back up
 * and removes itself from its parent when the close button is tapped or after ten seconds. Each
 * slide moves the bound root's translationY by its full height over 500 ms. The isShow flag is
 * shared between the show, hide and timer paths.
 */
package com.sydalix.hm_cloud.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.AnimatorListenerImp
import com.sydalix.hm_cloud.databinding.ViewExitNoticeBinding

class ExitNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val dataBinding: ViewExitNoticeBinding =
        DataBindingUtil.inflate<ViewExitNoticeBinding>(
            LayoutInflater.from(context),
            R.layout.view_exit_notice,
            this,
            true
        )

    private var isShow = false

    init {
        initView()
        // Starting invisible keeps the panel from appearing at its resting position before the
        // slide-in begins.
        visibility = View.INVISIBLE
    }

    private fun hideBoard() {
        // Clearing the flag first stops the pending ten-second callback from running a second hide
        // after a manual close.
        isShow = false
        // Moves from rest to one height above, e.g. a 120 px root goes from 0 to -120.
        val animator = ObjectAnimator.ofFloat(
            dataBinding.root,
            "translationY",
            0F,
            -dataBinding.root.height.toFloat()
        )
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()
        animator.addListener(object : AnimatorListenerImp() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Once removed, showing the panel again needs it re-added, which runs
                // onAttachedToWindow again.
                parent?.let {
                    if (it is ViewGroup) {
                        it.removeView(this@ExitNoticeView)
                    }
                }
            }
        })
        animator.start()
    }

    private fun showBoard() {
        isShow = true
        // Starts one full root height above the resting position.
        val animator = ObjectAnimator.ofFloat(
            dataBinding.root,
            "translationY",
            -dataBinding.root.height.toFloat(),
            0F
        )
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()
        animator.addListener(object : AnimatorListenerImp() {
            override fun onAnimationStart(animation: Animator) {
                visibility = View.VISIBLE
            }
        })
        animator.start()

        // Hide automatically after 10 seconds if still shown
        postDelayed({
            if (isShow) {
                hideBoard()
            }
        }, 10 * 1000L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Posting defers the show so layout can run first and the root height used by the
        // animation is measured.
        this.post {
            showBoard()
        }
    }

    private fun initView() {
        dataBinding.btnClose.setOnClickListener { hideBoard() }
    }
}
