package com.sydalix.sagame

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.WindowInsetsController
import com.blankj.utilcode.util.SPUtils
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.event.ConvertReportHelper
import com.bytedance.applog.AppLog
import com.bytedance.sdk.open.douyin.a_2
import com.kwai.monitor.log.TurboAgent
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sydalix.sagame.push.PushManager
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterFragment
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidChannelTest {
    private val app get() = RuntimeEnvironment.getApplication() as CloudGame
    private lateinit var activity: MainActivity

    @Before
    fun launch() {
        freshAppEngine()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun setChannel(name: String) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL_NAME", name)
    }

    private fun install(pkg: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
    }

    @Test
    fun queriesAnswerAndUnknownOrMalformedMessagesGetNoReply() {
        val engine = appEngine()
        assertEquals(35, engine.sendToAndroidChannel("getSystemVersion"))
        assertEquals("official", engine.sendToAndroidChannel("getChannel"))
        assertEquals(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
            engine.sendToAndroidChannel("getDownloadsDirectory")
        )
        assertEquals(false, engine.sendToAndroidChannel("qqIsInstall"))
        assertEquals(false, engine.sendToAndroidChannel("isMobileQQSupportApi"))
        install(OpenApiFactory.QQ_PACKAGE)
        assertEquals(true, engine.sendToAndroidChannel("qqIsInstall"))
        assertEquals(true, engine.sendToAndroidChannel("isMobileQQSupportApi"))

        // the douyin and kuaishou channels answer with the channel the installer wrote, others with null
        assertEquals(null, engine.sendToAndroidChannel("get_channel_byte_dance"))
        setChannel("douyin")
        assertEquals("douyin", engine.sendToAndroidChannel("get_channel_byte_dance"))

        assertSame(NoReply, engine.sendToAndroidChannel("restoreOrientation"))
        assertSame(NoReply, engine.sendToAndroidChannel("noSuchMethod"))
        var reply: Any? = NoReply
        engine.dartExecutor.sendFromDart(
            "com.sydalix.sagame.AndroidChannel",
            io.flutter.plugin.common.JSONMessageCodec.INSTANCE.encodeMessage(JSONArray().put(1))
        ) { reply = it }
        assertSame(NoReply, reply)
    }

    @Test
    fun initMethodRemembersConsentAndStartsTheSdksBehindIt() {
        val engine = appEngine()
        assertTrue(SensorsDataAPI.isSDKDisabled())
        engine.sendToAndroidChannel("initMethod")

        assertTrue(SPUtils.getInstance().getBoolean("initMethod", false))
        assertFalse(SensorsDataAPI.isSDKDisabled())
        assertEquals(CloudGame.DOUYIN_CLIENT_KEY, a_2.getConfig().clientKey)
        assertEquals("launch", BDConvert.calls.last())
        assertTrue(PushManager.findProvider("huawei") != null)
    }

    @Test
    fun eventsReachTheAnalyticsTheCodeCalls() {
        val engine = appEngine()
        engine.sendToAndroidChannel("statEvent", JSONObject().put("event", "userId")
            .put("argument", JSONObject().put("userId", "u-7")))
        assertEquals("u-7", AppLog.getUserUniqueID())
        assertEquals("u-7", SensorsDataAPI.sharedInstance().loginId)
        assertEquals("u-7", EsLogDatabase.get(app).getKv("user_id"))

        engine.sendToAndroidChannel("statEvent", JSONObject().put("event", "availableTime")
            .put("argument", JSONObject().put("availableTime", 120)))
        assertEquals(120, AppLog.header["remdur"])
        engine.sendToAndroidChannel("statEvent", JSONObject().put("event", "availableTime")
            .put("argument", JSONObject().put("availableTime", 1.5)))
        assertFalse(AppLog.header.containsKey("remdur"))

        engine.sendToAndroidChannel("statEvent", JSONObject().put("event", "gameStart")
            .put("argument", JSONObject().put("gameId", "g1")))
        assertTrue(AppLog.events.last().startsWith("gameStart {\"gameId\":\"g1\""))
        engine.sendToAndroidChannel("firstEvent", JSONObject().put("event", "firstProfile")
            .put("argument", JSONObject().put("age", 3)))
        assertTrue(AppLog.events.last().startsWith("profileSetOnce {\"age\":3"))

        engine.sendToAndroidChannel("onEventPurchase", JSONObject().put("event", "TurboAgent_Pay")
            .put("argument", JSONObject().put("productPrice", 1999)))
        assertEquals(19.99, TurboAgent.payments.last(), 0.0)

        engine.sendToAndroidChannel("bdPurchase", JSONObject().put("type", "vip").put("name", "month")
            .put("id", "p1").put("count", 1).put("channel", "wx").put("currency", "CNY").put("success", true)
            .put("amount", 30))
        assertEquals("purchase vip month p1 1 wx CNY true 30", ConvertReportHelper.calls.last())
        engine.sendToAndroidChannel("bdRegisterEvent", JSONObject().put("channel", "phone").put("success", false))
        assertEquals("register phone false", ConvertReportHelper.calls.last())

        val launches = BDConvert.calls.count { it == "launch" }
        engine.sendToAndroidChannel("onEventPurchase_BDConvert")
        assertEquals(launches, BDConvert.calls.count { it == "launch" })
        setChannel("douyin")
        engine.sendToAndroidChannel("onEventPurchase_BDConvert")
        assertEquals(launches + 1, BDConvert.calls.count { it == "launch" })

        val count = MainActivity.isFirstCountRunning
        engine.sendToAndroidChannel("incrementCount")
        assertEquals(count + 1, MainActivity.isFirstCountRunning)
    }

    @Test
    fun qqPayGoesToTheWalletAndItsUnpaidAnswerReachesDart() {
        val engine = appEngine()
        val pay = JSONObject().put("appId", "1").put("prepayId", "pp-1").put("nonceStr", "n").put("timeStamp", "t")
            .put("partnerId", "pa").put("sign", "s").put("qqSign", "qs").put("qqSignType", "HMAC")
            .put("packageValue", "v")
        assertEquals(false, engine.sendToAndroidChannel("qqPay", "not an object"))
        assertEquals(null, engine.sendToAndroidChannel("qqPay", JSONObject().put("appId", "1")))

        install(OpenApiFactory.QQ_PACKAGE)
        assertEquals(true, engine.sendToAndroidChannel("qqPay", pay))
        val walletAnswer = shadowOf(app).nextStartedActivity
        assertEquals("qwalletYOUR_QQ_APP_ID", walletAnswer.data!!.scheme)

        Robolectric.buildActivity(MainActivity::class.java).setup().newIntent(walletAnswer)
        val sent = engine.dartExecutor.sentToDart("com.sydalix.sagame.AndroidChannel").last()
        val answer = io.flutter.plugin.common.JSONMessageCodec.INSTANCE.decodeMessage(sent as java.nio.ByteBuffer) as JSONObject
        assertEquals(-1, answer.getInt("code"))
        assertEquals("unpaid", answer.getString("msg"))
        assertFalse(answer.has("data"))
    }

    @Test
    fun screenAndPageControl() {
        val engine = appEngine()
        engine.sendToAndroidChannel("hideSystemUI")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            activity.window.insetsController!!.systemBarsBehavior
        )

        val before = activity.supportFragmentManager.findFragmentById(R.id.flutter_container_main)
        engine.sendToAndroidChannel("reattach")
        val after = activity.supportFragmentManager.findFragmentById(R.id.flutter_container_main)
        assertTrue(after is FlutterFragment)
        assertNotSame(before, after)

        engine.sendToAndroidChannel("openPage", JSONObject().put("routePath", "/detail").put("type", "2"))
        val page = shadowOf(app).nextStartedActivity
        assertEquals(FlutterActivity::class.java.name, page.component!!.className)
        assertEquals("/detail/2", page.getStringExtra(FlutterActivity.EXTRA_INITIAL_ROUTE))
        assertTrue(page.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val apk = java.io.File(app.cacheDir, "update.apk").apply { writeText("apk") }
        engine.sendToAndroidChannel("installApk", apk.absolutePath)
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("com.sydalix.sagame.appFileProvider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
    }
}
