package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class OpenNetworkOkHttpServiceImplTest {
    private fun request(url: String, body: OpenRequestBody?) = OpenHostRequest(
        url, if (body == null) "GET" else "POST", OpenNetHeaders.Builder().addHeader("X-Open", "1").addHeader("X-Open", "2").build(),
        body, 2000, 2000, 2000
    )

    @Test
    fun requestGoesThroughOkHttpWithHeadersAndBodyAndFailureBecomesMinusOne() {
        var seen = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/oauth") { ex ->
            seen = ex.requestHeaders["X-Open"].toString() + " " + ex.requestHeaders.getFirst("Content-Type") +
                " " + ex.requestBody.readBytes().decodeToString()
            val out = "{\"ok\":true}".toByteArray()
            ex.responseHeaders.add("X-Answer", "yes")
            ex.sendResponseHeaders(201, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}/oauth"
        try {
            val body = object : OpenRequestBody {
                override fun contentType() = "application/json"
                override fun length() = 7L
                override fun writeTo(out: OutputStream) = out.write("{\"a\":1}".toByteArray())
            }
            val response = OpenNetworkOkHttpServiceImpl().newCall(request(url, body)).execute()
            assertEquals(201, response.code)
            assertEquals("yes", response.headers.getValue("X-Answer"))
            assertEquals("{\"ok\":true}", response.body.stream.use { it.readBytes().decodeToString() })
            assertEquals("[1, 2] application/json {\"a\":1}", seen)
        } finally {
            server.stop(0)
        }

        val failed = OpenNetworkOkHttpServiceImpl().newCall(request(url, null)).execute()
        assertEquals(-1, failed.code)
        assertNotNull(failed.throwable)
    }
}
