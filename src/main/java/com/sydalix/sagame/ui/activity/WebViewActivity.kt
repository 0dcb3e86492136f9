package com.sydalix.sagame.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.sydalix.sagame.R
import com.sydalix.sagame.databinding.ActivityWebviewBinding

/**
 * Shows a web page whose address comes from the launching intent's url extra, and closes when the
 * back view is clicked.
 */
class WebViewActivity : AppCompatActivity() {

    lateinit var dataBinding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        intent?.let {
            val url = it.extras?.getString("url")
            // A missing extra or an empty string skips loading and leaves the page blank; this
            // check is what makes the !! below safe from null.
            if (!TextUtils.isEmpty(url)) {
                dataBinding.webView.loadUrl(url!!)
            }
        }
        dataBinding.back.setOnClickListener { finish() }
    }
}
