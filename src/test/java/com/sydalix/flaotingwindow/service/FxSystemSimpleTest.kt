package com.sydalix.flaotingwindow.service

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.petterp.floatingx.FloatingX
import com.sydalix.sagame.CloudGame
import com.sydalix.sagame.MainActivity
import com.sydalix.sagame.R
import com.sydalix.sagame.appEngine
import com.sydalix.sagame.freshAppEngine
import com.sydalix.sagame.callsToDart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FxSystemSimpleTest {
    private val app get() = RuntimeEnvironment.getApplication() as CloudGame

    @Before
    fun installOnThisApp() {
        freshAppEngine()
        ShadowSettings.setCanDrawOverlays(true)
        // CloudGame installed it once for the process, on an earlier test's app: install it again here
        ReflectionHelpers.setStaticField(FxSystemSimple::class.java, "controlReceiverRegistered", false)
        FxSystemSimple.install(app)
    }

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent.setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun window(): View = FloatingX.control(FxSystemSimple.TAG_1).view!!

    @Test
    fun broadcastsShowUpdateAndHideTheQueueWindow() {
        broadcast(Intent(FxSystemSimple.ACTION_SHOW_OVERLAY))
        val view = window()
        assertTrue(view.isAttachedToWindow)
        assertEquals(View.VISIBLE, view.visibility)

        broadcast(Intent("com.petterp.floatingx.UPDATE_FLOATING").putExtra("channelType", "member").putExtra("queueRank", 12))
        assertEquals("前方排队12人", view.findViewById<TextView>(R.id.tvQueueRank).text.toString())
        assertEquals("会员通道", view.findViewById<TextView>(R.id.tvChannelName).text.toString())
        broadcast(Intent("com.petterp.floatingx.UPDATE_FLOATING").putExtra("channelType", "ready"))
        assertEquals("点击进入游戏", view.findViewById<TextView>(R.id.tvQueueRank).text.toString())
        assertEquals("会员通道", view.findViewById<TextView>(R.id.tvChannelName).text.toString())

        broadcast(Intent(FxSystemSimple.ACTION_HIDE_OVERLAY))
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun tapBringsTheAppBackAndCloseReportsTheFailedQueue() {
        broadcast(Intent(FxSystemSimple.ACTION_SHOW_OVERLAY))
        window().performClick()
        assertTrue(app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .getBoolean("flutter.from_native_overlay", false))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(View.GONE, window().visibility)

        broadcast(Intent(FxSystemSimple.ACTION_SHOW_OVERLAY))
        window().findViewById<TextView>(R.id.tvClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, window().visibility)
        assertTrue(appEngine().callsToDart("com.sydalix.hm_cloud/game").any { it.method == "onQueueFailed" })
    }
}
