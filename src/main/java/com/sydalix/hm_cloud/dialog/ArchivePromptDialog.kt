/*
 * Shows a centered modal with a title, two optional subtitles and one button, configured through
 * the nested Builder. The Builder collects settings, build() copies them into the public fields of
 * a new dialog instance, and show() adds that instance to the activity's fragment manager under a
 * tag, or shows again one already registered there. Once the view is inflated, onViewCreated
 * pushes each field into the bound views and hides the system bars; hideDialog later dismisses the
 * fragment found by the same tag. Settings live only in plain fields, so they do not survive
 * recreation.
 */
package com.sydalix.hm_cloud.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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
import com.sydalix.hm_cloud.databinding.DialogArchiveBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ArchivePromptDialog : DialogFragment() {
    /**
     * Filled by Builder.build() before the fragment is added; null texts leave views empty or
     * hidden, and null colors fall back to defaults in the show methods.
     */
    var title: CharSequence? = null
    var titleColor: Int? = null
    var subTitleA: CharSequence? = null
    var subTitleColorA: Int? = null
    var subTitleB: CharSequence? = null
    var subTitleColorB: Int? = null
    var centerBtnText: CharSequence? = null
    @DrawableRes
    var centerBtnBg: Int? = null
    var centerBtnColor: Int? = null
    var centerBtnClickListener: View.OnClickListener? = null
    /**
     * Drives the outside-touch and cancelable flags in onCreateDialog; false by default, so only
     * code such as hideDialog closes the dialog.
     */
    var enableCancel = false

    /**
     * Setters only store values here and each returns the same Builder for chaining.
     */
    class Builder(private val activity: FragmentActivity) {
        private var title: CharSequence? = null
        private var titleColor: Int? = null
        private var subTitleA: CharSequence? = null
        private var subTitleColorA: Int? = null
        private var subTitleB: CharSequence? = null
        private var subTitleColorB: Int? = null
        private var centerBtnText: CharSequence? = null
        @DrawableRes
        private var centerBtnBg: Int? = null
        private var centerBtnColor: Int? = null
        private var centerBtnClickListener: View.OnClickListener? = null
        private var enableCancel = false

        /**
         * Stays null until build() runs, and show() adds nothing while it is null, so build() must
         * come before show(); setters called after build() do not reach the created instance.
         */
        private var appCommonDialog: ArchivePromptDialog? = null

        /**
         * Each call creates a new instance and replaces any earlier one kept by this Builder.
         */
        fun build(): Builder {
            appCommonDialog = ArchivePromptDialog().also {
                it.title = title
                it.titleColor = titleColor
                it.subTitleA = subTitleA
                it.subTitleColorA = subTitleColorA
                it.subTitleB = subTitleB
                it.subTitleColorB = subTitleColorB
                it.centerBtnText = centerBtnText
                it.centerBtnBg = centerBtnBg
                it.centerBtnColor = centerBtnColor
                it.centerBtnClickListener = centerBtnClickListener
                it.enableCancel = enableCancel
            }
            return this
        }

        fun setTitle(title: CharSequence?, titleColor: Int? = null): Builder {
            this.title = title
            this.titleColor = titleColor

            return this
        }

        fun setSubTitleaA(subTitleA: CharSequence?, subTitleColorA: Int? = null): Builder {
            this.subTitleA = subTitleA
            this.subTitleColorA = subTitleColorA

            return this
        }

        fun setSubTitleaB(subTitleB: CharSequence?, subTitleColorB: Int? = null): Builder {
            this.subTitleB = subTitleB
            this.subTitleColorB = subTitleColorB

            return this
        }

        fun setCenterButton(
            centerBtnText: CharSequence?,
            centerBtnColor: Int? = null,
            centerBtnClickListener: View.OnClickListener? = null
        ): Builder {
            this.centerBtnText = centerBtnText
            this.centerBtnColor = centerBtnColor
            this.centerBtnClickListener = centerBtnClickListener

            return this
        }

        fun setCenterButtonBg(@DrawableRes centerBtnBg: Int): Builder {
            this.centerBtnBg = centerBtnBg

            return this
        }

        fun setEnableCancel(enableCancel: Boolean): Builder {
            this.enableCancel = enableCancel

            return this
        }

        /**
         * The default tag is the class's simple name, the same default hideDialog uses, so both
         * find the same fragment unless one custom tag is passed to both.
         */
        fun show(tag: String? = ArchivePromptDialog::class.java.simpleName) {
            val fragmentManager = activity.supportFragmentManager
            // On a destroyed manager no transaction is started and the call only logs.
            if (!fragmentManager.isDestroyed) {
                val transaction = fragmentManager.beginTransaction()
                val preFragment = fragmentManager.findFragmentByTag(tag)
                // If a fragment already holds this tag it is shown again instead of a second one
                // being added, so the newly built instance and its settings go unused in that
                // case.
                if (preFragment != null) {
                    transaction.show(preFragment)
                        .commitAllowingStateLoss()
                } else {
                    appCommonDialog?.let {
                        // commitAllowingStateLoss does not throw when the activity has already
                        // saved its state.
                        transaction.add(it, tag)
                            .commitAllowingStateLoss()
                    }
                }
            } else {
                LogUtils.e("FragmentManager has been destroyed")
            }
        }
    }

    /**
     * Assigned in onCreateView; onViewCreated and the show methods read it, so they must not run
     * before the view exists.
     */
    private lateinit var dataBinding: DialogArchiveBinding

    companion object {
        fun hideDialog(
            activity: FragmentActivity,
            tag: String? = ArchivePromptDialog::class.java.simpleName
        ) {
            val fragmentManager = activity.supportFragmentManager
            if (!fragmentManager.isDestroyed) {
                // A missing tag gives null and nothing happens; a fragment under the tag must be a
                // DialogFragment for the cast to succeed.
                val dialog = fragmentManager.findFragmentByTag(tag) as DialogFragment?
                dialog?.dismissAllowingStateLoss()
            } else {
                LogUtils.e("FragmentManager has been destroyed")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The texts and listeners are not kept across recreation, so a recreated instance closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建一个Dialog
        val dialog = Dialog(requireContext(), R.style.DialogTheme)
        dialog.setCanceledOnTouchOutside(enableCancel)
        dialog.setCancelable(enableCancel)
        // Back presses are consumed here before default handling, so the back key never closes the
        // dialog even when enableCancel is true; other keys pass through.
        dialog.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    true
                }

                else -> {
                    false
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before inflation so the window starts without the status bar; onStart adds the same
        // flag again to the attributes it rewrites.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_archive,
            container,
            false
        )
        val view = dataBinding.root

        return view
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        val decorView = dialog?.window?.decorView
        // Reapplied on every resume so the bars stay hidden after the window comes back to the
        // front; the sticky immersive flag lets a swipe reveal them only briefly.
        decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Reports the resume to the analytics tracker once the bars are set.
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        // The attributes are read, edited and assigned back at the end; that assignment is what
        // makes the window apply the new gravity, size, dim and flags.
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // Wrapping content on both axes sizes the window to the inflated layout, and
        // Gravity.CENTER places it mid-screen.
        params?.width = WindowManager.LayoutParams.WRAP_CONTENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // 设置背景昏暗度
        params?.dimAmount = 0.8f
        if (params != null) {
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        }
        window?.attributes = params
    }

    @SuppressLint("ClickableViewAccessibility")
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide status bar and bottom navigation bar
        dialog?.window?.apply {
            // Lets the window lay out over the whole screen rather than inside the area left by
            // the system bars.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

            val windowInsetsController =
                WindowCompat.getInsetsController(this, this.decorView)

            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            // Display cutout modes exist from API 28 on, hence the check; the short-edges mode
            // lets content extend into a cutout on the short screen edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                CutoutModeHelper.setCutoutMode(
                    attributes,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                )
            }
        }

        // Fields are applied only here, after the binding exists; each show method reads its own
        // fields.
        showTitle()
        showSubTitleA()
        showSubTitleB()
        showCenterBtn()

        // A null listener leaves the button without action, and nothing here dismisses on click,
        // so the listener itself must close the dialog, for example through hideDialog.
        dataBinding.btnConfirm.setOnClickListener(centerBtnClickListener)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun showTitle() {
        // A null title leaves the text empty while the view stays visible, unlike the subtitles;
        // the color defaults to white.
        dataBinding.tvTitle.text = title

        // 设置textView的文字颜色
        dataBinding.tvTitle.setTextColor(titleColor ?: Color.WHITE)

    }

    private fun showSubTitleA() {
        // A null subtitle hides tvCancel with GONE so it takes no space; any non-null text, even
        // an empty one, keeps it shown with a fixed default color.
        if (subTitleA == null) {
            dataBinding.tvCancel.visibility = View.GONE
        } else {
            dataBinding.tvCancel.text = subTitleA
            // 设置textView的文字颜色
            dataBinding.tvCancel.setTextColor(subTitleColorA ?: Color.parseColor("#FFC6EC4B"))
        }

    }

    private fun showSubTitleB() {
        // Same rule as subtitle A, applied to tvContent.
        if (subTitleB == null) {
            dataBinding.tvContent.visibility = View.GONE
        } else {
            dataBinding.tvContent.text = subTitleB
            // 设置textView的文字颜色
            dataBinding.tvContent.setTextColor(
                subTitleColorB ?: Color.parseColor("#FFC6EC4B")
            )
        }
    }

    private fun showCenterBtn() {
        dataBinding.btnConfirm.text = centerBtnText
        // Background and text color are replaced only when given; otherwise the layout's own
        // values remain.
        centerBtnBg?.let { bgRes ->
            dataBinding.btnConfirm.background =
                AppCompatResources.getDrawable(dataBinding.btnConfirm.context, bgRes)
        }
        // 设置textView的文字颜色
        centerBtnColor?.let { color ->
            dataBinding.btnConfirm.setTextColor(color)
        }

        // Marks the button selected, so any state-list drawable or color in the layout keyed on
        // the selected state shows that state.
        dataBinding.btnConfirm.isSelected = true
    }

    /**
     * This and the following overrides pass each lifecycle change to the analytics fragment
     * tracker after the normal handling and change nothing in the dialog itself.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
