package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.repository.UserRepository

/**
 * The VIP trial of a VIP game: its time left shows; at its end the archive is saved if the
 * backend says so, and the game ends.
 */
class TryVipTimerCallback(private val activity: AtGameActivity) : TimerManagerForTryVip.TimerCallback {
    override fun onCountdownForTryVip(remainingSeconds: Int) {
        activity.gameSettings?.showTryVipNotice(remainingSeconds)
    }

    override fun onFinishForTryVip() {
        activity.gameSettings?.hideTryVipNotcie()
        GameManager.gameParam?.let {
            UserRepository.requestArchiveSaveStatusByParams(hashMapOf("game_id" to it.gameId), FinishTryVipObserver())
        }
        GameManager.releaseGame("1")
        activity.gameSettings?.release()
    }
}
