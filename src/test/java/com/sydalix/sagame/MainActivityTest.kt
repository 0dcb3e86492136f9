package com.sydalix.sagame

import android.content.Intent
import com.sydalix.hm_cloud.AtGameActivity
import com.sydalix.hm_cloud.GameActivity
import com.sydalix.hm_cloud.GameManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun notPlaying() {
        GameManager.isPlaying = false
        GameManager.isPriviLio = false
    }

    @Test
    fun newIntentGoesBackToTheRunningGameScreenOrEndsAFinishedGame() {
        val engine = freshAppEngine()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()

        GameManager.isPlaying = true
        CloudGame.currentActivityName = "AtGameActivity"
        shadowOf(activity).clearNextStartedActivities()
        controller.newIntent(Intent())
        val toGame = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AtGameActivity::class.java.name, toGame.intent.component!!.className)
        assertEquals(200, toGame.requestCode)

        CloudGame.currentActivityName = "GameActivity"
        shadowOf(activity).clearNextStartedActivities()
        controller.newIntent(Intent())
        assertEquals(GameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // from a Flutter page the game screen comes back and the page closes
        CloudGame.currentActivityName = "AppFlutterActivity"
        GameManager.isPriviLio = true
        shadowOf(activity).clearNextStartedActivities()
        controller.newIntent(Intent())
        assertEquals(AtGameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(engine.callsToDart("com.sydalix.hm_cloud/game").any { it.method == "closeFlutterPage" })

        GameManager.isPlaying = false
        CloudGame.currentActivityName = "AtGameActivity"
        shadowOf(activity).clearNextStartedActivities()
        controller.newIntent(Intent())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(engine.callsToDart("com.sydalix.hm_cloud/game").any { it.method == "exitGame" })
    }

    @Test
    fun activityAndPermissionResultsReachTheEngine() {
        freshAppEngine()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val request = Intent(controller.get(), com.sydalix.sagame.ui.activity.WebViewActivity::class.java)
        controller.get().startActivityForResult(request, 7)
        shadowOf(controller.get()).receiveResult(request, android.app.Activity.RESULT_OK, Intent())
        controller.get().onRequestPermissionsResult(1001, arrayOf("p"), intArrayOf(0))
        val logs = ShadowLog.getLogsForTag("FlutterEngine").map { it.msg }
        assertTrue(logs.toString(), logs.any { it.startsWith("onActivityResult") && it.endsWith("attached=true") })
        assertTrue(logs.contains("onRequestPermissionsResult 1001 attached=true"))
    }
}
