/*
 * Shows the reward-arrived text. Only when countdownEnabled is off does it set rewardArrived and
 * notify, because per-tick updates in that mode never do.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.R

class RewardArrivedAction(
    private val host: AdxRewardVideoView,
    millisInFuture: Long,
    private val countdownEnabled: Boolean,
    total: Long
) : Function0<Unit> {

    override fun invoke() {
        host.countdownText.text = host.resources.getString(R.string.ltad_reward_arrived)
        if (!countdownEnabled) {
            host.rewardArrived = true
            host.notifyRewardArrived()
        }
    }
}
