/*
 * Shows a brief full-screen notice with a title, subtitle and optional icon, built from the
 * dialog_game_toast layout. Builder collects the values, build() creates a GameToastDialog and
 * copies them into its public fields, and show() adds it under a tag, so build() must come before
 * show() or nothing is added. onViewCreated binds those fields to the views. Once resumed, the
 * dialog dismisses itself after 1000 ms unless a tap dismisses it sooner, and onPause cancels the
 * pending dismiss. Window setup and FragmentTrackHelper reporting follow the same steps as
 * GameRestartDialog.
 */
package com.sydalix.hm_cloud.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.DialogGameToastBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class GameToastDialog : DialogFragment() {

    private lateinit var dataBinding: DialogGameToastBinding
    /**
     * Kept as one instance so that onPause removes exactly the callback that onResume posted.
     */
    private val dismissRunnable = Runnable { dismiss() }
    /**
     * Read only once, in onViewCreated; changing it later does not update the shown text.
     */
    var title: String? = null
    var subtitle: String? = null
    /**
     * Resource id for the title's drawable; null means no icon is set.
     */
    var iconDrawable: Int? = null

    class Builder(private val activity: FragmentActivity) {

        private var dialog: GameToastDialog? = null
        private var title: String? = null
        private var subTitle: String? = null
        private var drawable: Int? = null

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setSubTitle(subTitle: String?): Builder {
            this.subTitle = subTitle
            return this
        }

        fun setDrawable(drawable: Int): Builder {
            this.drawable = drawable
            return this
        }

        /**
         * Each call builds a fresh GameToastDialog from the current values and returns the
         * Builder, so show can be chained.
         */
        fun build(): Builder {
            dialog = GameToastDialog().apply {
                title = this@Builder.title
                subtitle = this@Builder.subTitle
                iconDrawable = this@Builder.drawable
            }
            return this
        }

        /**
         * If a fragment already holds the tag, that fragment is shown and the built dialog goes
         * unused. Otherwise, when build() was never called, dialog is null and the ?: return exits
         * with the transaction left uncommitted.
         */
        fun show(tag: String? = GameToastDialog::class.java.simpleName) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isDestroyed) {
                LogUtils.e("FragmentManager has been destroyed")
                return
            }
            val fragmentTransaction = fragmentManager.beginTransaction()
            val hasPreSelect = fragmentManager.findFragmentByTag(tag)
            if (hasPreSelect != null) {
                // commitAllowingStateLoss lets this run after the activity has saved its state,
                // though the change may be lost on restore.
                fragmentTransaction.show(hasPreSelect)
                    .commitAllowingStateLoss()
            } else {
                fragmentTransaction.add(dialog ?: return, tag)
                    .commitAllowingStateLoss()
            }
        }
    }


    companion object {
        fun hide(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isDestroyed) {
                LogUtils.e("FragmentManager has been destroyed")
                return
            }
            // Looks up only the default tag, so a toast shown under a custom tag is not dismissed
            // here.
            val hasPreSelect = fragmentManager.findFragmentByTag(GameToastDialog::class.java.simpleName) as DialogFragment?
            if (hasPreSelect != null) {
                hasPreSelect.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 使用DialogTheme主题的Dialog，并屏蔽返回键
     */
    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val parentDialog = Dialog(requireContext(), R.style.DialogTheme)
        // Back is consumed by returning true, so only the timer or a tap closes the dialog; other
        // keys return false.
        parentDialog.setOnKeyListener { dialog, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
        return parentDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Marks the window full-screen before inflation; onStart repeats this along with the
        // full-screen size.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_game_toast, container, false
        )
        val view: View = dataBinding.root
        return view
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()

        dialog?.window?.decorView?.apply {
            // Reapplied on each resume so the bars are hidden again whenever the dialog comes
            // back.
            systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        // Starts a 1000 ms countdown on every resume; after a pause and resume the full second
        // starts over, because onPause removed the earlier post.
        dataBinding.root.postDelayed(dismissRunnable, 1000)

        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * 每次把Dialog的大小设置成跟屏幕一样大，同时去掉背景变暗效果
     */
    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            val params = it.attributes
            params?.gravity = Gravity.CENTER
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.MATCH_PARENT
            // 0 keeps the content behind undarkened; MATCH_PARENT in both directions covers the
            // screen.
            params?.dimAmount = 0.0f
            params?.flags = (params?.flags ?: 0) or WindowManager.LayoutParams.FLAG_FULLSCREEN
            it.attributes = params
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置状态栏和导航栏
        val window = dialog?.window
        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            val windowInsetsController =
                WindowCompat.getInsetsController(it, it.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            // 支持显示刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The cutout mode field exists only from API 28 (P); SHORT_EDGES lets content
                // extend into the cutout.
                it.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // A tap anywhere on the root dismisses at once; the dismiss then passes through onPause,
        // which removes the pending timed dismiss.
        dataBinding.root.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // A null title or subtitle leaves that text view empty.
        dataBinding.tvTitle.text = title
        dataBinding.tvSubtitle.text = subtitle
        // The icon is applied only when the Builder supplied one.
        iconDrawable?.let {
            dataBinding.tvTitle.setDrawableLeft(it)
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        // Removing the callback here keeps a paused dialog from dismissing itself in the
        // background; onResume posts it again.
        dataBinding.root.removeCallbacks(dismissRunnable)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
