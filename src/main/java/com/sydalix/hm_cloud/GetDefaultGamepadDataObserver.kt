/*
 * Loads the official default gamepad layout and puts it at the head of GameManager.gamepadList,
 * but only while that list is empty. With a callback, the default is marked in use, the list is
 * handed over, and the user's layouts are requested next. Without one, the default is posted as a
 * ControllerConfigEvent if defaultUse is set or it is already in use; otherwise the user's layouts
 * are requested. On error, the same steps run with the layout bundled in the app's assets.
 * Whichever completes first clears isFirstGetControllerInfo and reports the load event.
 */
package com.sydalix.hm_cloud

import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.callback.KeyboardListCallback
import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.model.ControllerConfigEvent
import com.sydalix.hm_cloud.model.ControllerInfo
import org.greenrobot.eventbus.EventBus

class GetDefaultGamepadDataObserver(
    private val callback: KeyboardListCallback?,
    private val defaultUse: Boolean
) :
    BaseObserver<HttpResponse<ControllerInfo>>() {
    override fun onNext(response: HttpResponse<ControllerInfo>) {
        super.onNext(response)
        response.responseData?.let {
            // A non-empty list means layouts are already loaded, so the reply is dropped and no
            // second default is added.
            if (GameManager.gamepadList.isEmpty()) {
                it.official = true
                GameManager.gamepadList.add(0, it)
                if (callback != null) {
                    it.use = 1
                    callback.onGamepadList(GameManager.gamepadList)
                    GameManager.getUserGamepadData(callback)
                } else {
                    if (defaultUse || it.use == 1) {
                        // With defaultUse false this keeps use at its current 1, so only
                        // defaultUse = true changes the value.
                        it.use = if (defaultUse) 1 else it.use
                        EventBus.getDefault()
                            .post(ControllerConfigEvent(it))
                    } else {
                        // Neither forced nor in use: the choice of layout is left to the user-data
                        // request, made with a null callback.
                        GameManager.getUserGamepadData(callback)
                    }
                }
            }
        }
        // The flag limits the load event to the first completion, whether it arrives via onNext or
        // onError.
        if (GameManager.isFirstGetControllerInfo) {
            GameManager.isFirstGetControllerInfo = false
            GameManager.processEvent("加载按键成功")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        val assetsControllerInfo =
            GameRepository.loadControllerInfo(GameManager.activity.assets)
        if (assetsControllerInfo != null) {
            if (GameManager.gamepadList.isEmpty()) {
                assetsControllerInfo.gameId = GameManager.gameParam?.gameId ?: ""
                assetsControllerInfo.userId = GameManager.gameParam?.userId ?: ""
                GameManager.gamepadList.add(0, assetsControllerInfo)
                if (callback != null) {
                    assetsControllerInfo.use = 1
                    callback.onGamepadList(GameManager.gamepadList)
                    GameManager.getUserGamepadData(callback)
                } else {
                    if (defaultUse || assetsControllerInfo.use == 1) {
                        assetsControllerInfo.use =
                            if (defaultUse) 1 else assetsControllerInfo.use
                        EventBus.getDefault()
                            .post(ControllerConfigEvent(assetsControllerInfo))
                    } else {
                        GameManager.getUserGamepadData(callback)
                    }
                }
            }
        } else {
            // If the assets cannot be read, the list stays as it was and no config event is
            // posted.
            LogUtils.e("读取assets手柄配置失败")
        }
        if (GameManager.isFirstGetControllerInfo) {
            GameManager.isFirstGetControllerInfo = false
            GameManager.processEvent("加载按键成功")
        }
    }

}
