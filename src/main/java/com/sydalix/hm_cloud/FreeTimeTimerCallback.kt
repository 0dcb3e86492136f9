package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.dialog.AdWatchDialogManager

/**
 * The free play between ads: at its end the ad-watch dialog asks for an ad (or VIP) to go on.
 */
class FreeTimeTimerCallback(private val activity: AtGameActivity, private val minutes: Int) :
    TimerManagerForFreeTime.TimerCallback {
    override fun onCountdownForFreeTime(seconds: Int) {}

    override fun onFinishForFreeTime() {
        activity.gameSettings?.hideAdRemind()
        AdWatchDialogManager.show(activity, AdWatchDialogManager.DialogType.DURING_PLAY_GAME, minutes)
    }
}
