package com.sydalix.hm_cloud.widget

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sydalix.hm_cloud.AtGameActivity
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.KeyboardListCallback
import com.sydalix.hm_cloud.http.BackendCalls
import com.sydalix.hm_cloud.http.BackendCalls.call
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.GameParam
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.model.KeyboardCreatInfo
import com.sydalix.sagame.ui.widget.KeyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import q5.EditMode
import q5.ModeManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ControllerEditTest {

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun playScreen(config: ControllerInfo): AtGameActivity {
        BackendCalls.asUser("edit_panel_user")
        GameManager.gameParam = GameParam(gameId = "edit_panel_game", userId = "edit_panel_user")
        config.id = call<KeyboardCreatInfo> { GameRepository.createKeyboard(config, it) }.response!!.responseData!!.id
        GameManager.gamepadList.clear()
        GameManager.keyboardList.clear()
        (if (config.type == 1) GameManager.gamepadList else GameManager.keyboardList).add(config)
        return Robolectric.buildActivity(AtGameActivity::class.java).setup().get()
    }

    private fun fetchedGamepad(done: (ControllerInfo) -> Boolean): ControllerInfo? {
        var fetched: ControllerInfo? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (fetched == null && System.currentTimeMillis() < deadline) {
            GameManager.gamepadList.clear()
            GameManager.getUserGamepadData(object : KeyboardListCallback {
                override fun onGamepadList(list: MutableList<ControllerInfo>) {
                    fetched = list.singleOrNull()?.takeIf(done)
                }
                override fun onKeyboardList(list: MutableList<ControllerInfo>) {}
            })
            repeat(20) { idle(); Thread.sleep(5) }
        }
        return fetched
    }

    @Test
    fun keysAddedCombinedAndRenamedInTheEditPanelAreSavedAtTheBackend() {
        val mine = ControllerInfo(keyboard = listOf(KeyInfo(type = "xbox-round-small", text = "B", inputOp = 0x2000, width = 60, height = 60)),
            type = 1, gameId = "edit_panel_game", name = "mine", use = 1)
        val screen = playScreen(mine)
        val controller = screen.dataBinding.gameController

        // settings -> the list of configs -> edit
        screen.findViewById<View>(R.id.btn_more_keyboard).performClick()
        idle()
        screen.findViewById<RecyclerView>(R.id.rv_keyboard).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.btn_edit).performClick()
        val panel = ControllerEditLayout.current!!
        assertEquals(EditMode.Edit, ModeManager.mode())

        panel.findViewById<View>(R.id.btn_add_key).performClick()
        panel.findViewById<View>(R.id.btn_key_edit_a).performClick()
        assertEquals(2, controller.childCount)

        // a new combine key, once the panel slid away; a key tapped meanwhile becomes its part
        panel.findViewById<View>(R.id.btn_add_combine_key).performClick()
        idle(600)
        (controller.getChildAt(1) as KeyView).performClick()
        screen.findViewById<View>(R.id.btn_save_edit).performClick()
        fetchedGamepad { it.keyboard.size == 3 }!!

        panel.findViewById<View>(R.id.btn_edit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_name).setText("renamed")
        dialog.findViewById<View>(R.id.btn_save).performClick()
        panel.findViewById<View>(R.id.btn_save_edit).performClick()
        assertEquals(EditMode.Normal, ModeManager.mode())

        val saved = fetchedGamepad { it.name == "renamed" }!!
        assertEquals(listOf("xbox-round-small", "xbox-round-medium", "xbox-combination"), saved.keyboard.map { it.type })
        assertEquals(4096, saved.keyboard[2].composeArr!!.single().inputOp)
    }

    @Test
    fun aKeyboardKeyEditedInEditModeKeepsItsNameSizeAndClickMode() {
        val mine = ControllerInfo(type = 2, gameId = "edit_panel_game", name = "keys", use = 1)
        val screen = playScreen(mine)
        val controller = screen.dataBinding.gameController
        ControllerEditLayout.open(screen, mine)
        val panel = ControllerEditLayout.current!!

        panel.findViewById<View>(R.id.btn_add_key).performClick()
        panel.findViewById<View>(R.id.btn_key_w).performClick()
        idle()
        val key = controller.getChildAt(0) as KeyView
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        val edit = panel.getChildAt(panel.childCount - 1)
        edit.findViewById<EditText>(R.id.et_key_name).setText("Jump")
        edit.findViewById<View>(R.id.btn_click).performClick()
        edit.findViewById<View>(R.id.btn_add_key_size).performClick()
        edit.findViewById<View>(R.id.btn_save_edit).performClick()
        assertEquals(KeyInfo(type = "kb-round", text = "Jump", inputOp = 'W'.code, click = 1, left = 172, top = 318, width = 40, height = 40),
            mine.keyboard.single())

        panel.findViewById<View>(R.id.btn_exit_edit).performClick()
        val played = controller.getChildAt(0) as KeyView
        assertEquals("Jump", played.findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
        played.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        played.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // click mode: the tap holds the key down until the next one
        assertTrue(played.longClick)
    }

    @Test
    fun aTappedCombineKeyOpensItsPartsFromTheKeyEditorOrIsDeleted() {
        val combine = KeyInfo(type = "kb-combination", text = "QE", width = 60, height = 60, composeArr = mutableListOf(
            KeyInfo(type = "kb-round", text = "Q", inputOp = 'Q'.code), KeyInfo(type = "kb-round", text = "E", inputOp = 'E'.code)))
        val mine = ControllerInfo(keyboard = listOf(combine, KeyInfo(type = "kb-round", text = "R", inputOp = 'R'.code, width = 60, height = 60)),
            type = 2, gameId = "edit_panel_game", name = "combos", use = 1)
        val screen = playScreen(mine)
        val controller = screen.dataBinding.gameController
        ControllerEditLayout.open(screen, mine)
        val panel = ControllerEditLayout.current!!

        controller.getChildAt(1).performClick()
        assertEquals(View.GONE, panel.getChildAt(panel.childCount - 1).findViewById<View>(R.id.btn_edit).visibility)
        panel.getChildAt(panel.childCount - 1).findViewById<View>(R.id.btn_delete_key).performClick()
        assertEquals(listOf(combine), mine.keyboard)

        controller.getChildAt(0).performClick()
        panel.getChildAt(panel.childCount - 1).findViewById<View>(R.id.btn_edit).performClick()
        idle(600)
        val parts = screen.dataBinding.root.findViewById<android.view.ViewGroup>(R.id.layout_key)
        assertEquals(2, parts.childCount)
    }
}
