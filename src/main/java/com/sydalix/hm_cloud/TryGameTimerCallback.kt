/*
 * Runs the archive try-game countdown on the UI thread. Each tick shows the remaining time with
 * the archive's try name. When the countdown finishes, it hides the notices, stops and releases
 * the game, and clears showArchive.
 */
package com.sydalix.hm_cloud

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

class TryGameTimerCallback(private val activity: AtGameActivity) :
    TimerManagerForTryGame.TimerCallback {

    override fun onCountdownForTryGame(timeDisplay: String) {
        activity.runOnUiThread {
            activity.gameSettings?.showArchiveTryGameNotice(
                timeDisplay,
                "${GameManager.gameParam?.archiveTryName}"
            )
        }
    }

    override fun onFinishForTryGame() {
        activity.runOnUiThread {
            activity.gameSettings?.hideNoOperationNotcie()
            activity.gameSettings?.hideArchiveTryGameNotcie()
            LogUtils.d("noOperationExitGame")
            PriviLioSDK.stopGame()
            GameManager.releaseGame("1")
            activity.gameSettings?.release()
            SPUtils.getInstance().put("showArchive", false)
        }
    }
}
