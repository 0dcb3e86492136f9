package util

import android.content.Context
import android.content.Intent
import com.sydalix.sagame.ui.activity.WebViewActivity

/** Opens a page (a web or asset URL) in WebViewActivity. */
object WebPageOpener {
    fun open(context: Context, url: String) {
        context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url))
    }
}
