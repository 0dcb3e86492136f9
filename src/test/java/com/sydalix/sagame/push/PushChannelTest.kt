package com.sydalix.sagame.push

import android.os.Looper
import com.huawei.hms.push.RemoteMessage
import com.sydalix.sagame.callFromDart
import com.sydalix.sagame.callsToDart
import com.sydalix.sagame.push.huawei.HuaweiMessageService
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushChannelTest {
    private val channel = "com.sydalix.sagame/push"

    @Test
    fun tokenFromThePushServiceReachesDartAndGetPushTokenAnswersIt() {
        val app = RuntimeEnvironment.getApplication()
        val engine = FlutterEngine(app)
        engine.plugins.add(PushMethodChannelPlugin())
        PushInitializer.init(app)
        val deadline = System.currentTimeMillis() + 5000
        while (engine.callsToDart(channel).none { it.method == "onPushTokenReceived" } &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val sent = engine.callsToDart(channel).last { it.method == "onPushTokenReceived" }
        val token = (sent.arguments as Map<*, *>)["token"] as String
        assertEquals(mapOf("channel" to "huawei", "token" to token), engine.callFromDart(channel, "getPushToken")!!.value)

        // a token renewed by the push service replaces it
        Robolectric.setupService(HuaweiMessageService::class.java).onNewToken("renewed")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("renewed", (engine.callFromDart(channel, "getPushToken")!!.value as Map<*, *>)["token"])
    }

    @Test
    fun turnOffAndOnChangeTheStatusAndMessagesReachDart() {
        val app = RuntimeEnvironment.getApplication()
        val engine = FlutterEngine(app)
        engine.plugins.add(PushMethodChannelPlugin())
        PushInitializer.init(app)

        assertEquals(true, engine.callFromDart(channel, "turnOffPush")!!.value)
        assertEquals(false, engine.callFromDart(channel, "getPushStatus")!!.value)
        assertEquals(true, engine.callFromDart(channel, "turnOnPush")!!.value)
        assertEquals(true, engine.callFromDart(channel, "getPushStatus")!!.value)
        assertEquals("notImplemented", engine.callFromDart(channel, "nothing")!!.kind)

        Robolectric.setupService(HuaweiMessageService::class.java).onMessageReceived(
            RemoteMessage(RemoteMessage.Notification("Title", "Body"), mapOf("k" to "v"))
        )
        shadowOf(Looper.getMainLooper()).idle()
        val message = engine.callsToDart(channel).single { it.method == "onPushMessageReceived" }
        assertEquals(
            mapOf("channel" to "huawei", "title" to "Title", "body" to "Body", "extras" to mapOf("k" to "v")),
            message.arguments
        )
    }
}
