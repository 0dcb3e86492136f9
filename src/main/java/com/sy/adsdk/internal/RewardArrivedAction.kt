/*
 * Shows the reward-arrived text on the owning reward video view and, unless shouldFinish is set,
 * flags rewardArrived and calls onRewardArrived.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.R

class RewardArrivedAction(
    private val owner: RewardVideoView,
    delayMillis: Long,
    private val shouldFinish: Boolean,
    durationMillis: Long
) : () -> Unit {

    override fun invoke() {
        owner.countdownText.setText(
            owner.resources.getString(
                R.string.syad_reward_arrived
            )
        )
        if (!shouldFinish) {
            owner.rewardArrived = true
            owner.onRewardArrived()
        }
    }
}
