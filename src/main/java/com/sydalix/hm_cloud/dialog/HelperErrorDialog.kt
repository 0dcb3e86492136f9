/*
 * Shows a full-screen, immersive error dialog with a title, a colored subtitle, content text and
 * up to two buttons, all taken from public fields. Callers fill those fields through the nested
 * Builder, call build() to create the fragment, then call show() to add it to the activity's
 * FragmentManager under a tag. hideDialog later looks up the same tag and dismisses the dialog.
 * When the view is created, the window's system bars are hidden and the show* helpers copy each
 * field into the data-bound layout before the click listeners are attached. onCreateDialog,
 * onStart and onResume each adjust the window so it stays centered, dimmed and free of system
 * bars.
 */
package com.sydalix.hm_cloud.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import compat.CutoutModeHelper
import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.DialogErrorHelperBinding

/**
 * The fields are read only in onCreateDialog and onViewCreated, so they must be set before the
 * fragment is added; later changes do not reach the views.
 */
class HelperErrorDialog : DialogFragment() {
    // 标题
    var title: CharSequence? = null

    // 标题颜色
    var titleColor: Int? = null

    // 副标题
    var subTitle: CharSequence? = null

    // 副标题颜色
    var subTitleColor: Int? = null

    // 附属内容
    var content: CharSequence? = null

    // 内容特殊颜色
    var specialColor: Int? = null

    // 特殊内容
    var specialParts: Map<String, Int>? = null

    // 左按钮文案
    var leftBtnText: CharSequence? = null

    // 右按钮文案
    var rightBtnText: CharSequence? = null
    /**
     * When null, the right button keeps the text color from the layout.
     */
    var rightBtnColor: Int? = null
    /**
     * Both listeners are passed straight to setOnClickListener, so null clears any listener on
     * that button.
     */
    var rightBtnClickListener: View.OnClickListener? = null
    var leftBtnClickListener: View.OnClickListener? = null
    /**
     * Read once in onCreateDialog; it controls both cancel on outside touch and general
     * cancelability.
     */
    var enableCancel = false

    /** 右按钮背景  */
    @DrawableRes
    var rightBtnBg: Int? = null
    /**
     * Assigned in onCreateView, so every show* helper below depends on that having run first.
     */
    private lateinit var dataBinding: DialogErrorHelperBinding

    /**
     * A null titleColor falls back to white text.
     */
    private fun showTitle() {
        dataBinding.tvTitle.text = title
        dataBinding.tvTitle.setTextColor(titleColor ?: Color.WHITE)
    }

