/*
 * When the result is true, runs the binder's click handling and then reports its click info; input
 * that is not a Boolean throws.
 */
package com.elvazo.ltadsdk.impl

class BannerLoadCallback(val owner: ClickBindingLambda) :
    Any(), Function1<Any?, Unit?> {

    override operator fun invoke(success: Any?) {
        if (success as Boolean) {
            owner.binder.handleClick()
            NativeAdBinder.reportClickInfo(owner.binder)
        }
    }
}
