/*
 * An image view that draws a ring that fills clockwise from the top over a set time, then runs a
 * callback. startCountdown drives a linear ValueAnimator from 0 to 360; each frame stores the
 * angle in progress and invalidates, and onDraw sweeps that many degrees with a fading gradient
 * stroke.
 */
package com.sydalix.hm_cloud.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

class CountdownCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 10f
        strokeCap = Paint.Cap.SQUARE
    }
    private val rect = RectF()
    private var gradient: SweepGradient? = null

    private var progress = 0f
    private var animator: ValueAnimator? = null
    private var durationMs = 3000L
    private var onFinishCallback: (() -> Unit)? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the rect edge, so insetting by half its width plus 4 keeps it
        // inside the view; with width 10 the inset is 9.
        val pad = paint.strokeWidth / 2 + 4f
        rect.set(pad, pad, width - pad, height - pad)
        val cx = width / 2f
        val cy = height / 2f

        // Rebuilt each frame because its centre depends on the current view size.
        gradient = SweepGradient(
            cx, cy,
            intArrayOf(
                Color.parseColor("#00C6EC4B"),
                Color.parseColor("#FFC6EC4B")
            ),
            floatArrayOf(0f, 1f)
        )
        val m = Matrix()
        // The sweep runs transparent to opaque from 0°, so rotating by progress − 90 puts the
        // opaque end on the arc's tip; at progress 90 both sit at 0°.
        m.setRotate(progress - 90f, cx, cy)
        gradient?.setLocalMatrix(m)
        paint.shader = gradient

        // Starts at 12 o'clock (−90°) and sweeps clockwise by progress degrees.
        canvas.drawArc(rect, -90f, progress, false, paint)
    }

    fun startCountdown(durationMs: Long = 3000L, onFinishCallback: (() -> Unit)? = null) {
        this.durationMs = durationMs
        // Cancelling first keeps a restart from leaving two animators writing progress.
        animator?.cancel()
        this.onFinishCallback = onFinishCallback
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = this@CountdownCloseButton.durationMs
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    this@CountdownCloseButton.onFinishCallback?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    fun stopCountdown() {
        animator?.cancel()
    }
}
