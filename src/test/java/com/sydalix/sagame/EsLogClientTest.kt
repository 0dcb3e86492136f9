package com.sydalix.sagame

import com.blankj.utilcode.util.SPUtils
import com.sydalix.sagame.server.LogCollector
import java.net.ServerSocket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EsLogClientTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val collector = LogCollector()

    private fun pending(event: String) = EsLogDatabase.get(app).queryPending(2000).count { it.event == event }

    private fun waitFor(seconds: Int, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        return condition()
    }

    @After
    fun stop() {
        // the retry loop runs on in this JVM: nothing is left for it, and it stays on this machine
        EsLogDatabase.get(app).queryPending(2000).forEach { EsLogDatabase.get(app).delete(it.id) }
        collector.stop()
        System.setProperty(EsLogClient.ENDPOINT_SETTING, "http://127.0.0.1:9/v1/logs")
    }

    @Test
    fun rowsKeptBeforeConsentArePostedByTheRetryLoopAndLeaveTheQueue() {
        collector.start()
        System.setProperty(EsLogClient.ENDPOINT_SETTING, collector.endpoint)
        SPUtils.getInstance().put("initMethod", false)
        EsLogClient.log(app, "queued_event", JSONObject().put("k", 1))
        assertTrue(waitFor(5) { pending("queued_event") == 1 })
        assertTrue(collector.received.isEmpty())

        SPUtils.getInstance().put("initMethod", true)
        EsLogClient.startRetryLoop(app)
        assertTrue(waitFor(20) { collector.received.any { it.getString("event") == "queued_event" } })
        assertTrue(waitFor(5) { pending("queued_event") == 0 })
        val row = collector.received.first { it.getString("event") == "queued_event" }
        assertEquals(1, row.getJSONObject("params").getInt("k"))
        assertEquals("demo-game-api", row.getString("service"))
    }

    @Test
    fun afterConsentALogIsPostedAtOnceAndAFailedPostIsKept() {
        collector.start()
        System.setProperty(EsLogClient.ENDPOINT_SETTING, collector.endpoint)
        SPUtils.getInstance().put("initMethod", true)
        EsLogClient.log(app, "direct_event", JSONObject())
        assertTrue(waitFor(5) { collector.received.any { it.getString("event") == "direct_event" } })
        assertEquals(0, pending("direct_event"))

        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        System.setProperty(EsLogClient.ENDPOINT_SETTING, "http://127.0.0.1:$closedPort/v1/logs")
        EsLogClient.log(app, "failed_event", JSONObject())
        assertTrue(waitFor(5) { pending("failed_event") == 1 })
    }
}
