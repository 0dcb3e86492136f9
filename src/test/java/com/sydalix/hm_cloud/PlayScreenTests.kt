package com.sydalix.hm_cloud

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.http.BackendCalls
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test support: a game started from Dart as the app starts it, up to its play screen.
 */
abstract class PlayScreenTests {
    lateinit var engine: FlutterEngine
    lateinit var screen: AtGameActivity
    lateinit var controller: ActivityController<AtGameActivity>

    fun play(vararg param: Pair<String, Any>) {
        BackendCalls.server
        SPUtils.getInstance().clear()
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        engine = FlutterEngine(RuntimeEnvironment.getApplication())
        GameManager.setFlutterEngine(engine)
        FlutterEngineCache.getInstance().put("cloud_game_flutter_engine", engine)
        // as the app (CloudGame) does: the activity in front is the one last resumed
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = GameManager.onActivityResumed(activity)
            override fun onActivityPaused(activity: Activity) = GameManager.onActivityPaused(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        fromDart("getArchiveData", mapOf(*param))
        // the first game of a test JVM (or sandbox) starts slowly: its classes load
        waitFor(30_000) { shadowOf(start).peekNextStartedActivity() != null }
        controller = Robolectric.buildActivity(AtGameActivity::class.java, shadowOf(start).nextStartedActivity).setup()
        screen = controller.get()
        waitFor { GameManager.isPlaying }
    }

    @After
    fun releaseTheGame() {
        ExitFlowManager.forceCleanup()
        GameManager.releaseGame("test")
        // the backend has one device: the next test's game waits until this one has left the queue
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        waitFor { work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get().isEmpty() }
    }

    fun toDart(): List<MethodCall> = engine.dartExecutor.sentToDart(GameManager.CHANNEL_NAME).map { it as MethodCall }

    fun fromDart(method: String, argument: Any?) = engine.dartExecutor.invokeFromDart(GameManager.CHANNEL_NAME, method, argument, null)

    fun waitFor(limitMs: Long = 10_000, what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + limitMs
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    /** The play time passes by whole seconds, as the timers count it. */
    fun playFor(seconds: Long) {
        repeat(seconds.toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    }
}
