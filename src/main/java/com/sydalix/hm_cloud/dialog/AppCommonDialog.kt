package com.sydalix.hm_cloud.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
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
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.DialogCommonAppBinding

/**
 * The common two-button question of the archive pages (dialog_common_app): a title, a subtitle whose
 * special parts take their own colours, a left and a right button.
 */
class AppCommonDialog : DialogFragment() {
    var title: CharSequence? = null
    var titleColor: Int? = null
    var subTitle: CharSequence? = null
    var subTitleColor: Int? = null
    var specialParts: Map<out String?, Int?>? = null
    var leftBtnText: CharSequence? = null
    var rightBtnText: CharSequence? = null
    var rightBtnColor: Int? = null
    var leftBtnClickListener: View.OnClickListener? = null
    var rightBtnClickListener: View.OnClickListener? = null
    private lateinit var dataBinding: DialogCommonAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The texts and listeners are not kept across recreation, so a recreated instance closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.DialogTheme).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_common_app, container, false)
        return dataBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes?.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.8f
                attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.tvTitle.text = title
        dataBinding.tvTitle.setTextColor(titleColor ?: Color.WHITE)
        showSubTitle()
        leftBtnText?.let { dataBinding.btnLeft.text = it } ?: run { dataBinding.btnLeft.visibility = View.GONE }
        dataBinding.btnRight.text = rightBtnText
        rightBtnColor?.let { dataBinding.btnRight.setTextColor(it) }
        dataBinding.btnRight.isSelected = true
        dataBinding.btnLeft.setOnClickListener(leftBtnClickListener)
        dataBinding.btnRight.setOnClickListener(rightBtnClickListener)
    }

    private fun showSubTitle() {
        val text = subTitle?.toString() ?: run {
            dataBinding.tvSubtitle.visibility = View.GONE
            return
        }
        val builder = SpannableString(text)
        builder.setSpan(ForegroundColorSpan(subTitleColor ?: Color.WHITE), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        specialParts?.forEach { (part, color) ->
            if (part.isNullOrEmpty() || color == null) return@forEach
            var i = text.indexOf(part)
            while (i != -1) {
                builder.setSpan(ForegroundColorSpan(color), i, i + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                i = text.indexOf(part, i + part.length)
            }
        }
        dataBinding.tvSubtitle.text = builder
    }

    class Builder(private val activity: FragmentActivity) {
        private var dialog: AppCommonDialog? = null
        private var title: CharSequence? = null
        private var titleColor: Int? = null
        private var subTitle: CharSequence? = null
        private var subTitleColor: Int? = null
        private var specialParts: Map<out String?, Int?>? = null
        private var leftBtnText: CharSequence? = null
        private var leftBtnClickListener: View.OnClickListener? = null
        private var rightBtnText: CharSequence? = null
        private var rightBtnColor: Int? = null
        private var rightBtnClickListener: View.OnClickListener? = null

        fun setTitle(title: CharSequence?, titleColor: Int? = null) = apply {
            this.title = title
            this.titleColor = titleColor
        }

        fun setSubTitle(subTitle: CharSequence?, subTitleColor: Int? = null) = apply {
            this.subTitle = subTitle
            this.subTitleColor = subTitleColor
        }

        fun setSpecialParts(parts: Map<out String?, Int?>) = apply { this.specialParts = parts }

        fun setLeftButton(leftBtnText: CharSequence?, leftBtnClickListener: View.OnClickListener? = null) = apply {
            this.leftBtnText = leftBtnText
            this.leftBtnClickListener = leftBtnClickListener
        }

        fun setRightButton(
            rightBtnText: CharSequence?, rightBtnColor: Int? = null,
            rightBtnClickListener: View.OnClickListener? = null,
        ) = apply {
            this.rightBtnText = rightBtnText
            this.rightBtnColor = rightBtnColor
            this.rightBtnClickListener = rightBtnClickListener
        }

        fun build(): Builder {
            dialog = AppCommonDialog().also {
                it.title = title
                it.titleColor = titleColor
                it.subTitle = subTitle
                it.subTitleColor = subTitleColor
                it.specialParts = specialParts
                it.leftBtnText = leftBtnText
                it.leftBtnClickListener = leftBtnClickListener
                it.rightBtnText = rightBtnText
                it.rightBtnColor = rightBtnColor
                it.rightBtnClickListener = rightBtnClickListener
            }
            return this
        }

        fun show(tag: String? = AppCommonDialog::class.java.simpleName) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isDestroyed) {
                LogUtils.e("FragmentManager has been destroyed")
                return
            }
            val ft = fragmentManager.beginTransaction()
            fragmentManager.findFragmentByTag(tag)?.let { ft.show(it).commitAllowingStateLoss() }
                ?: dialog?.let { ft.add(it, tag).commitAllowingStateLoss() }
        }
    }

    companion object {
        fun hideDialog(activity: FragmentActivity, tag: String? = AppCommonDialog::class.java.simpleName) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isDestroyed) {
                LogUtils.e("FragmentManager has been destroyed")
                return
            }
            (fragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dismissAllowingStateLoss()
        }
    }
}