    /**
     * The whole subtitle gets one base color span; each key of specialParts is then colored at
     * every place it occurs. Example: "Error code 404, code" with {"code" to red} gets red spans
     * at 6..10 and 16..20, layered over the base color.
     */
    private fun showSubTitle() {
        if (subTitle != null) {
            val ss = subTitle.toString()
            val builder =
                SpannableString(ss)
            val start = 0
            val end = start + ss.length
            // Used when no subtitle color was given.
            val color = subTitleColor ?: Color.parseColor("#FFC6EC4B")
            builder.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Copied into a local so the mutable field can be smart-cast to non-null.
            val specialMap = specialParts
            if (specialMap != null) {
                for (entry: Map.Entry<String, Int> in specialMap.entries) {
                    val s = entry.key
                    var i = 0
                    // Despite its name, this map value is used as the color of the span, not as an
                    // index.
                    val specialStartIndex = entry.value
                    while (i != -1) {
                        // Case-sensitive search that starts at the end of the previous match and
                        // returns -1 once no more matches remain, which ends the loop.
                        i = ss.indexOf(string = s, startIndex = i, ignoreCase = false)
                        if (i != -1) {
                            val specialStart = i
                            val specialEnd = specialStart + s.length
                            builder.setSpan(
                                ForegroundColorSpan(specialStartIndex),
                                specialStart,
                                specialEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // Continuing from the match end keeps matches from overlapping, so
                            // "aa" in "aaa" is colored only once, at 0..2.
                            i = specialEnd
                        }
                    }
                }
            }
            dataBinding.tvSubtitle.text = builder
        } else {
            // A null subtitle removes its row from the layout instead of showing empty text.
            dataBinding.tvSubtitle.visibility = View.GONE
        }
    }

    private fun showContent() {
        dataBinding.tvContent.text = content
    }

    /**
     * Left button text is optional; without it the button is removed entirely.
     */
    private fun showLeftBtn() {
        leftBtnText?.let {
            dataBinding.btnLeft.text = it
        } ?: run {
            dataBinding.btnLeft.visibility = View.GONE
        }
    }

    /**
     * The right button is always visible, even when its text is null.
     */
    private fun showRightBtn() {
        dataBinding.btnRight.text = rightBtnText
        rightBtnBg?.let {
            dataBinding.btnRight.background =
                AppCompatResources.getDrawable(dataBinding.btnRight.context, it)
        }
        rightBtnColor?.let {
            dataBinding.btnRight.setTextColor(it)
        }
        // Puts the button in the selected state, which a state-list background or text color can
        // react to.
        dataBinding.btnRight.isSelected = true
    }

    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // enableCancel is read here, so changing it after the dialog exists has no effect.
        return Dialog(requireContext(), R.style.DialogTheme).apply {
            setCanceledOnTouchOutside(enableCancel)
            setCancelable(enableCancel)
            // 拦截返回键
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The dialog already exists here because DialogFragment builds it in onCreateDialog before
        // it asks for the view.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Not attached to the container; DialogFragment installs the returned root as the dialog's
        // content itself.
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_error_helper,
            container,
            false
        )
        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the bars hide again when the dialog comes back to the
        // foreground.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Runs after the window has its content, so these layout params apply to the visible dialog:
     * centered, wrap-content size, 0.8 dim and fullscreen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes?.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.8f
                flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                // Writing the edited params back through the setter is what pushes them to the
                // window.
                attributes = this
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the window extend into the screen area and hides both status and navigation bars
        // through the compat insets controller.
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            val controller = WindowCompat.getInsetsController(this, decorView)
            controller.hide(WindowInsetsCompat.Type.statusBars())
            // 隐藏底部导航
            controller.hide(WindowInsetsCompat.Type.navigationBars())

            // CutoutModeHelper is only called on API 28 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                CutoutModeHelper.setCutoutMode(
                    attributes,
                    1
                )
            }
        }
        // The helpers run after the window setup and before the listeners are attached; each one
        // reads its field only once.
        showTitle()
        showSubTitle()
        showContent()
        showLeftBtn()
        showRightBtn()
        dataBinding.btnLeft.setOnClickListener(leftBtnClickListener)
        dataBinding.btnRight.setOnClickListener(rightBtnClickListener)
    }

    /**
     * Holds its own copy of every setting until build() copies them into a new dialog;
     * specialColor starts as red.
     */
    class Builder(private val activity: FragmentActivity) {
        private var appCommonDialog: HelperErrorDialog? = null
        private var title: CharSequence? = null
        private var titleColor: Int? = null
        private var subTitle: CharSequence? = null
        private var subTitleColor: Int? = null
        private var content: CharSequence? = null
        private var specialColor = Color.RED
        private var specialParts: Map<String, Int>? = null
        private var leftBtnText: CharSequence? = null
        private var rightBtnText: CharSequence? = null
        private var rightBtnColor: Int? = null
        private var rightBtnClickListener: View.OnClickListener? = null
        private var leftBtnClickListener: View.OnClickListener? = null
        private var enableCancel = false

        /** 右按钮背景  */
        @DrawableRes
        private var rightBtnBg: Int? = null
        /**
         * Each setter returns the Builder so calls can be chained, and a null color argument
         * leaves the dialog's own fallback in effect.
         */
        fun setTitle(title: CharSequence?, titleColor: Int? = null): Builder {
            this.title = title
            this.titleColor = titleColor
            return this
        }

        fun setSubTitle(subTitle: CharSequence?, subTitleColor: Int? = null): Builder {
            this.subTitle = subTitle
            this.subTitleColor = subTitleColor
            return this
        }

        fun setSpecialColor(@ColorInt specialColor: Int): Builder {
            this.specialColor = specialColor
            return this
        }

        /**
         * The map keys are substrings to find in the subtitle and the values are color ints.
         */
        fun setSpecialParts(parts: Map<String, Int>): Builder {
            this.specialParts = parts
            return this
        }

        fun setSubContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        fun setLeftButton(
            leftBtnText: CharSequence?,
            leftBtnClickListener: View.OnClickListener? = null,
        ): Builder {
            this.leftBtnText = leftBtnText
            this.leftBtnClickListener = leftBtnClickListener
            return this
        }

        fun setRightButton(
            rightBtnText: CharSequence?, rightBtnColor: Int? = null,
            rightBtnClickListener: View.OnClickListener? = null,
        ): Builder {
            this.rightBtnText = rightBtnText
            this.rightBtnColor = rightBtnColor
            this.rightBtnClickListener = rightBtnClickListener
            return this
        }

        fun setRightButtonBg(@DrawableRes rightBtnBg: Int): Builder {
            this.rightBtnBg = rightBtnBg
            return this
        }

        fun setEnableCancel(enableCancel: Boolean): Builder {
            this.enableCancel = enableCancel
            return this
        }

        /**
         * Each call creates a fresh HelperErrorDialog and replaces the one from an earlier call,
         * so setters used after build() take effect only after build() is called again.
         */
        fun build(): Builder {
            appCommonDialog = HelperErrorDialog().apply {
                title = this@Builder.title
                titleColor = this@Builder.titleColor
                subTitle = this@Builder.subTitle
                subTitleColor = this@Builder.subTitleColor
                subTitle = this@Builder.subTitle
                content = this@Builder.content
                leftBtnText = this@Builder.leftBtnText
                rightBtnText = this@Builder.rightBtnText
                rightBtnBg = this@Builder.rightBtnBg
                rightBtnColor = this@Builder.rightBtnColor
                leftBtnClickListener = this@Builder.leftBtnClickListener
                rightBtnClickListener = this@Builder.rightBtnClickListener
                enableCancel = this@Builder.enableCancel
                specialColor = this@Builder.specialColor
                specialParts = this@Builder.specialParts
            }
            return this
        }

        /**
         * If a fragment already carries the tag, it is shown again instead of a second one being
         * added. If none does and build() was never called, nothing is added.
         * commitAllowingStateLoss avoids throwing when the activity state has already been saved.
         */
        fun show(tag: String? = HelperErrorDialog::class.java.simpleName) {
            val fragmentManager = activity.supportFragmentManager
            if (!fragmentManager.isDestroyed) {
                val ft = fragmentManager.beginTransaction()
                fragmentManager.findFragmentByTag(tag)?.let {
                    ft.show(it).commitAllowingStateLoss()
                } ?: appCommonDialog?.let { ft.add(it, tag).commitAllowingStateLoss() }
            } else {
                LogUtils.e("FragmentManager has been destroyed")
            }
        }
    }

    companion object {
        /**
         * 隐藏dialog
         *
         * @param activity
         * @param tag
         */
        fun hideDialog(activity: FragmentActivity, tag: String? = HelperErrorDialog::class.java.simpleName) {
            // Looks up the fragment by the same default tag that show() uses; a missing tag leaves
            // nothing to dismiss, and dismissAllowingStateLoss also works after the state has been
            // saved.
            val fragmentManager = activity.supportFragmentManager
            if (!fragmentManager.isDestroyed) {
                val dialogFragment = fragmentManager.findFragmentByTag(
                    tag
                ) as DialogFragment?
                dialogFragment?.dismissAllowingStateLoss()
            } else {
                LogUtils.e("FragmentManager has been destroyed")
            }
        }
    }
}
