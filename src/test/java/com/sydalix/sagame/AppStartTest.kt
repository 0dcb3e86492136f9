package com.sydalix.sagame

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.sydalix.hm_cloud.AtGameActivity
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.http.BackendCalls
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.JSONMessageCodec
import java.nio.ByteBuffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The app's start in Robolectric: the manifest's Application (CloudGame) caches the engine with its
 * plugins, the launcher (MainActivity) shows the engine's FlutterFragment. Also the README's start command:
 * `mvn -q -o test -Dtest=AppStartTest` prints what started.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun cloudGameCachesTheEngineWithItsPluginsAndMainActivityShowsIt() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CloudGame)
        assertSame(app, CloudGame.instance())
        val engine = freshAppEngine()
        assertNotNull(engine)
        assertSame(engine, CloudGame.flutterEngine)
        val channels = listOf(
            "com.sydalix.sagame.AndroidChannel", "com.sydalix.sagame.InputDeviceChannel",
            "com.sydalix.sagame/push", "com.sydalix.sagame/douyin", "sa_onekey_login", "com.sydalix.hm_cloud/game",
            "gmcg_flutter", "xyz.calretra.amps/sdk"
        )
        channels.forEach { assertTrue(it, engine!!.dartExecutor.hasAppHandler(it)) }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.flutter_container_main)
        assertTrue(fragment is FlutterFragment)
        assertSame(activity, engine!!.attachedActivity)
        assertEquals("MainActivity", CloudGame.currentActivityName)
        // the app's version (versionName_versionCode) rides in the analytics' super properties
        assertEquals("2.7.22_16032", SensorsDataAPI.sharedInstance().superProperties.getString("version"))

        // a message from Dart on AndroidChannel gets its reply through the app's registration
        var reply: Any? = null
        val message = JSONMessageCodec.INSTANCE.encodeMessage(JSONObject().put("method", "getSystemVersion"))
        engine.dartExecutor.sendFromDart("com.sydalix.sagame.AndroidChannel", message) {
            reply = JSONMessageCodec.INSTANCE.decodeMessage(it as ByteBuffer)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(35, reply)

        println("Application: ${app.javaClass.name}")
        println("Engine cached as cloud_game_flutter_engine, Dart entrypoint running: ${engine.dartExecutor.isExecutingDart}")
        println("Channels with a handler: ${channels.filter { engine.dartExecutor.hasAppHandler(it) }}")
        println("Launcher: ${activity.javaClass.name} resumed=${!activity.isFinishing}, FlutterFragment in flutter_container_main attached to it: ${engine.attachedActivity === activity}")
        println("getSystemVersion from Dart answered: $reply")
    }

    @Test
    fun aGameStartedFromDartOnTheAppsEngineIsReleasedAndLeavesTheQueue() {
        // as in a new process: earlier tests of this JVM leave their WorkManager in its statics
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, it, null)
        }
        // Robolectric leaves the main process's name unset (a device gives the package's); WorkManager runs work there
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        BackendCalls.server
        val engine = freshAppEngine()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        engine.callFromDart(GameManager.CHANNEL_NAME, "getArchiveData", mapOf("gameId" to "g_start", "userId" to "u_start"))
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(AtGameActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { GameManager.isPlaying }

        assertEquals(DartAnswer("success", true), engine.callFromDart(GameManager.CHANNEL_NAME, "releaseGame", "1"))
        assertTrue(screen.isFinishing)
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        waitFor { work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.SUCCEEDED)).get().size == 1 }
    }

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    companion object {
        /** Starts the app as the test does; `mvn -q -o test -Dtest=AppStartTest` runs it. */
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppStartTest::class.java)
            result.failures.forEach { println(it.trace) }
            println("${result.runCount - result.failureCount} passed, ${result.failureCount} failed")
        }
    }
}
