package com.sydalix.hm_cloud

import android.app.Activity
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.sydalix.flaotingwindow.service.LeaveQueueWorker
import com.media.atkit.AtKit
import com.sydalix.hm_cloud.http.BackendCalls
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.repository.GameRepository
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameManagerTest {
    private lateinit var engine: FlutterEngine

    @Before
    fun setUp() {
        BackendCalls.server
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        engine = FlutterEngine(RuntimeEnvironment.getApplication())
        GameManager.setFlutterEngine(engine)
        GameManager.onActivityResumed(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun tearDown() {
        GameManager.releaseGame("test")
    }

    private fun toDart(): List<MethodCall> = engine.dartExecutor.sentToDart(GameManager.CHANNEL_NAME).map { it as MethodCall }

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    private fun startFromDart(vararg param: Pair<String, Any>) {
        engine.dartExecutor.invokeFromDart(GameManager.CHANNEL_NAME, "getArchiveData", mapOf(*param), null)
    }

    /** The play screen the flow asked for, as the system would start it. */
    private fun playScreen(): AtGameActivity {
        var intent: android.content.Intent? = null
        waitFor { shadowOf(GameManager.activity).peekNextStartedActivity()?.also { intent = it } != null }
        shadowOf(GameManager.activity).nextStartedActivity
        val activity = Robolectric.buildActivity(AtGameActivity::class.java, intent).setup().get()
        GameManager.onActivityResumed(activity)
        return activity
    }

    @Test
    fun gameStartedFromDartPlaysAndReleases() {
        startFromDart("gameId" to "g_play", "userId" to "u_play")
        val screen = playScreen()
        waitFor { toDart().any { it.method == "firstFrameArrival" } }
        assertTrue(GameManager.isPlaying)
        assertTrue(PriviLioSDK.sendESC().let { AtKit.commands().last().startsWith("input") })

        engine.dartExecutor.invokeFromDart(GameManager.CHANNEL_NAME, "releaseGame", "1", null)
        assertTrue(screen.isFinishing)
        assertEquals("", AtKit.getPlayToken())
    }

    @Test
    fun releaseGameByUidEndsTheSessionOfTheUserNamed() {
        startFromDart("gameId" to "g_first", "userId" to "u_first")
        playScreen()
        waitFor { GameManager.isPlaying }
        engine.dartExecutor.invokeFromDart(GameManager.CHANNEL_NAME, "releaseGame", "1", null)
        // the first user's device is free once its queue place is left
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        waitFor { work.getWorkInfosByTag(LeaveQueueWorker::class.java.name).get().all { it.state.isFinished } }
        startFromDart("gameId" to "g_second", "userId" to "u_second")
        playScreen()
        waitFor { AtKit.getPlayToken().isNotEmpty() }

        var released: Any? = null
        engine.dartExecutor.invokeFromDart(GameManager.CHANNEL_NAME, "releaseGameByUid", "u_second", object : MethodChannel.Result {
            override fun success(result: Any?) { released = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        waitFor { released != null }
        assertEquals(true, released)
        assertEquals("", AtKit.getPlayToken())
    }

    @Test
    fun archiveErrorSendsErrorInfo() {
        // the archive belongs to a user: without one the backend refuses, twice
        startFromDart("gameId" to "g_archive", "userId" to "")
        waitFor { toDart().any { it.method == "errorInfo" } }
        assertEquals("400", toDart().first { it.method == "errorInfo" }.argument<String>("errorCode"))
        // an answer without a playable archive is an error too
        GetArchiveDataObserver(GameManager.gameParam!!).onNext(HttpResponse(responseCode = 500, responseMessage = "busy"))
        assertEquals("500", toDart().last { it.method == "errorInfo" }.argument<String>("errorCode"))
    }

    @Test
    fun waitingInTheQueueSendsQueueInfo() = runBlocking {
        BackendCalls.asUser("u_before")
        val before = GameRepository.joinQueue("g_queue", 0)!!
        startFromDart("gameId" to "g_queue", "userId" to "u_queue")
        waitFor { toDart().any { it.method == "queueInfo" } }
        assertEquals(1, toDart().first { it.method == "queueInfo" }.argument<Int>("rank"))

        BackendCalls.asUser("u_before")
        GameRepository.leaveQueue(before.queue_id)
        BackendCalls.asUser("u_queue")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        playScreen()
        Unit
    }

    @Test
    fun noPlayableTimeLeftStopsThePeakChannelGame() {
        startFromDart("gameId" to "g_time", "userId" to "u_time", "isPeakChannel" to true)
        val screen = playScreen()
        waitFor { GameManager.isPlaying }
        engine.dartExecutor.invokeFromDart(GameManager.CHANNEL_NAME, "updateGamePlayableTime", null, null)
        waitFor { toDart().any { it.method == "errorInfo" } }
        assertEquals("2111114", toDart().first { it.method == "errorInfo" }.argument<String>("errorCode"))
        assertTrue(screen.isFinishing)
    }
}
