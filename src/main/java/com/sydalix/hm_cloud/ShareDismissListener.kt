package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.callback.DialogDismissListener

class ShareDismissListener(private val activity: AtGameActivity) : DialogDismissListener {

    /**
     * Closing the share dialog returns the player to the game settings.
     */
    override fun onDialogDismiss() {
        activity.showGameSetting()
    }
}
