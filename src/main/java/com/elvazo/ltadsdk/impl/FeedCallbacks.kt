package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.BaseFeedView
import com.elvazo.ltadsdk.ui.view.AdInteractionView

/** A click on the feed ad's attached button counts as a click on the ad. */
class FeedClickCallback(private val view: BaseFeedView) : () -> Unit {
    override fun invoke() {
        view.handleClick()
    }
}

/** The feed ad's close button: the app hears that the ad was closed. */
class FeedCloseCallback(private val view: BaseFeedView) : () -> Unit {
    override fun invoke() {
        val ad = view.adInfo ?: return
        ad.adInteractionListener?.onFeedAdClose(ad)
    }
}

/** Interactions on the feed ad (shake 3, slide 2, twist 4, wipe 5) count as clicks of that kind. */
class FeedActionListener(private val interactionView: AdInteractionView, private val view: BaseFeedView) :
    AdInteractionView.OnActionListener.ActionListenerAdapter() {
    override fun onShake(info: ShakeInfo?) {
        view.setShakeInfo(info)
        view.handleClick(3)
    }

    override fun onTwistComplete() {
        view.handleClick(4)
    }

    override fun onSlideStart() {}

    override fun onSlideComplete() {
        view.handleClick(2)
    }

    override fun onWipeClick() {
        view.handleClick(5)
    }
}
