/*
 * Per-tick update of the reward video's countdown text, given the milliseconds still remaining.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.R

class RewardCountdownAction (
    private val host: AdxRewardVideoView,
    private val millisInFuture: Long,
    private val countdownEnabled: Boolean,
    private val total: Long
) : ((Long) -> Unit) {

    override fun invoke(millisUntilFinished: Long) {
        if (countdownEnabled) {
            // Elapsed time is total minus remaining. With total 30000, remaining 14000 and
            // rewardSeconds 15, elapsed is 16000 ≥ 15000, so the reward arrives.
            if (this.total - millisUntilFinished >= host.rewardSeconds * 1000) {
                host.countdownText.text = host.resources.getString(R.string.ltad_reward_arrived)
                host.rewardArrived = true
                host.notifyRewardArrived()
            } else {
                host.countdownText.text =
                    host.resources.getString(R.string.ltad_reward_will_arrived, (millisUntilFinished/1000 + 1) - this.millisInFuture)
            }
        } else {
            host.countdownText.text = host.resources.getString(R.string.ltad_reward_will_arrived, (millisUntilFinished/1000 + 1) - millisInFuture)
        }
    }
}
