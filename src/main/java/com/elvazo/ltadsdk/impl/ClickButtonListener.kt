/*
 * When invoked with true, takes click info from the button's supplier or findClickInfo, reports a
 * click if any was found, then runs the click callback; false does nothing.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.adx.ui.view.AdxClickButton

class ClickButtonListener(private val button: AdxClickButton) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (p1) {
            val b = button
            val clickInfo = b.onGetAdClickInfo?.invoke()
                ?: b.findClickInfo(b)

            SdkLogger.logIfEnabled("clickInfo=$clickInfo")
            if (clickInfo != null) {
                AdEventReporter.reportClick(b.adsBean, clickInfo, 1)
            }
            // 无论是否找到 clickInfo 都执行回调
            b.onClickCallback?.invoke()
        }
    }
}
