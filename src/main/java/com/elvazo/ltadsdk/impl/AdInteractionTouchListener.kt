/*
 * Turns touch events on an AdInteractionView into slide callbacks on its onActionListener. On down
 * it resets the view's shakeClickInfo and records the touch time and start point. On up it records
 * the end point and compares vertical travel with slideMinDistance. In slide mode an upward swipe
 * of at least that distance reports onSlideComplete, and anything shorter reports onSlideStart.
 * Otherwise onSlideStart fires on down when allowTouchClick is set, or on up when it is not.
 */
package com.elvazo.ltadsdk.impl

import android.view.MotionEvent
import android.view.View

import com.elvazo.ltadsdk.ui.view.AdInteractionView

class AdInteractionTouchListener(val interactionView: AdInteractionView, val slideMode: Boolean) : View.OnTouchListener {


    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        try {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    SdkLogger.logIfEnabled("interaction down tc=" + interactionView.allowTouchClick)

                    interactionView.shakeClickInfo.reset()
                    // On up this time is used to log the swipe duration.
                    interactionView.lastTouchTime = System.currentTimeMillis()
                    interactionView.shakeClickInfo.downX = motionEvent.x
                    interactionView.shakeClickInfo.downY = motionEvent.y
                    // With click-by-touch allowed outside slide mode, the start callback fires on
                    // down, and up then reports nothing.
                    if (interactionView.allowTouchClick && !this.slideMode) {
                        val actionListener = interactionView.onActionListener
                        actionListener?.onSlideStart()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val y = interactionView.shakeClickInfo.downY
                    val endY: Float = motionEvent.y
                    interactionView.shakeClickInfo.upX = motionEvent.x
                    interactionView.shakeClickInfo.upY = motionEvent.y
                    SdkLogger.logIfEnabled(
                        "滑动时间=" + (System.currentTimeMillis() - interactionView.lastTouchTime) + ", mActionType=" + interactionView.type
                                + "，滑动距离：" + (endY - y) + ",value=" + interactionView.slideMinDistance
                    )
                    if (this.slideMode) {
                        // Screen y grows downward, so an upward swipe gives a negative difference.
                        // With slideMinDistance 100 and down at 500, an up at 380 gives -120,
                        // which completes the slide. An up at 450 gives -50, which only reports a
                        // start.
                        if ((endY - y) <= (-interactionView.slideMinDistance)) {
                            //滑动完成
                            val actionListener = interactionView.onActionListener
                            actionListener?.onSlideComplete()
                        } else {
                            //滑动启动
                            val actionListener = interactionView.onActionListener
                            actionListener?.onSlideStart()
                        }
                    } else {
                        // Without click-by-touch, the start callback fires on up instead, whatever
                        // the distance.
                        if (!interactionView.allowTouchClick) {
                            val actionListener = interactionView.onActionListener
                            actionListener?.onSlideStart()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        // Returning true for every action, even after a caught exception, keeps later events such
        // as ACTION_UP coming to this listener.
        return true
    }
}
