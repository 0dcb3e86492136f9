package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.repository.UserRepository
import com.sydalix.hm_cloud.model.ArchiveSaveInfo
import io.reactivex.rxjava3.core.Observer

/**
 * The VIP trial of a VIP game: its time left shows; at its end the archive is saved if the
 * backend says so, then the game ends.
 */
class TryVipTimerCallback(private val activity: AtGameActivity) : TimerManagerForTryVip.TimerCallback {
    override fun onCountdownForTryVip(remainingSeconds: Int) {
        activity.gameSettings?.showTryVipNotice(remainingSeconds)
    }

    override fun onFinishForTryVip() {
        activity.gameSettings?.hideTryVipNotcie()
        val param = GameManager.gameParam ?: return endGame()
        // the game ends once the backend has answered, so a save it asks for reaches the cloud first
        val save = FinishTryVipObserver()
        UserRepository.requestArchiveSaveStatusByParams(hashMapOf("game_id" to param.gameId),
            object : Observer<HttpResponse<ArchiveSaveInfo>> by save {
                override fun onNext(response: HttpResponse<ArchiveSaveInfo>) {
                    save.onNext(response)
                    endGame()
                }

                override fun onError(e: Throwable) = endGame()
            })
    }

    private fun endGame() {
        GameManager.releaseGame("1")
        activity.gameSettings?.release()
    }
}
