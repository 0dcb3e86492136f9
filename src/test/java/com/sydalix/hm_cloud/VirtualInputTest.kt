package com.sydalix.hm_cloud

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.media.atkit.AtKit
import com.media.atkit.IAtKitCallback
import com.media.atkit.widgets.PriviLioVideoView
import com.media.sdk.CursorData
import com.sydalix.hm_cloud.constants.stickKeyMaps
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.Direction
import com.sydalix.hm_cloud.widget.GameController
import com.sydalix.hm_cloud.model.KeyInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VirtualInputTest {

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        AtKit.init(context, JSONObject(), object : IAtKitCallback {
            override fun onSceneChange(scenePath: String, sceneTime: String) {}
            override fun onCursorData(cursorData: CursorData) {}
            override fun onCursorPos(x: Int, y: Int) {}
            override fun onCustomData(type: String, data: ByteArray) {}
        })
        PriviLioSDK.priviLioVideoView = PriviLioVideoView(context).also { it.play(JSONObject()) }
        stickKeyMaps.clear()
    }

    @After
    fun tearDown() {
        PriviLioSDK.stopGame()
        PriviLioSDK.priviLioVideoView = null
    }

    private fun lastInput() = AtKit.commands().last()

    @Test
    fun gamepadButtonsSendTheHeldButtonsTogether() {
        val keys = KeyEventAdapter()
        val a = KeyInfo(type = "xbox-round-small", inputOp = 0x1000)
        val b = KeyInfo(type = "xbox-round-small", inputOp = 0x2000)
        keys.onButtonPress(a, true)
        assertTrue(lastInput().contains("HMOneInputOPData_InputOP_OpXinputButtons null 4096"))
        keys.onButtonPress(b, true)
        assertTrue(lastInput().contains("OpXinputButtons null 12288"))
        keys.onButtonPress(a, false)
        assertTrue(lastInput().contains("OpXinputButtons null 8192"))
    }

    @Test
    fun keyboardKeyGoesDownAndUp() {
        val keys = KeyEventAdapter()
        val w = KeyInfo(type = "kb-round", inputOp = 'W'.code)
        keys.onButtonPress(w, true)
        assertTrue(lastInput().contains("OpKeyKeyW HMOneInputOPData_InputState_OpStateDown"))
        keys.onButtonPress(w, false)
        assertTrue(lastInput().contains("OpKeyKeyW HMOneInputOPData_InputState_OpStateUp"))
    }

    @Test
    fun stickMovesSendTheDpadWithTheHeldButtons() {
        val a = KeyInfo(type = "xbox-round-small", inputOp = 0x1000)
        KeyEventAdapter().onButtonPress(a, true)
        val rocker = RockerOperationAdapter()
        rocker.onRockerDirection(KeyInfo(type = "xbox-rock-lt"), Direction.DIRECTION_UP_LEFT)
        assertTrue(lastInput().contains("OpXinputButtons null ${0x1000 or 1 or 4}"))
        KeyEventAdapter().onButtonPress(a, false)
        rocker.onRockerDirection(KeyInfo(type = "xbox-rock-lt"), Direction.DIRECTION_CENTER)
        assertTrue(lastInput().contains("OpXinputButtons null 0"))

        rocker.onRockerDirection(KeyInfo(type = "kb-rock-letter"), Direction.DIRECTION_LEFT)
        assertTrue(lastInput().contains("OpKeyKeyA HMOneInputOPData_InputState_OpStateDown"))
        assertTrue(lastInput().contains("OpKeyKeyD HMOneInputOPData_InputState_OpStateUp"))
    }

    @Test
    fun aConfigOnTheControllerSendsItsKeysAndRocker() {
        val controller = GameController(RuntimeEnvironment.getApplication())
        controller.keyEventListener = KeyEventAdapter()
        controller.rockerListener = RockerOperationAdapter()
        controller.setControllerInfo(ControllerInfo(type = 2, keyboard = listOf(
            KeyInfo(type = "kb-round", text = "W", inputOp = 'W'.code, left = 10, top = 10, width = 100, height = 100),
            KeyInfo(type = "kb-rock-arrow", left = 200, top = 10, width = 200, height = 200))))
        val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        controller.measure(exactly, exactly)
        controller.layout(0, 0, 1000, 1000)

        val key = controller.getChildAt(0)
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        assertTrue(lastInput().contains("OpKeyKeyW HMOneInputOPData_InputState_OpStateDown"))
        val rocker = controller.getChildAt(1)
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 100f, 0))
        assertTrue(lastInput().contains("OpKeyVkLeft HMOneInputOPData_InputState_OpStateDown"))
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 100f, 0))
        assertTrue(lastInput().contains("OpKeyVkLeft HMOneInputOPData_InputState_OpStateUp"))
    }

    @Test
    fun containerAndRouletteKeysPlayTheirParts() {
        val controller = GameController(RuntimeEnvironment.getApplication())
        controller.keyEventListener = KeyEventAdapter()
        val parts = mutableListOf(KeyInfo(type = "kb-round", text = "Q", inputOp = 'Q'.code), KeyInfo(type = "kb-round", text = "E", inputOp = 'E'.code))
        controller.setControllerInfo(ControllerInfo(type = 2, keyboard = listOf(
            KeyInfo(type = "kb-container", composeArr = parts, width = 300, height = 100),
            KeyInfo(type = "kb-roulette", composeArr = parts, top = 200, width = 200, height = 200))))
        val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        controller.measure(exactly, exactly)
        controller.layout(0, 0, 1000, 1000)

        val container = controller.getChildAt(0) as ViewGroup
        val e = container.findViewById<View>(R.id.layout_items_right)
        assertEquals(View.GONE, e.visibility)
        container.findViewById<View>(R.id.iv_arrow).performClick()
        assertEquals(View.VISIBLE, e.visibility)
        (e as ViewGroup).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(lastInput().contains("OpKeyKeyE HMOneInputOPData_InputState_OpStateDown"))

        // the lower half of the circle is Q's (0 to 180 degrees), the upper E's
        val roulette = controller.getChildAt(1)
        roulette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 190f, 0))
        roulette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100f, 10f, 0))
        roulette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f, 10f, 0))
        val sent = AtKit.commands().takeLast(2)
        assertTrue(sent[0].contains("OpKeyKeyE HMOneInputOPData_InputState_OpStateDown"))
        assertTrue(sent[1].contains("OpKeyKeyE HMOneInputOPData_InputState_OpStateUp"))
    }
}
