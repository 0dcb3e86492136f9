/*
 * Shows the page named by the "landingpage" intent extra in an AdWebView, and the title bar
 * follows each page title the view reports. An optional "land_header" extra holds a JSON object
 * whose values become HTTP headers for the first load, and a "User-Agent" entry also sets the
 * WebView's user agent. The back button walks the WebView history before it closes the activity,
 * while the close button finishes it at once. onDestroy detaches and destroys the WebView.
 */
package com.sy.adsdk.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sy.adsdk.R
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.ui.view.AdWebView
import org.json.JSONObject
import java.util.LinkedHashMap

class AdLPageActivity : Activity() {

    private lateinit var webView: AdWebView
    private lateinit var titleView: TextView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // requestWindowFeature has to run before setContentView. A failure here is only
            // logged, and the layout still loads.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Throwable) {
            Logger.logException(e)
        }

        setContentView(R.layout.syad_activity_landing_page)
        val url = intent.getStringExtra("landingpage")
        // With a null or empty URL the activity finishes before either lateinit field is assigned.
        // The catch in onDestroy then absorbs the UninitializedPropertyAccessException from
        // reading webView.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        titleView = findViewById(R.id.syad_tv_title)

        webView = findViewById(R.id.syad_webview)
        webView.setListener(object : AdWebView.TitleListener {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                titleView.text = title
            }
        })
        val headerExtra = intent.getStringExtra("land_header")
        Logger.log("land header: $headerExtra")
        if (!TextUtils.isEmpty(headerExtra)) {
            try {
                // Each key is copied with optString, so non-string values arrive as text. For
                // example, {"Referer":"a","X-Id":5} yields the headers Referer=a and X-Id=5.
                val header = JSONObject(headerExtra!!)
                val headerMap: MutableMap<String?, String?> = LinkedHashMap()
                val keys: Iterator<String> = header.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = header.optString(key)
                    headerMap[key] = value
                }
                // The User-Agent entry is not removed from the map, so it is also sent as an
                // ordinary request header.
                if (headerMap.containsKey("User-Agent")) {
                    val ua = headerMap["User-Agent"]
                    if (ua != null) {
                        webView.settings.userAgentString = ua
                    }
                }

                webView.loadUrl(url!!, headerMap)
            } catch (e: Throwable) {
                Logger.logException(e)
                webView.loadUrl(url!!)
            }
        } else {
            webView.loadUrl(url!!)
        }


        findViewById<ImageView>(R.id.syad_iv_back).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // The activity finishes only when back() returns false.
                if (!webView.back()) {
                    this@AdLPageActivity.finish()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        findViewById<ImageView>(R.id.syad_iv_close).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    public override fun onDestroy() {
        try {
            // The WebView is stopped, unhooked and removed from its parent before destroy(). Any
            // error is swallowed so that super.onDestroy still runs.
            webView.stopLoading()
            webView.setWebChromeClient(null)

            val parent = webView.getParent() as ViewGroup?
            if (parent != null) {
                parent.removeView(webView)
            }
            webView.removeAllViews()
            webView.destroy()
        } catch (e: Throwable) {
        }
        super.onDestroy()
    }
}
