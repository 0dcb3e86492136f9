/*
 * Shows a full-screen game-restart dialog built from the dialog_game_restart layout, and the Back
 * key cannot close it. The companion show and hide add, re-show or dismiss it through the
 * activity's fragment manager, finding it by tag. Window setup is spread over the lifecycle:
 * onCreateDialog consumes Back, onCreateView and onStart make the window full-size, full-screen
 * and undimmed, onViewCreated hides the system bars and allows drawing into the cutout, and
 * onResume reapplies the immersive flags. Each tracked lifecycle override also forwards the event
 * to FragmentTrackHelper.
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
import com.sydalix.hm_cloud.databinding.DialogGameRestartBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class GameRestartDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; being lateinit, any read before that throws.
     */
    private lateinit var dataBinding: DialogGameRestartBinding

    companion object {
        /**
         * The default tag is the class simple name, which is the only tag hide looks up, so a
         * dialog shown under another tag is not dismissed by hide. If a fragment already holds the
         * tag, it is shown again rather than added twice, so repeated calls keep one instance.
         */
        fun show(activity: FragmentActivity, tag: String? = GameRestartDialog::class.java.simpleName) {
            val fragmentManager = activity.supportFragmentManager
            // A destroyed manager cannot run transactions, so the call only logs and returns.
            if (fragmentManager.isDestroyed) {
                LogUtils.e("FragmentManager has been destroyed")
                return
            }
            val fragmentTransaction = fragmentManager.beginTransaction()
            val hasPreSelect = fragmentManager.findFragmentByTag(tag)
            if (hasPreSelect != null) {
                // commitAllowingStateLoss still commits after the activity has saved its state, at
                // the cost that this change may be missing if that state is restored.
                fragmentTransaction.show(hasPreSelect).commitAllowingStateLoss()
            } else {
                val gameRestartDialog = GameRestartDialog()
                fragmentTransaction.add(gameRestartDialog, tag).commitAllowingStateLoss()
            }
        }

        fun hide(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isDestroyed) {
                LogUtils.e("FragmentManager has been destroyed")
                return
            }
            // Finds only a dialog added under the default tag; if none is found, nothing happens.
            val hasPreSelect = fragmentManager.findFragmentByTag(GameRestartDialog::class.java.simpleName) as DialogFragment?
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
        // Returning true for KEYCODE_BACK consumes it, so Back never closes the dialog; every
        // other key returns false and gets default handling.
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

        // Full-screen flag set before the view exists; onStart sets it again together with the
        // window size.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_game_restart, container, false
        )
        val view: View = dataBinding.root
        return view
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()

        dialog?.window?.decorView?.apply {
            // Applied on each resume, so returning to the dialog hides the navigation and status
            // bars again; sticky immersive mode lets a swipe show them only briefly.
            systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        // Reports the resume to the analytics helper after the window flags are set.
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
            // 0 leaves whatever is behind the dialog undarkened, while MATCH_PARENT width and
            // height make the window cover the screen.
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
                // layoutInDisplayCutoutMode exists only from API 28 (P), hence the version check;
                // SHORT_EDGES lets content extend into the cutout.
                it.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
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
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
