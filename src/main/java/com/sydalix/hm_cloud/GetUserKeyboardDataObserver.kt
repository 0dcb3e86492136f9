/*
 * Appends the user's saved keyboard layouts after the entries already in GameManager.keyboardList.
 * With a callback, a user layout marked in use is resolved against the list head by VIP status,
 * and the combined list is handed over. Without one, the in-use user layout, or the list head, is
 * posted as a ControllerConfigEvent, and nothing is posted when the list is empty.
 */
package com.sydalix.hm_cloud

import com.blankj.utilcode.util.ToastUtils
import com.sydalix.hm_cloud.callback.KeyboardListCallback
import com.sydalix.hm_cloud.http.bean.AppHttpException
import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ControllerConfigEvent
import com.sydalix.hm_cloud.model.KeyboardList
import org.greenrobot.eventbus.EventBus

class GetUserKeyboardDataObserver(private val callback: KeyboardListCallback?) :
    BaseObserver<HttpResponse<KeyboardList>>() {
    override fun onNext(response: HttpResponse<KeyboardList>) {
        val keyboardList = response.responseData
        if (keyboardList != null) {
            val callback = callback
            GameManager.keyboardList.addAll(keyboardList.datas)
            if (callback != null) {
                val defaultKeyboard =
                    keyboardList.datas.firstOrNull { it.use == 1 }
                // Only one of the two conflicting entries keeps use = 1: a VIP keeps the user's
                // layout, any other user keeps the list head.
                if (defaultKeyboard != null) {
                    if (GameManager.gameParam?.isVip == true) {
                        GameManager.keyboardList[0].use = 0
                    } else {
                        defaultKeyboard.use = 0
                    }
                }
                callback.onKeyboardList(GameManager.keyboardList)
            } else {
                val defaultKeyboard =
                    keyboardList.datas.firstOrNull { it.use == 1 }
                        ?: GameManager.keyboardList.firstOrNull() ?: return
                EventBus.getDefault().post(
                    ControllerConfigEvent(
                        defaultKeyboard
                    )
                )
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        if (callback != null) {
            if (e is AppHttpException) {
                // A toast appears unless the code is exactly -1; other exception types show
                // nothing.
                if (e.errorCode == null || e.errorCode != -1) {
                    ToastUtils.showShort("获取用户键鼠配置数据失败")
                }
            }
        } else {
            // Without a callback, a failure applies the list head, or does nothing when the list
            // is empty.
            val defaultKeyboard = GameManager.keyboardList.firstOrNull() ?: return
            EventBus.getDefault()
                .post(ControllerConfigEvent(defaultKeyboard))
        }
    }
}
