package com.sydalix.gmcg_flutter.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.sydalix.gmcg_flutter.gmcg_flutter.R
import java.lang.ref.WeakReference

/**
 * Confirmation dialog of the game screen: a title and two buttons.
 */
class AppCommonDialog private constructor(context: Context, private val builder: Builder) : Dialog(context) {

    init {
        (context as? Activity)?.let { setOwnerActivity(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gmcg_dialog_app_common)
        findViewById<TextView>(R.id.gmcg_dialog_title).text = builder.title
        findViewById<TextView>(R.id.gmcg_dialog_negative).apply {
            text = builder.negativeText
            setOnClickListener { builder.negativeListener?.invoke(this@AppCommonDialog) }
        }
        findViewById<TextView>(R.id.gmcg_dialog_positive).apply {
            text = builder.positiveText
            setOnClickListener { builder.positiveListener?.invoke(this@AppCommonDialog) }
        }
    }

    override fun show() {
        super.show()
        showing = WeakReference(this)
    }

    class Builder(private val context: Context) {
        internal var title = ""
        internal var negativeText = ""
        internal var positiveText = ""
        internal var negativeListener: ((AppCommonDialog) -> Unit)? = null
        internal var positiveListener: ((AppCommonDialog) -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setNegativeButton(text: String, listener: (AppCommonDialog) -> Unit) = apply {
            negativeText = text
            negativeListener = listener
        }

        fun setPositiveButton(text: String, listener: (AppCommonDialog) -> Unit) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun build() = AppCommonDialog(context, this)
    }

    companion object {
        private var showing: WeakReference<AppCommonDialog>? = null

        /** Dismisses the dialog shown over this activity, if any. */
        @JvmStatic
        fun dismissDialog(activity: Activity) {
            val dialog = showing?.get() ?: return
            if (dialog.ownerActivity == activity) {
                dialog.dismiss()
            }
        }
    }
}
