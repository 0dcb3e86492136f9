/*
 * On invoke, hands the click to the button's download manager, but only when the button holds ad
 * data and has a download manager.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.adx.ui.view.AdxClickButton

class ClickButtonHandler(val button: AdxClickButton) : (AdClickInfo) -> Unit {
    override fun invoke(clickInfo: AdClickInfo) {
        if (button.adsBean != null) {
            button.downloadManager?.clickAd(button.context, ClickButtonListener(button))
        }
    }
}
