package com.sydalix.hm_cloud

import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.sydalix.hm_cloud.callback.KeyboardListCallback
import com.sydalix.hm_cloud.http.BackendCalls
import com.sydalix.hm_cloud.http.BackendCalls.call
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.GameParam
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.model.KeyboardCreatInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyEditLayoutTest {

    @Test
    fun aCombineKeyEditedOnThePlayScreenIsSavedAtTheBackend() {
        BackendCalls.asUser("edit_user")
        GameManager.gameParam = GameParam(gameId = "edit_game", userId = "edit_user")
        val combine = KeyInfo(type = "xbox-combination", composeArr = mutableListOf(
            KeyInfo(type = "xbox-round-small", text = "A", inputOp = 0x1000),
            KeyInfo(type = "xbox-round-small", text = "B", inputOp = 0x2000)))
        val mine = ControllerInfo(keyboard = listOf(combine), type = 1, gameId = "edit_game", name = "mine", use = 1)
        mine.id = call<KeyboardCreatInfo> { GameRepository.createKeyboard(mine, it) }.response!!.responseData!!.id
        GameManager.gamepadList.clear()
        GameManager.gamepadList.add(mine)
        val screen = Robolectric.buildActivity(AtGameActivity::class.java).setup().get()

        AtGameCombineKeyEditListener(combine, screen).onAnimationEnd(ValueAnimator())
        val editor = (screen.dataBinding.root as ViewGroup).findViewById<ViewGroup>(R.id.layout_key)
        editor.getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
        screen.findViewById<View>(R.id.btn_save_edit).performClick()

        var fetched: List<ControllerInfo> = emptyList()
        val deadline = System.currentTimeMillis() + 10_000
        while (fetched.isEmpty() && System.currentTimeMillis() < deadline) {
            GameManager.gamepadList.clear()
            GameManager.getUserGamepadData(object : KeyboardListCallback {
                override fun onGamepadList(list: MutableList<ControllerInfo>) {
                    if (list.single().keyboard.single().composeArr!!.size == 1) fetched = list.toList()
                }
                override fun onKeyboardList(list: MutableList<ControllerInfo>) {}
            })
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        }
        assertEquals(0x2000, fetched.single().keyboard.single().composeArr!!.single().inputOp)
    }
}
