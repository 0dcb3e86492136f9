/*
 * Shows a full-screen dialog that cannot be cancelled and asks the user to choose gamepad or
 * keyboard control, then passes the choice to an OnTypeListener. The companion's showDialog
 * removes any instance already registered under the class simple-name tag, attaches the listener
 * and adds a new one. hideDialog dismisses whatever is found under that same tag. Both methods
 * only log when the FragmentManager has already saved its state. Immersive window settings are
 * applied in onCreateView, onViewCreated, onStart and onResume.
 */
package com.sydalix.hm_cloud.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.OnTypeListener
import com.sydalix.hm_cloud.databinding.DialogControllerTypeBinding

class ControllerTypeDialog : DialogFragment() {

    companion object {
        /**
         * If nothing is registered under the tag, the safe call does nothing, so calling this
         * twice or before showDialog is harmless.
         */
        fun hideDialog(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // 判断FragmentManager是否已经被销毁
            if (!fragmentManager.isStateSaved) {
                // 继续执行关闭对话框的逻辑
                val dialogFragment = fragmentManager.findFragmentByTag(
                    ControllerTypeDialog::class.java.simpleName
                ) as DialogFragment?
                dialogFragment?.dismissAllowingStateLoss()
            } else {
                // 处理FragmentManager已经被销毁的情况
                LogUtils.e("FragmentManager has been destroyed")
            }
        }

        fun showDialog(activity: FragmentActivity, listener: OnTypeListener) {
            val fragmentManager = activity.supportFragmentManager
            // 判断FragmentManager是否已经被销毁
            if (!fragmentManager.isStateSaved) {
                // 继续执行显示对话框的逻辑
                val transaction = fragmentManager.beginTransaction()
                // The old instance is removed in the same transaction that adds the new one, so
                // the tag never refers to two dialogs at once.
                val prev = fragmentManager.findFragmentByTag(
                    ControllerTypeDialog::class.java.simpleName)
                if (prev != null) {
                    transaction.remove(prev)
                }
                val dialogFragment = ControllerTypeDialog()
                // The listener is a plain field and is not kept in the saved state, so an instance
                // the framework recreates has a null listener and its buttons do nothing.
                dialogFragment.listener = listener
                // This tag string must match the one hideDialog searches for; for this named
                // class, simpleName gives the same value on the Kotlin and Java class objects.
                transaction.add(dialogFragment, ControllerTypeDialog::class.simpleName)
                // A plain commit throws once state is saved, which is why the isStateSaved check
                // guards this branch.
                transaction.commit()
            } else {
                // 处理FragmentManager已经被销毁的情况
                LogUtils.e("FragmentManager has been destroyed")
            }

        }
    }

    var listener: OnTypeListener? = null

    private lateinit var dataBinding : DialogControllerTypeBinding

    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog= Dialog(requireContext(), R.style.DialogTheme)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(object :DialogInterface.OnKeyListener{
            @SuppressLint("GestureBackNavigation")
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true for KEYCODE_BACK consumes both the key-down and key-up events, so
                // Back never dismisses the dialog; other keys are not consumed.
                return keyCode == KeyEvent.KEYCODE_BACK
            }

        })
        return  dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // attachToParent is false because DialogFragment places the returned root into the dialog
        // window itself.
        dataBinding = DataBindingUtil.inflate(inflater,R.layout.dialog_controller_type,container,false)

        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        val decoderView: View? = dialog?.window?.decorView
        // Sticky immersive mode lets the bars show briefly after a swipe and then hide again;
        // setting this in onResume hides them again each time the fragment returns to the
        // foreground.
        val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decoderView?.systemUiVisibility = uiOptions
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        val layoutParams = dialogWindow?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
        layoutParams?.height =
            WindowManager.LayoutParams.MATCH_PARENT  //设置高度
        layoutParams?.dimAmount = 0.8f
        // OR keeps the flags already set; the elvis value 0 matters only when the params are null,
        // and then nothing is assigned.
        layoutParams?.flags = layoutParams?.flags?.or(WindowManager.LayoutParams.FLAG_FULLSCREEN) ?: 0
        // Assigning the attributes also applies the cutout mode set on the same object in
        // onViewCreated, which runs before onStart.
        dialogWindow?.attributes = layoutParams
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window: Window? = dialog?.getWindow()
        if (window != null) {
            // 让应用主题内容占据状态栏和导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            // 设置全面屏幕
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.hide(WindowInsetsCompat.Type.statusBars())
            insetsController.hide(WindowInsetsCompat.Type.navigationBars())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams: WindowManager.LayoutParams = window.getAttributes()
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // The clicks only notify the listener, and the dialog stays open; the caller closes it
        // through hideDialog.
        dataBinding.btnGamepad.setOnClickListener {
            listener?.onGamepadType()
        }
        dataBinding.btnKeyboard.setOnClickListener {
            listener?.onKeyboardType()
        }
    }
}
