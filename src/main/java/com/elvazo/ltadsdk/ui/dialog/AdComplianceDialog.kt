/*
 * Opens a titled web page in its own activity that finishes when touched outside its window.
 * Callers go through Launcher.launch, which stores the title and URL extras, limits the intent to
 * the app's own package and adds FLAG_ACTIVITY_NEW_TASK so a non-activity context can start it.
 * onCreate finishes at once when the URL is empty; otherwise the given title shows until the web
 * view reports a page title.
 */
package com.elvazo.ltadsdk.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.ui.view.AdWebView

internal class AdComplianceDialog : Activity() {

    companion object Launcher {
        fun launch(context: Context, title: String, url: String) {
            val intent = Intent(context, AdComplianceDialog::class.java)
            intent.setPackage(context.packageName)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var titleView: TextView? = null
    private var webView: AdWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title: String? = intent.getStringExtra("title")
        val url: String? = intent.getStringExtra("url")
        // The check comes before setContentView, so an empty URL never inflates the layout.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        setContentView(R.layout.ltad_dialog_compliance)
        titleView = findViewById(R.id.syad_tv_title)
        // A null title extra leaves the label empty until the page reports its own title.
        titleView?.text = title

        findViewById<ImageView>(R.id.syad_iv_close).setOnClickListener {
            finish()
        }

        webView = findViewById(R.id.syad_webview)
        webView?.setListener(object : AdWebView.TitleListener {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                titleView?.text = pageTitle
            }
        })


        webView?.let {
            // The earlier empty check makes url non-null here.
            it.loadUrl(url!!)
        }

        setFinishOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
    }

}
