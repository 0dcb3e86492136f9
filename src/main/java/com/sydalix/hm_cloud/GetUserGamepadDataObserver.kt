/*
 * Appends the user's saved gamepad layouts after the entries already in GameManager.gamepadList.
 * With a callback, it settles which entry stays in use and hands the combined list over. Without
 * one, it posts the user's in-use layout, or the list head, as a ControllerConfigEvent.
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

class GetUserGamepadDataObserver(private val callback: KeyboardListCallback?) :
    BaseObserver<HttpResponse<KeyboardList>>() {
    override fun onNext(response: HttpResponse<KeyboardList>) {
        val keyboardList = response.responseData
        if (keyboardList != null) {
            val callback = callback
            GameManager.gamepadList.addAll(keyboardList.datas)
            if (callback != null) {
                // Example: [Default(use=1)] plus user [U1(use=1)] gives a VIP Default 0 and U1 1,
                // while a non-VIP keeps Default 1 and U1 0.
                val defaultGamepad = keyboardList.datas.firstOrNull { it.use == 1 }
                if (defaultGamepad != null) {
                    if (GameManager.gameParam?.isVip == true) {
                        GameManager.gamepadList[0].use = 0
                    } else {
                        defaultGamepad.use = 0
                    }
                }
                callback.onGamepadList(GameManager.gamepadList) // 设置列表
            } else {
                val defaultGamepad = keyboardList.datas.firstOrNull { it.use == 1 }
                    ?: GameManager.gamepadList[0]
                EventBus.getDefault().post(
                    ControllerConfigEvent(
                        defaultGamepad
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
                    ToastUtils.showShort("获取用户手柄配置数据失败")
                }
            }
        } else {
            // Without a callback, a failure still applies the head of the list so a layout is set.
            EventBus.getDefault()
                .post(ControllerConfigEvent(GameManager.gamepadList[0]))
        }
    }
}
