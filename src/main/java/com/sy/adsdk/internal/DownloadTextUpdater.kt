/*
 * Acts as a download-progress callback: a non-null task shows its status on the click button, and
 * null restores the ad source's button text.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.adx.ui.view.AdxClickButton
import com.sy.adsdk.core.download.SYDownloadTask

class DownloadTextUpdater(
    private val adSource: AdSource,
    private val button: AdxClickButton,
) : (SYDownloadTask?) -> Unit {

    override fun invoke(task: SYDownloadTask?) {
        if (task != null) {
            button.setDownloadText(task.status)
        } else {
            button.setText(adSource.buttonText())
        }
    }
}
