package com.sa.onekey.onekey_login

import android.app.Activity
import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.sydalix.sagame.callFromDart
import io.flutter.embedding.engine.FlutterEngine
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnekeyLoginPluginTest {
    private val channel = "sa_onekey_login"
    private val keys = mapOf("androidAppId" to "app", "androidAppKey" to "key")

    @After
    fun clearAnswer() = GenAuthnHelper.setAnswer(null)

    @Test
    fun initSdkNeedsBothKeysAndThisPhoneHasNoNetworkLoginAndNoActivityIsAnswered() {
        // registered by GeneratedPluginRegistrant when the engine is made
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())

        val missing = engine.callFromDart(channel, "initSdk", mapOf("androidAppId" to "app"))!!.value as Map<*, *>
        assertEquals(false, missing["success"])
        assertEquals("androidAppId and androidAppKey are required", missing["message"])

        val noNetwork = engine.callFromDart(channel, "initSdk", keys)!!.value as Map<*, *>
        assertEquals(false, noNetwork["success"])
        assertEquals("-1", JSONObject(noNetwork["message"] as String).getString("resultCode"))

        val noActivity = engine.callFromDart(channel, "showAuthPage")!!.value as Map<*, *>
        assertEquals("Activity not available", noActivity["message"])
    }

    @Test
    fun showAuthPageNeedsInitThenAnswersTheToken() {
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        engine.activityControlSurface.attachToActivity(Robolectric.buildActivity(Activity::class.java).setup().get())

        val notInit = engine.callFromDart(channel, "showAuthPage")!!.value as Map<*, *>
        assertEquals("SDK not initialized", notInit["message"])

        GenAuthnHelper.setAnswer(JSONObject().put("resultCode", "103000").put("token", "tok-1"))
        assertEquals(true, (engine.callFromDart(channel, "initSdk", keys)!!.value as Map<*, *>)["success"])
        val login = engine.callFromDart(channel, "showAuthPage")!!.value as Map<*, *>
        assertEquals(true, login["success"])
        assertEquals("tok-1", login["token"])

        val quit = engine.callFromDart(channel, "quitAuthPage")!!
        assertEquals("success", quit.kind)
        assertNull(quit.value)
        assertEquals("success", engine.callFromDart(channel, "deleteScrip")!!.kind)
        assertTrue(engine.callFromDart(channel, "other")!!.kind == "notImplemented")
    }
}
