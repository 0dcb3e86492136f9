package com.sydalix.hm_cloud

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideControlActivityTest {
    private val activity = Robolectric.buildActivity(GuideControlActivity::class.java).setup().get()

    private fun view(id: Int): View = activity.findViewById(id)
    private fun click(id: Int) {
        view(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun shown(id: Int) = view(id).isShown
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun keyboardTourEndsOnTheEndScreenAndDoneFinishes() {
        click(R.id.iv_use_keyboard)
        assertTrue(shown(R.id.tv_edittext) && shown(R.id.iv_choose_keyboard))
        assertFalse(shown(R.id.view_introduce_use))
        click(R.id.iv_choose_keyboard)
        assertTrue(shown(R.id.iv_keyboard) && shown(R.id.iv_choose_keyboard_3))
        click(R.id.iv_choose_keyboard_3)
        assertEquals("3", text(R.id.tv_edittext))
        click(R.id.iv_choose_keyboard_a)
        assertEquals("太棒了！学习完成", text(R.id.tv_title))
        assertTrue(shown(R.id.btn_left) && shown(R.id.btn_right))
        click(R.id.btn_right)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun handleTourGoesThroughTheSettingsPointerAndAgainReturnsToTheMenu() {
        click(R.id.iv_use_handle)
        assertTrue(shown(R.id.iv_choose_control))
        click(R.id.iv_choose_control)
        assertTrue(shown(R.id.iv_choose_handle))
        assertFalse(shown(R.id.iv_choose_keymouse) || shown(R.id.iv_choose_mouse) || shown(R.id.iv_choose_click))
        click(R.id.iv_choose_handle)
        assertTrue(shown(R.id.iv_choose_handle_click) && shown(R.id.view_right_mask))
        click(R.id.iv_choose_handle_click)
        assertTrue(shown(R.id.btn_left))
        click(R.id.btn_left)
        assertTrue(shown(R.id.view_introduce_use) && shown(R.id.view_close))
        assertFalse(activity.isFinishing)
        click(R.id.view_close)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mouseTourPointerTapInTheRectChainsIntoTheTouchClickTour() {
        click(R.id.iv_use_mouse)
        click(R.id.iv_choose_control)
        click(R.id.iv_choose_mouse)
        assertTrue(shown(R.id.slide_view) && shown(R.id.tv_rect))
        val from = Rect().also { view(R.id.slide_view).getGlobalVisibleRect(it) }
        val to = Rect().also { view(R.id.tv_rect).getGlobalVisibleRect(it) }
        val base = view(R.id.view_base)
        // A tap outside the rect does nothing; dragging the pointer into it and tapping ends the step.
        touch(base, MotionEvent.ACTION_DOWN, from.exactCenterX(), from.exactCenterY())
        assertTrue(shown(R.id.view_mouse_mask))
        touch(base, MotionEvent.ACTION_MOVE, to.exactCenterX(), to.exactCenterY())
        touch(base, MotionEvent.ACTION_DOWN, to.exactCenterX(), to.exactCenterY())
        assertFalse(shown(R.id.view_mouse_mask))
        assertTrue(shown(R.id.iv_choose_control))

        click(R.id.iv_choose_control)
        assertTrue(shown(R.id.iv_choose_click))
        click(R.id.iv_choose_click)
        click(R.id.iv_choose_click_1)
        assertFalse(shown(R.id.iv_choose_click_3))
        click(R.id.iv_choose_click_2)
        click(R.id.iv_choose_click_3)
        assertFalse(shown(R.id.view_mouse_click_mask))
        assertEquals("太棒了！学习完成", text(R.id.tv_title))
    }

    private fun touch(target: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        target.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
