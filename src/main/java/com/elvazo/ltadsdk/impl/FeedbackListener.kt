package com.elvazo.ltadsdk.impl

/** Marks the ad's feedback as sent, so the entry view tells the user instead of asking again. */
class FeedbackListener(private val ad: AdItem) : () -> Unit {
    override fun invoke() {
        ad.isFeedbackSubmitted = true
        EventReporter.holder.getInstance().reportEvent("sdk_ad_feedback", ad.buildEventParams())
    }
}
