/*
 * Handles the server reply to creating a controller layout. It copies the new id from the reply
 * onto the local ControllerInfo, appends that entry to GameManager's gamepad or keyboard list
 * according to its type, and refreshes the list view with "addSuccess".
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.KeyboardCreatInfo
import com.sydalix.hm_cloud.widget.KeyboardListView

class AddKeyboardConfigObserver(private val keyboardInfo: ControllerInfo) :
    BaseObserver<HttpResponse<KeyboardCreatInfo>>() {
    override fun onNext(response: HttpResponse<KeyboardCreatInfo>) {
        if (response.responseData != null) {
            keyboardInfo.id = response.responseData!!.id
            // Type 1 goes to gamepads and type 2 to keyboards. Any other type, or a reply without
            // data, leaves both lists unchanged.
            if (keyboardInfo.type == 1) {
                GameManager.gamepadList.add(keyboardInfo)
                KeyboardListView.updateGamePad(GameManager.gamepadList, "addSuccess")
            } else if (keyboardInfo.type ==2) {
                GameManager.keyboardList.add(keyboardInfo)
                KeyboardListView.updateKeyboard(GameManager.keyboardList, "addSuccess")
            }
        }
    }
}
