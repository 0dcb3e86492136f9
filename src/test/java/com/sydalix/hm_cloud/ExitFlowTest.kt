package com.sydalix.hm_cloud

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import com.sydalix.hm_cloud.http.BackendCalls
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import org.junit.After
import org.junit.Assert.assertFalse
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
class ExitFlowTest {
    private lateinit var engine: FlutterEngine
    private lateinit var screen: AtGameActivity

    @Before
    fun setUp() {
        BackendCalls.server
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        engine = FlutterEngine(RuntimeEnvironment.getApplication())
        GameManager.setFlutterEngine(engine)
        FlutterEngineCache.getInstance().put("cloud_game_flutter_engine", engine)
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameManager.onActivityResumed(start)
        engine.dartExecutor.invokeFromDart(GameManager.CHANNEL_NAME, "getArchiveData", mapOf("gameId" to "g_exit", "userId" to "u_exit"), null)
        waitFor { shadowOf(start).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(AtGameActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        GameManager.onActivityResumed(screen)
        ExitFlowManager.bindHostActivity(screen)
        waitFor { GameManager.isPlaying }
    }

    @After
    fun tearDown() {
        ExitFlowManager.forceCleanup()
        GameManager.releaseGame("test")
    }

    private fun toDart(): List<String> = engine.dartExecutor.sentToDart(GameManager.CHANNEL_NAME).map { (it as MethodCall).method }

    private fun fromDart(method: String, argument: Any?) =
        engine.dartExecutor.invokeFromDart(GameManager.CHANNEL_NAME, method, argument, null)

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    @Test
    fun backOpensTheExitDialogAndCancelExits() {
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(toDart().contains("openExitFlowDialog"))
        fromDart("onFlutterReady", null)
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is ExitFlowFragment)

        fromDart("onFlutterResult", "cancel")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertTrue(toDart().contains("exitGame"))
    }

    @Test
    fun aDialogClosedBeforeFlutterIsReadyStaysClosed() {
        screen.onBackPressedDispatcher.onBackPressed()
        fromDart("onFlutterResult", "dismiss")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is ExitFlowFragment)
    }

    @Test
    fun anUnpaidOrderKeepsThePlayerInTheGame() {
        shadowOf(screen.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        screen.onBackPressedDispatcher.onBackPressed()
        fromDart("onFlutterResult", "pay:alipay:speed_pack:加速包:goods:trial_end::")
        waitFor { toDart().contains("openPaymentMethodPage") }
        assertFalse(screen.isFinishing)
    }
}
