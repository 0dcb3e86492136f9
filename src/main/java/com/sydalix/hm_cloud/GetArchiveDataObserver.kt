/*
 * Receives archive data for a game launch. A payload with code 200 goes to
 * GameManager.prepareGame; any other outcome is sent over GameManager.channel as an "errorInfo"
 * call carrying the code, message and play token. GameManager.requestCount is shared retry state:
 * onError allows one repeat of getArchiveData, and every final outcome resets the counter to 0.
 */
package com.sydalix.hm_cloud

import com.media.atkit.PriviLioManager
import com.sydalix.hm_cloud.http.bean.AppHttpException
import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ArchiveData
import com.sydalix.hm_cloud.model.GameParam
import io.reactivex.rxjava3.disposables.Disposable

class GetArchiveDataObserver(private val gameParam: GameParam) :
    BaseObserver<HttpResponse<ArchiveData>>() {
    override fun onSubscribe(d: Disposable) {
        // The subscription is kept in GameManager.disposable, overwriting any earlier one.
        GameManager.disposable = d
    }

    override fun onNext(response: HttpResponse<ArchiveData>) {
        // Any reply clears the counter, so a later request gets its own retry.
        GameManager.requestCount = 0
        val archiveData = response.responseData
        // Only a payload with code 200 starts the game. Another code, or none, is reported as an error.
        if (archiveData?.code == 200) {
            GameManager.prepareGame(archiveData)
        } else {
            // The payload code is preferred; for example, payload code 500 sends "500", and a
            // missing payload sends response.responseCode instead.
            GameManager.channel.invokeMethod(
                "errorInfo",
                mapOf(
                    "errorCode" to (archiveData?.code ?: response.responseCode).toString(),
                    "errorMsg" to response.responseMessage,
                    "errorCid" to PriviLioManager.getInstance().playToken
                )
            )
        }
    }

    override fun onError(e: Throwable) {
        // Retry once before reporting the error
        if (GameManager.requestCount == 0) {
            GameManager.requestCount++
            GameManager.getArchiveData(gameParam)
        } else {
            // Second failure: the counter is reset, and only an AppHttpException is reported;
            // other throwables end silently.
            GameManager.requestCount = 0
            if (e is AppHttpException) {
                GameManager.channel.invokeMethod(
                    "errorInfo",
                    mapOf(
                        "errorCode" to e.errorCode.toString(),
                        "errorMsg" to e.errorMessage,
                        "errorCid" to PriviLioManager.getInstance().playToken
                    )
                )
            }
        }
    }
}
