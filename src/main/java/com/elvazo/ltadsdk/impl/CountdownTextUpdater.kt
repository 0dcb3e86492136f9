/*
 * Sets the reward label's number: now, in milliseconds, becomes whole seconds before startTime is
 * subtracted, so 125_000 and 100 give 25.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.R

class CountdownTextUpdater(
    private val owner: AdxRewardVideoView,
    private val startTime: Long
) : (Long) -> Unit {

    override fun invoke(now: Long) {
        val elapsedSeconds = now / 1_000L - startTime
        val countdownText = owner.countdownText
        countdownText.text = owner.resources.getString(R.string.ltad_reward_will_arrived, elapsedSeconds)
    }
}
