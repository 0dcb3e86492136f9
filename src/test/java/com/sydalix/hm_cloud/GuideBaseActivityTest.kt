package com.sydalix.hm_cloud

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.sydalix.hm_cloud.model.FirstTryVip
import com.sydalix.hm_cloud.model.GameParam
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideBaseActivityTest {
    private val events = mutableListOf<FirstTryVip>()

    @Subscribe
    fun onFirstTryVip(event: FirstTryVip) {
        events.add(event)
    }

    @After
    fun tearDown() {
        GameManager.gameParam = null
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    private lateinit var activity: GuideBaseActivity
    private fun open() = Robolectric.buildActivity(GuideBaseActivity::class.java).setup().get().also { activity = it }
    private fun view(id: Int): View = activity.findViewById(id)
    private fun shown(id: Int) = view(id).isShown
    private fun click(id: Int) {
        view(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The whole input and control-mode walk, up to the last confirm press. */
    private fun walk() {
        click(R.id.btn_left)
        assertTrue(shown(R.id.tv_edittext) && shown(R.id.slide_view))
        val from = Rect().also { view(R.id.slide_view).getGlobalVisibleRect(it) }
        val to = Rect().also { view(R.id.tv_edittext).getGlobalVisibleRect(it) }
        touch(MotionEvent.ACTION_DOWN, from.exactCenterX(), from.exactCenterY())
        touch(MotionEvent.ACTION_MOVE, to.exactCenterX(), to.exactCenterY())
        touch(MotionEvent.ACTION_DOWN, to.exactCenterX(), to.exactCenterY())
        assertFalse(shown(R.id.slide_view))
        assertTrue(shown(R.id.iv_choose_keyboard))

        click(R.id.view_guide_b)
        click(R.id.iv_choose_keyboard_a)
        assertEquals("3", (view(R.id.tv_edittext) as TextView).text.toString())
        click(R.id.iv_choose_keyboard_b)
        assertFalse(shown(R.id.view_guide_a))
        assertTrue(shown(R.id.iv_choose_control))

        click(R.id.view_guide_d)
        assertTrue(shown(R.id.btn_confirm) && shown(R.id.view_control_left) && shown(R.id.view_control_right))
        click(R.id.btn_confirm)
        click(R.id.btn_confirm)
        assertFalse(shown(R.id.btn_confirm))
        click(R.id.iv_choose_area_up)
        assertEquals("开始畅玩", (view(R.id.btn_confirm) as TextView).text.toString())
        assertFalse(activity.isFinishing)
        click(R.id.btn_confirm)
    }

    @Test
    fun vipPlayerWalksTheGuideAndTheLastConfirmEndsIt() {
        GameManager.gameParam = GameParam(isVip = true)
        open()
        walk()
        assertTrue(activity.isFinishing)
        assertFalse(shown(R.id.vip_flag_layout))

        open()
        click(R.id.btn_right)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nonVipPlayerSeesTheVipOverlaysThenTheTryVipEvent() {
        EventBus.getDefault().register(this)
        GameManager.gameParam = GameParam(isVip = false)
        open()
        walk()
        assertFalse(activity.isFinishing)
        assertFalse(shown(R.id.new_user_guide_layout))
        assertTrue(shown(R.id.vip_flag_layout))
        click(R.id.tv_know_vip_flag)
        assertTrue(shown(R.id.vip_func_layout))
        assertTrue(events.isEmpty())
        click(R.id.tv_know)
        assertTrue(activity.isFinishing)
        assertEquals(listOf(FirstTryVip("vip_try")), events)
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view(R.id.view_guide_a).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
