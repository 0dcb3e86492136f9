/*
 * Handles a purchase's pay result. On success, it acts only if the stored payProductSaveId equals
 * the game's archive id. It then ends whichever trial is active (archive try-game, try-VIP or
 * both), hides that trial's notice and requests the save status. The observer then saves the
 * archive. The pay dialog is closed in every case, and a cancel also shows an error dialog.
 */
package com.sydalix.hm_cloud

import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.callback.PayResultCallback
import com.sydalix.hm_cloud.dialog.ArchivePayDialog
import com.sydalix.hm_cloud.dialog.ProgressErrorDialog
import com.sydalix.hm_cloud.http.repository.UserRepository
import com.sydalix.hm_cloud.model.ArchiveRecommendInfo
import com.sydalix.hm_cloud.model.GameParam

class PurchaseHelperPayResultCallback(
    private val gameParam: GameParam?,
    private val activity: AtGameActivity,
    private val recommendInfo: ArchiveRecommendInfo
) : PayResultCallback {

    override fun onSuccess() {
        val payProductSaveId = SPUtils.getInstance().getString("payProductSaveId", "")
        // A null archiveCid matches only a null stored id.
        if (gameParam?.archiveCid.equals(payProductSaveId)) {
            // Only runs while an archive trial was confirmed. Clearing the flag stops a second
            // success from repeating this block.
            if (SPUtils.getInstance().getBoolean("showArchive")) {
                TimerManagerForTryGame.instance.stop()
                activity.gameSettings?.hideArchiveTryGameNotcie()
                SPUtils.getInstance().put("showArchive", false)
                // The !! throws if GameManager has no gameParam or gameId at this point.
                val map = hashMapOf<String, Any>("game_id" to GameManager.gameParam?.gameId!!)
                UserRepository.requestArchiveSaveStatusByParams(
                    map,
                    ArchiveSaveStatusObserver(recommendInfo)
                )
            }
            if (GameManager.gameParam?.isTryVipGame == true) {
                TimerManagerForTryVip.instance.stop()
                activity.gameSettings?.hideTryVipNotcie()
                // Cleared so that a later success skips this block.
                GameManager.gameParam?.isTryVipGame = false
                val map = hashMapOf<String, Any>("game_id" to GameManager.gameParam?.gameId!!)
                UserRepository.requestArchiveSaveStatusByParams(
                    map,
                    TryVipSaveStatusObserver(recommendInfo)
                )
            }
        }
        // Runs whether or not the ids matched.
        ArchivePayDialog.hideDialog(activity, "tryArchivePay")
    }

    override fun onCancel() {
        ArchivePayDialog.hideDialog(activity, "tryArchivePay")
        ProgressErrorDialog.show(activity)
    }
}
