/*
 * Turns touches on an AdInteractionView into either a slide-complete action or a tap action. On
 * press it resets the stored click location and time and records the press point. On release it
 * records the release point and decides by mode. In slide-up mode, an upward move of at least
 * slideMinDistance counts as a slide and anything else as a tap. Otherwise, a press fires
 * slide-complete at once when touch clicks are allowed, and a release fires it when they are not.
 */
package com.sy.adsdk.internal

import android.view.MotionEvent
import android.view.View
import com.sy.adsdk.ui.view.AdInteractionView

class InteractionTouchListener(private val interactionView: AdInteractionView, private val slideUpMode: Boolean) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // This value is always true, so every event, including the press, is consumed and the rest
        // of the gesture keeps arriving here.
        var result = true
        try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下时重置
                    Logger.instance.log("interaction down tc=" + interactionView.allowTouchClick)
                    interactionView.clickLocation.reset()
                    interactionView.timestamp = System.currentTimeMillis()

                    interactionView.clickLocation.downX = event.x
                    interactionView.clickLocation.downY = event.y
                    if (interactionView.allowTouchClick && !slideUpMode) {
                        interactionView.onActionListener?.onSlideComplete()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val downY = interactionView.clickLocation.downY
                    val downX = event.x
                    val upY = event.y
                    interactionView.clickLocation.upX = event.x
                    interactionView.clickLocation.upY = event.y
                    // This is the time since the press, and it is only logged.
                    val scrollDuration = System.currentTimeMillis() - interactionView.timestamp
                    val actionType = interactionView.actionType
                    // The distance is negative when the finger moves up, since view y grows
                    // downward. For example, downY 500, upY 380 and slideMinDistance 100 give
                    // -120, which fires onSlideComplete. A shorter upward move fires onTouchClick.
                    val scrollDistance = upY - downY
                    Logger.instance.log("滑动时间=$scrollDuration, mActionType=$actionType，滑动距离：$scrollDistance,value=${interactionView.slideMinDistance}")
                    if (slideUpMode) {
                        if (scrollDistance <= -interactionView.slideMinDistance) {
                            interactionView.onActionListener?.onSlideComplete()
                        } else {
                            interactionView.onActionListener?.onTouchClick()
                        }
                    } else {
                        // Outside slide-up mode, allowed touch clicks were already handled on
                        // press, so the release acts only when they are not allowed.
                        if (!interactionView.allowTouchClick) {
                            interactionView.onActionListener?.onSlideComplete()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            Logger.instance.logException(t)
        }
        return result
    }

}
