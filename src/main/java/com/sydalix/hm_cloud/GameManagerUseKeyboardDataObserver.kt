/*
 * Runs after the server marks a controller layout as in use. It replaces that layout by id in
 * GameManager's gamepad or keyboard list, clears the use flag on one other entry, and pushes the
 * list to KeyboardListView tagged useSuccess. When resetCurrentKeyBoard is true the reply is
 * ignored, and so are type values other than 1 and 2.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.widget.KeyboardListView

class GameManagerUseKeyboardDataObserver(val resetCurrentKeyBoard : Boolean, private val keyboardInfo : ControllerInfo) : BaseObserver<HttpResponse<Any>>() {
    override fun onNext(response: HttpResponse<Any>) {
        if (!resetCurrentKeyBoard) {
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
                if (index != -1) {
                    GameManager.gamepadList[index] = keyboardInfo
                }
                // Only the first other entry with use == 1 drops to 0. For example, with id 3 in
                // use and id 5 chosen, id 3 becomes 0. The chosen entry's own use flag is whatever
                // keyboardInfo carried when it was swapped in.
                GameManager.gamepadList.filter { it.id != keyboardInfo.id && it.use == 1 }.firstOrNull()?.use = 0

                KeyboardListView.updateGamePad(GameManager.gamepadList, "useSuccess")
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
                GameManager.keyboardList.firstOrNull { it.id != keyboardInfo.id && it.use == 1 }?.use = 0

                KeyboardListView.updateKeyboard(GameManager.keyboardList, "useSuccess")
            }
        }
    }
}
