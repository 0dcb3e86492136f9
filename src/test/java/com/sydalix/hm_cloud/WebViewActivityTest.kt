package com.sydalix.hm_cloud

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun opensTheHomePageWithJavaScriptInTheLayoutsWebView() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        assertEquals("https://www.example.com", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(shadowOf(webView).webViewClient is WebViewActivity.CustomWebViewClient)
    }

    @Test
    fun permissionsAreGrantedOnlyToTheHomeOrigin() {
        val client = WebViewActivity.CustomWebChromeClient()
        val home = Request("HTTPS://WWW.EXAMPLE.COM:8443/path")
        client.onPermissionRequest(home)
        assertArrayEquals(home.resources, home.granted)
        for (other in listOf(Request("http://www.example.com"), Request("https://other.example"), Request(null))) {
            client.onPermissionRequest(other)
            assertTrue(other.denied)
            assertNull(other.granted)
        }
    }

    @Test
    fun httpLinksLoadInTheSameViewOtherSchemesDoNot() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        val client = WebViewActivity.CustomWebViewClient()
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/next"))
        assertEquals("http://localhost/next", shadowOf(webView).lastLoadedUrl)
        assertFalse(client.shouldOverrideUrlLoading(webView, "weixin://pay"))
        assertEquals("http://localhost/next", shadowOf(webView).lastLoadedUrl)
    }

    private class Request(private val url: String?) : PermissionRequest() {
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri? = url?.let { Uri.parse(it) }
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
        override fun grant(resources: Array<String>) { granted = resources }
        override fun deny() { denied = true }
    }
}
