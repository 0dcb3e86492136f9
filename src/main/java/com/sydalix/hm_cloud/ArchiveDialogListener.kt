/*
 * Handles the archive dialog's answer. Either answer stops the try-game timer, hides its notice
 * and clears showArchive.
 */
package com.sydalix.hm_cloud

import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.callback.DialogArchiveListener

class ArchiveDialogListener(private val activity: AtGameActivity) :
    DialogArchiveListener {

    override fun onArchiveCallBack(isConfirm: Boolean) {
        TimerManagerForTryGame.instance.stop()
        activity.gameSettings?.hideArchiveTryGameNotcie()
        // The flag is cleared first, so a cancel leaves it false and a confirm overwrites it with
        // true.
        SPUtils.getInstance().put("showArchive", false)
        if (isConfirm) {
            SPUtils.getInstance().put("showArchive", true)
            TimerManagerForTryGame.instance.registerCallback(TryGameTimerCallback(activity))
            TimerManagerForTryGame.instance.start()
        }
    }
}
