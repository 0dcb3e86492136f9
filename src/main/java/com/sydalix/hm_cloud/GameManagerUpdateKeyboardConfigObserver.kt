/*
 * Runs after the server accepts an edited controller layout. It swaps the edited ControllerInfo
 * into GameManager's shared gamepad list (type 1) or keyboard list (type 2), then pushes the whole
 * list to KeyboardListView tagged updateSuccess. Other type values do nothing, and the response
 * body is never read.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.widget.KeyboardListView

class GameManagerUpdateKeyboardConfigObserver(private val keyboardInfo: ControllerInfo) : BaseObserver<HttpResponse<Any>>() {
    override fun onNext(response: HttpResponse<Any>) {
        if (keyboardInfo.type == 1) {
            //手柄
            val gamepadList = GameManager.gamepadList

            var index = -1
            gamepadList.forEachIndexed { i, it ->
                if (index == -1 && it.id == keyboardInfo.id) {
                    index = i
                    return@forEachIndexed
                }
            }
            // An id that is not found is not appended, but the view is still refreshed with the
            // unchanged list.
            if (index != -1) {
                GameManager.gamepadList[index] = keyboardInfo
            }
            KeyboardListView.updateGamePad(GameManager.gamepadList, "updateSuccess")
        } else if (keyboardInfo.type == 2) {
            //键盘
            val keyboardList = GameManager.keyboardList

            var index = -1
            keyboardList.forEachIndexed { i, it ->
                if (index == -1 && it.id == keyboardInfo.id) {
                    index = i
                    return@forEachIndexed
                }
            }
            if (index != -1) {
                GameManager.keyboardList[index] = keyboardInfo
            }
            KeyboardListView.updateKeyboard(GameManager.keyboardList, "updateSuccess")
        }
    }
}
