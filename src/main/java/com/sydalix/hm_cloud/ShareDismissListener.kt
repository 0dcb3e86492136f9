package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.callback.DialogDismissListener

/**
 * Closing the share dialog returns the player to the game settings, on either play screen.
 */
class ShareDismissListener(private val showGameSetting: () -> Unit) : DialogDismissListener {

    constructor(activity: AtGameActivity) : this({ activity.showGameSetting() })

    constructor(activity: GameActivity) : this({ activity.showGameSetting() })

    override fun onDialogDismiss() {
        showGameSetting()
    }
}
