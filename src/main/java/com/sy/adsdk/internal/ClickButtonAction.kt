package com.sy.adsdk.internal

import com.sy.adsdk.adx.ui.view.AdxClickButton

/**
 * Adapts a click callback to the button; the ClickInfo argument is ignored.
 */
internal class ClickButtonAction(private val button: AdxClickButton) : (ClickInfo) -> Unit {

    override fun invoke(it: ClickInfo) {
        button.click()
    }
}
