package com.sydalix.hm_cloud.widget

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.GameManagerUpdateKeyboardConfigObserver
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.KeyboardListCallback
import com.sydalix.hm_cloud.http.BackendCalls
import com.sydalix.hm_cloud.http.BackendCalls.call
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.GameParam
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.model.KeyboardCreatInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyboardListViewTest {

    private fun until(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    private fun RecyclerView.row(i: Int): android.view.View {
        val exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY)
        measure(exactly, exactly)
        layout(0, 0, 1000, 1000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun configsAreUsedEditedAndDeletedAtTheBackend() {
        BackendCalls.asUser("list_user")
        GameManager.gameParam = GameParam(gameId = "list_game", userId = "list_user")
        val mine = ControllerInfo(keyboard = listOf(KeyInfo(type = "xbox-round-small", inputOp = 0x1000)), type = 1, gameId = "list_game", name = "mine")
        mine.id = call<KeyboardCreatInfo> { GameRepository.createKeyboard(mine, it) }.response!!.responseData!!.id
        GameManager.gamepadList.clear()
        GameManager.gamepadList.add(ControllerInfo(id = "default", type = 1, name = "默认", use = 1, official = true))
        GameManager.gamepadList.add(mine)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = KeyboardListView(activity)
        activity.setContentView(view)
        val list = view.findViewById<RecyclerView>(R.id.rv_keyboard)
        list.row(1).findViewById<TextView>(R.id.btn_use).performClick()
        until { GameManager.gamepadList[1].use == 1 }
        assertEquals(0, GameManager.gamepadList[0].use)

        // an edited key is saved, and the next fetch brings it back
        val edited = GameManager.gamepadList[1].copy(keyboard = listOf(KeyInfo(type = "xbox-round-small", inputOp = 0x2000)))
        GameRepository.updateKeyboard(edited, GameManagerUpdateKeyboardConfigObserver(edited))
        until { GameManager.gamepadList[1] === edited }
        var fetched: List<ControllerInfo> = emptyList()
        GameManager.gamepadList.clear()
        GameManager.getUserGamepadData(object : KeyboardListCallback {
            override fun onGamepadList(list: MutableList<ControllerInfo>) { fetched = list.toList() }
            override fun onKeyboardList(list: MutableList<ControllerInfo>) {}
        })
        until { fetched.isNotEmpty() }
        assertEquals(0x2000, fetched.single().keyboard.single().inputOp)

        GameManager.gamepadList.add(0, ControllerInfo(id = "default", type = 1, name = "默认", official = true))
        KeyboardListView.updateGamePad(GameManager.gamepadList, "fetched")
        list.row(1).findViewById<android.view.View>(R.id.btn_delete).performClick()
        until { GameManager.gamepadList.none { it.id == mine.id } }
    }
}
