/*
 * Shows a page in an activity under a caller-given title. Launcher.start packs the "title" and
 * "url" extras and starts it as a new task. The title view shows the passed title until the
 * AdWebView reports a page title, which then replaces it. The window closes through the close
 * button or a touch outside it.
 */
package com.sy.adsdk.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sy.adsdk.R
import com.sy.adsdk.ui.view.AdWebView

/**
 * 合规弹窗
 */
class AdComplianceDialog : Activity() {

    private var titleView: TextView? = null
    private var webView: AdWebView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        // The check comes before setContentView, so an empty URL inflates nothing and leaves both
        // fields null.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        setContentView(R.layout.syad_dialog_compliance)

        titleView = findViewById(R.id.syad_tv_title)
        titleView?.text = title

        findViewById<ImageView>(R.id.syad_iv_close).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        webView = findViewById(R.id.syad_webview)
        webView?.setListener(object : AdWebView.TitleListener {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // This overwrites the caller-supplied title each time the page reports one.
                titleView?.text = title
            }
        })

        webView?.loadUrl(url!!)

        // A touch outside the window bounds finishes the activity, the same as the close button.
        setFinishOnTouchOutside(true)
    }

    public override fun onStart() {
        super.onStart()
    }

    companion object Launcher {
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, AdComplianceDialog::class.java)
            // setPackage limits the intent to this app's own package.
            intent.setPackage(context.packageName)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, for
            // example an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
