package com.sydalix.hm_cloud

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydalix.hm_cloud.dialog.ControllerTypeDialog
import com.sydalix.hm_cloud.http.BackendCalls
import com.sydalix.hm_cloud.http.BackendCalls.call
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.model.ControllerConfigEvent
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.GameParam
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.model.KeyboardCreatInfo
import com.sydalix.hm_cloud.model.KeyboardList
import com.sydalix.hm_cloud.widget.ControllerEditLayout
import com.sydalix.sagame.ui.widget.KeyView
import io.flutter.embedding.engine.FlutterEngine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ControllerConfigTest {
    private val shown = mutableListOf<ControllerInfo>()

    @Subscribe
    fun onConfig(event: ControllerConfigEvent) {
        shown.add(event.data)
    }

    @Before
    fun setUp() {
        BackendCalls.server
        GameManager.setFlutterEngine(FlutterEngine(RuntimeEnvironment.getApplication()))
        GameManager.onActivityResumed(Robolectric.buildActivity(Activity::class.java).setup().get())
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    private fun gamepadShownFor(param: GameParam): ControllerInfo {
        GameManager.gameParam = param
        BackendCalls.asUser(param.userId)
        shown.clear()
        GameManager.initGamepadData()
        val deadline = System.currentTimeMillis() + 10_000
        while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return shown.single()
    }

    @Test
    fun vipKeepsOwnGamepadOthersGetTheDefault() {
        for (user in listOf("pad_vip", "pad_free")) {
            BackendCalls.asUser(user)
            val own = ControllerInfo(keyboard = listOf(KeyInfo(type = "xbox-a", inputOp = 4096)), type = 1, gameId = "pad_game", name = "own")
            own.id = call<KeyboardCreatInfo> { GameRepository.createKeyboard(own, it) }.response!!.responseData!!.id
            own.use = 1
            call<Any> { GameRepository.updateKeyboard(own, it) }
        }
        assertEquals("own", gamepadShownFor(GameParam(gameId = "pad_game", userId = "pad_vip", isVip = true)).name)
        assertEquals("default_pad_game_1", gamepadShownFor(GameParam(gameId = "pad_game", userId = "pad_free")).id)
    }

    @Test
    fun withoutABackendConfigTheBundledGamepadIsShown() {
        GameManager.gameParam = GameParam(gameId = "asset_game", userId = "asset_user")
        GameManager.gamepadList.clear()
        shown.clear()
        GetDefaultGamepadDataObserver(null, true).onError(java.io.IOException("no config"))
        val info = shown.single()
        assertEquals("asset_game", info.gameId)
        assertEquals(1, info.type)
        assertEquals(listOf(4096, 8192, 16384, 32768), info.keyboard.map { it.inputOp }.filter { it != 0 })
    }

    @Test
    fun thePlayerPicksTheKeyboardWhenTheGameShows() {
        BackendCalls.server.setDefaultKeyboard("type_game", 2, """[{"type":"kb-round","text":"W","inputOp":87,"width":60,"height":60}]""")
        GameManager.gameParam = GameParam(gameId = "type_game", userId = "type_user")
        BackendCalls.asUser("type_user")
        val screen = Robolectric.buildActivity(AtGameActivity::class.java).setup().get()
        shown.clear()
        screen.onFirstFrame()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("ControllerTypeDialog") as ControllerTypeDialog
        dialog.requireView().findViewById<android.view.View>(R.id.btn_keyboard).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals("default_type_game_2", shown.single().id)
        val key = screen.dataBinding.gameController.getChildAt(0) as KeyView
        assertEquals("W", key.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun aFreePlayersEditOfTheDefaultGamepadIsSavedAsANewConfigOfTheirs() {
        BackendCalls.server.setDefaultKeyboard("edit_default_game", 1, """[{"type":"xbox-round-small","text":"B","inputOp":8192,"width":60,"height":60}]""")
        val param = GameParam(gameId = "edit_default_game", userId = "edit_default_user")
        GameManager.gameParam = param
        val screen = Robolectric.buildActivity(AtGameActivity::class.java).setup().get()
        assertEquals("default_edit_default_game_1", gamepadShownFor(param).id)

        // settings -> the list of configs -> edit the default, add a key, rename it, save
        screen.findViewById<View>(R.id.btn_more_keyboard).performClick()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<RecyclerView>(R.id.rv_keyboard).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.btn_edit).performClick()
        ControllerEditLayout.current!!.findViewById<View>(R.id.btn_add_key).performClick()
        ControllerEditLayout.current!!.findViewById<View>(R.id.btn_key_edit_a).performClick()
        ControllerEditLayout.current!!.findViewById<View>(R.id.btn_edit).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_name).setText("Race Pad")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_save).performClick()
        screen.findViewById<View>(R.id.btn_save_edit).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (GameManager.gamepadList.size < 2 && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val mine = GameManager.gamepadList[1]
        assertSame(mine, shown.last())

        // the list: the default as it was, still in use, and the player's new config
        screen.findViewById<View>(R.id.btn_more_keyboard).performClick()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_keyboard)
        assertEquals(listOf("默认", "Race Pad"), (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals(listOf(listOf(8192), listOf(8192, 4096)), GameManager.gamepadList.map { config -> config.keyboard.map { it.inputOp } })
        assertEquals(1, GameManager.gamepadList[0].use)
        // picking 默认 (edit, then leave the panel) puts back key B alone
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_edit).performClick()
        ControllerEditLayout.current!!.findViewById<View>(R.id.btn_exit_edit).performClick()
        val keys = screen.dataBinding.gameController
        assertEquals(listOf("B"), (0 until keys.childCount).map { keys.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() })

        val fetched = call<KeyboardList> { GameRepository.fetchKeyboardListForMode1("edit_default_game", it) }.response!!.responseData!!.datas
        assertEquals(listOf(mine.id), fetched.map { it.id })
        assertEquals(listOf(8192, 4096), fetched.single().keyboard.map { it.inputOp })
    }
}
