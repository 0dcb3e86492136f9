/*
 * Shows a web page full screen and keeps the screen on. onCreate hides the system bars, inflates
 * the layout and calls initView. initView configures a JavaScript-enabled WebView with zoom and
 * wide-viewport support, then loads HOME_URL. The two nested clients keep http and https
 * navigation inside this WebView and grant web permission requests only to pages whose scheme and
 * host match HOME_URL.
 */
package com.sydalix.hm_cloud

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

private const val HOME_URL = "https://www.example.com"

class WebViewActivity : AppCompatActivity() {

    private var mWebView: WebView? = null
    private var viewConfig: ViewConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides both status and navigation bars for full-screen display.
        ImmersionBar.with(this, false).apply {
            fullScreen(true)
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewConfig = ViewConfiguration.get(this)
        setContentView(R.layout.activity_webview)
        initView()
    }

    private fun initView() {
        mWebView = findViewById(R.id.webview)
        val settings = mWebView?.settings
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        settings?.databaseEnabled = true
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        // Blocks http subresources on https pages.
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings!!.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.setDisplayZoomControls(false)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        mWebView?.webViewClient = CustomWebViewClient()
        mWebView?.webChromeClient = CustomWebChromeClient()
        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mWebView?.loadUrl(HOME_URL)
    }

    class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Both http and https links match this prefix and are loaded here; returning true
            // marks them handled, while false leaves other schemes to WebView's default handling.
            return if (url.startsWith("http")) {
                view.loadUrl(url)
                true
            } else {
                false
            }
        }
    }

    class CustomWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }

        override fun onPermissionRequest(request: PermissionRequest) {
            val origin = request.origin
            val home = Uri.parse(HOME_URL)
            // Only scheme and host are compared, so any page on that host receives every resource
            // it asks for; a null origin or any other origin is denied.
            if (origin != null &&
                origin.scheme.equals(home.scheme, ignoreCase = true) &&
                origin.host.equals(home.host, ignoreCase = true)
            ) {
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }
    }
}
