/*
 * Handles the server reply to deleting a layout. It removes the entry with the same id from
 * GameManager's gamepad list (type 1) or keyboard list (type 2), then refreshes the list view with
 * "deleteSuccess". If the removed entry was the one in use, the first remaining entry becomes the
 * one in use and is announced through EventBus as a ControllerConfigEvent.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ControllerConfigEvent
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.widget.KeyboardListView
import org.greenrobot.eventbus.EventBus

class DeleteKeyboardConfigObserver(private val keyboardInfo: ControllerInfo) :
    BaseObserver<HttpResponse<Any>>() {
    override fun onNext(response: HttpResponse<Any>) {
        // The reply body is not read; reaching onNext is treated as a successful delete.
        if (keyboardInfo.type == 1) {
            val controllerInfo =
                GameManager.gamepadList.firstOrNull { it.id == keyboardInfo.id }
            if (controllerInfo != null) {
                GameManager.gamepadList.remove(controllerInfo)
                // Example: deleting the in-use B from [A, B(use=1), C] leaves [A, C], and A gets
                // use = 1 and is posted. If nothing remains, no event is posted.
                if (controllerInfo.use == 1 && GameManager.gamepadList.isNotEmpty()) {
                    GameManager.gamepadList[0].use = 1
                    EventBus.getDefault().post(
                        ControllerConfigEvent(
                            GameManager.gamepadList[0]
                        )
                    )
                }
            }
            // The view is refreshed even when no entry with that id was found.
            KeyboardListView.updateGamePad(GameManager.gamepadList, "deleteSuccess")
        } else if (keyboardInfo.type == 2) {
            val controllerInfo =
                GameManager.keyboardList.firstOrNull { it.id == keyboardInfo.id }
            if (controllerInfo != null) {
                GameManager.keyboardList.remove(controllerInfo)
                if (controllerInfo.use == 1 && GameManager.keyboardList.isNotEmpty()) {
                    GameManager.keyboardList[0].use = 1

                    EventBus.getDefault()
                        .post(ControllerConfigEvent(GameManager.keyboardList[0]))
                }
            }
            KeyboardListView.updateKeyboard(GameManager.keyboardList, "deleteSuccess")
        }
    }

}
