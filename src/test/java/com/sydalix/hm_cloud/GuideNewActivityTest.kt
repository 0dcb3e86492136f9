package com.sydalix.hm_cloud

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.sydalix.hm_cloud.widget.SlidableView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideNewActivityTest {

    @Test
    fun pointerDraggedOntoTheTextBoxAndTappedLeadsToTheKeyboardStep() {
        val activity = Robolectric.buildActivity(GuideNewActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        fun view(id: Int): View = activity.findViewById(id)
        fun text(id: Int) = (view(id) as TextView).text.toString()

        view(R.id.btn_left).performClick()
        looper.idle()
        assertEquals("①输入信息", text(R.id.tv_title))
        val slide = view(R.id.slide_view) as SlidableView
        assertTrue(slide.isShown && view(R.id.tv_edittext).isShown)

        val target = Rect().also { view(R.id.tv_edittext).getGlobalVisibleRect(it) }
        val start = Rect().also { slide.getGlobalVisibleRect(it) }
        fun touch(action: Int, x: Float, y: Float) {
            val now = SystemClock.uptimeMillis()
            slide.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
            looper.idle()
        }
        // A tap before the pointer reaches the text box does not count.
        touch(MotionEvent.ACTION_DOWN, start.exactCenterX(), start.exactCenterY())
        touch(MotionEvent.ACTION_UP, start.exactCenterX(), start.exactCenterY())
        assertTrue(slide.isShown)

        touch(MotionEvent.ACTION_DOWN, start.exactCenterX(), start.exactCenterY())
        touch(MotionEvent.ACTION_MOVE, target.exactCenterX(), target.exactCenterY())
        touch(MotionEvent.ACTION_UP, target.exactCenterX(), target.exactCenterY())
        assertTrue("a drag is no click", slide.isShown)
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(MotionEvent.ACTION_UP, 0f, 0f)
        assertFalse(slide.isShown)
        assertTrue(view(R.id.btn_virtual_keyboard).isShown)
        assertEquals("点击右下角图标展开小键盘", text(R.id.tv_subtitle))

        view(R.id.btn_virtual_keyboard).performClick()
        assertFalse(view(R.id.btn_virtual_keyboard).isShown)
        assertEquals("按照顺序输入3键和a键", text(R.id.tv_subtitle))
    }
}
