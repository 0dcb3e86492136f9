package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.adx.ui.view.AdxClickButton
import com.elvazo.ltadsdk.core.download.SYDownloadTask

/**
 * Shows the download state found for the button's ad (no download yet: "download now") once the
 * click handler has looked it up.
 */
class StatusButtonBinder(private val ad: AdItem, private val button: AdxClickButton) : (SYDownloadTask?) -> Unit {
    override fun invoke(task: SYDownloadTask?) {
        if (button.adsBean !== ad) return
        button.post { button.setDownloadText(task?.status ?: 0) }
    }
}
