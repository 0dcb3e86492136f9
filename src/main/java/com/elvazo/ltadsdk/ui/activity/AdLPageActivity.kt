/*
 * Shows a landing page URL, taken from the "landingpage" extra, in a web view under a title bar
 * that follows each page title. The optional "land_header" extra is parsed as a JSON object into
 * request headers, and its User-Agent entry also replaces the web view's user agent. The back
 * button steps through web history before closing, and the close button finishes at once.
 * onDestroy stops, detaches and destroys the web view.
 */
package com.elvazo.ltadsdk.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.ui.view.AdWebView

import java.util.LinkedHashMap

import org.json.JSONObject

internal class AdLPageActivity : Activity() {

    private lateinit var webView: AdWebView

    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // This must run before setContentView; a failure here is only logged, so the page
            // still opens.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        setContentView(R.layout.ltad_activity_landing_page)

        val url = intent.getStringExtra("landingpage")
        // Finishing here leaves the lateinit fields unset, so the later onDestroy throws on
        // webView and its catch absorbs that.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        titleView = findViewById(R.id.syad_tv_title)
        webView = findViewById(R.id.syad_webview)
        webView.setListener(object : AdWebView.TitleListener {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                titleView.text = pageTitle
            }
        })

        // Extra request headers arrive as a JSON object; a User-Agent entry is also applied to the settings
        val landHeader = intent.getStringExtra("land_header")
        SdkLogger.logIfEnabled("land header: $landHeader")
        if (!TextUtils.isEmpty(landHeader)) {
            try {
                val jsonObject = JSONObject(landHeader!!)
                // LinkedHashMap keeps the JSON key order, and optString turns every value into
                // text, so {"X-Id":5} becomes the header X-Id: 5.
                val map = LinkedHashMap<String, String>()
                jsonObject.keys().forEach {
                    map[it] = jsonObject.optString(it)
                }
                if (map.containsKey("User-Agent")) {
                    val userAgent = map["User-Agent"]
                    if (userAgent != null) {
                        webView.settings.userAgentString = userAgent
                    }
                }
                // The whole map, User-Agent included, is sent as extra headers with this first
                // load only.
                webView.loadUrl(url!!, map)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                webView.loadUrl(url!!)
            }
        } else {
            webView.loadUrl(url!!)
        }
        findViewById<ImageView>(R.id.syad_iv_back).setOnClickListener {
            try {
                // Back walks the page history first, and only leaves the activity once there is
                // nothing to go back to.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                finish()
            }
        }
        findViewById<ImageView>(R.id.syad_iv_close).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        try {
            // The web view is stopped and detached from its parent before destroy(), and its
            // chrome client is cleared first.
            webView.stopLoading();
            webView.webChromeClient = null;
            val webViewParent = webView.parent as ViewGroup?;
            if (webViewParent != null) {
                webViewParent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        } catch (throwable: Throwable) {
            // Teardown failures are ignored
        }
        super.onDestroy();
    }
}
