package util

import android.view.View
import android.text.style.ClickableSpan

/** A clickable piece of text that runs [onClick] when tapped. */
class ClickableLinkSpan(private val onClick: (View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick.invoke(widget)
    }
}
