package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.callback.DialogDismissListener

class ShareDismissListener(
    private val activity: GameActivity
) : DialogDismissListener {

    /**
     * Every time the dialog closes, the game settings are shown again.
     */
    override fun onDialogDismiss() {
        activity.showGameSetting()
    }

}
