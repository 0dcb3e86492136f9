package com.sydalix.hm_cloud

/**
 * The idle kick: in its last minute the countdown shows; at its end the game ends.
 */
class NoOperateTimerCallback(private val activity: AtGameActivity) : TimerManagerForNoOperate.TimerCallback {
    override fun onCountdownForNoOperate(text: String) {
        activity.gameSettings?.showNoOperationNotice(text)
    }

    override fun onFinishForNoOperate() {
        activity.gameSettings?.hideNoOperationNotcie()
        PriviLioSDK.stopGame()
        GameManager.releaseGame("1")
        activity.gameSettings?.release()
    }
}
