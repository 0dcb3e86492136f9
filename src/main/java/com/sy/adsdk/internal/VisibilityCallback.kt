/*
 * When invoked with true, it runs the owner's interaction click and then reports it; false is
 * ignored.
 */
package com.sy.adsdk.internal

class VisibilityCallback(val owner: NativeAdInteraction.ClickInfoCallback) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            owner.interaction.handleClick()
            NativeAdInteraction.reportClick(owner.interaction)
        }
    }
}
