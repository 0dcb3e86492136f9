package com.elvazo.ltadsdk.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebView of landing pages and compliance pages: JavaScript and DOM storage on, links opened
 * inside, and the page title handed to the TitleListener.
 */
class AdWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    interface TitleListener {
        fun onReceivedTitle(view: WebView?, pageTitle: String?)
    }

    private var titleListener: TitleListener? = null

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                titleListener?.onReceivedTitle(view, title)
            }
        }
    }

    fun setListener(listener: TitleListener?) {
        titleListener = listener
    }
}
