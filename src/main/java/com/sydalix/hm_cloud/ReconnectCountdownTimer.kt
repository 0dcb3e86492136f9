/*
 * Counts down 65 seconds in one-second ticks, storing whole seconds left on the activity and
 * showing them in the reconnect text, then hides the reconnect view.
 */
package com.sydalix.hm_cloud

import android.os.CountDownTimer
import android.view.View

class ReconnectCountdownTimer(
    private val activity : AtGameActivity
) : CountDownTimer(65000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
       activity.remainingTime = (millisUntilFinished / 1000).toInt()
        activity.dataBinding.tvReconnect.text = "尝试重新连接中[${activity.remainingTime}s]"
    }

    override fun onFinish() {
        activity.remainingTime = 0
        activity.dataBinding.viewReconnect.visibility = View.GONE
    }
}
