/*
 * Loads the official default keyboard layout into the head of GameManager.keyboardList when that
 * list is empty. It follows the same callback and defaultUse branches as the gamepad loader. It
 * reports "getKeyboard" when the request starts and "keyboardFail" on error, and has no assets
 * fallback.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.callback.KeyboardListCallback
import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ControllerConfigEvent
import com.sydalix.hm_cloud.model.ControllerInfo
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class GetDefaultKeyboardDataObserver(
    private val callback: KeyboardListCallback?,
    private val defaultUse: Boolean
) :
    BaseObserver<HttpResponse<ControllerInfo>>() {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Sent on subscription, so it is reported before any reply or error.
        GameManager.processEvent("getKeyboard")
    }

    override fun onNext(response: HttpResponse<ControllerInfo>) {
        super.onNext(response)
        response.responseData?.let {
            if (GameManager.keyboardList.isEmpty()) {
                it.official = true
                GameManager.keyboardList.add(0, it)
                if (callback != null) {
                    it.use = 1
                    callback.onKeyboardList(GameManager.keyboardList)
                    GameManager.getUserKeyboardData(callback)
                } else {
                    if (defaultUse || it.use == 1) {
                        it.use = if (defaultUse) 1 else it.use
                        EventBus.getDefault()
                            .post(ControllerConfigEvent(it))
                    } else {
                        GameManager.getUserKeyboardData(callback)
                    }
                }
            }
        }
        if (GameManager.isFirstGetControllerInfo) {
            GameManager.isFirstGetControllerInfo = false
            GameManager.processEvent("加载按键成功")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // An error leaves isFirstGetControllerInfo set, so a later successful load can still
        // report the one-time event.
        GameManager.processEvent("keyboardFail")
    }
}
