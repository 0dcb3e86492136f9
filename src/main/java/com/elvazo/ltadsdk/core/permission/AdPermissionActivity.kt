/*
 * Opens a transparent activity that asks the system for the missing permissions of a named group
 * and reports the outcome to a caller's lambda as a single boolean. launch stores the lambda in a
 * static map under an incrementing index and passes only that index and the type through the
 * Intent. onCreate takes the lambda back out by index, so each stored lambda is handed to at most
 * one activity. It then reports granted at once when nothing is missing, or requests the rest, and
 * onRequestPermissionsResult turns those results into the boolean passed to finishGranted or
 * finishDenied.
 */
package com.elvazo.ltadsdk.core.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.impl.PermissionChecker
import com.elvazo.ltadsdk.impl.PermissionGroup
import com.elvazo.ltadsdk.impl.SdkLogger

class AdPermissionActivity : Activity() {

    /**
     * Set from the pending map in onCreate; when the index is not found it stays null, and the
     * finish methods only close the activity.
     */
    var callback: ((Boolean) -> Unit)? = null

    /**
     * Reports false before the lifecycle check, so the caller hears the result even if the
     * activity is already going away; the guard only keeps finish from running on a finishing or
     * destroyed activity.
     */
    fun finishDenied() {
        callback?.invoke(false)
        if (isFinishing || isDestroyed) {
            return
        }
        finish()
    }

    /**
     * Mirrors finishDenied but reports true.
     */
    fun finishGranted(){
        callback?.invoke(true)
        if (isFinishing || isDestroyed) {
            return
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val index = intent.getIntExtra("index", 0)
        val type = intent.getStringExtra("type")
        SdkLogger.logIfEnabled("type=$type, index=$index")
        // 0 is the getIntExtra default, so it marks an Intent that did not come from launch, whose
        // counter starts at 1; the activity closes without invoking any callback.
        if (index == 0) {
            finish()
            return
        }
        callback = pendingCallbacks[index]
        // Removing the entry means the static map no longer holds the lambda once it is handed
        // over; a second onCreate with the same index would get a null callback.
        pendingCallbacks.remove(index)

        setContentView(R.layout.ltad_activity_permission_request)
        val contentView = findViewById<View>(R.id.syad_ll_content)
        // Posting defers revealing the content until after layout, and ContentPostTask skips it if
        // the activity is already finishing by then.
        contentView?.post(ContentPostTask(contentView, this))
        overridePendingTransition(0, 0)

        // 沉浸式
        val win = window
        val sdkInt = Build.VERSION.SDK_INT
        win.statusBarColor = Color.TRANSPARENT
        win.navigationBarColor = Color.TRANSPARENT
        win.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // 全面屏浸入设置
        if (sdkInt >= Build.VERSION_CODES.R) {
            win.setDecorFitsSystemWindows(false)
        }

        // 背景透明
        win.setBackgroundDrawableResource(android.R.color.transparent)

        // 窗口外的触摸事件交给下层窗口
        win.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)

        // 接收窗口外的触摸通知
        win.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)

        // 使用系统亮度
        val lp = win.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        win.attributes = lp

        // Only the "notify" type maps to a group; any other type reports denial straight away.
        val group = if (TextUtils.equals(type!!, "notify")) PermissionGroup.NOTIFY else null
        if (group == null) {
            finishDenied()
            return
        }
        val permissions = ArrayList<String>()
        // Keeps only permissions PermissionChecker reports as not granted, so held ones are not
        // asked for again.
        for (it in group.permissions) {
            if (PermissionChecker.check(this, it) == PackageManager.PERMISSION_GRANTED) {
                continue
            }
            permissions.add(it)
        }

        if (permissions.isEmpty()) {
            finishGranted()
        } else {
            SdkLogger.logIfEnabled("request permission =$permissions")
            // 10000 is the request code onRequestPermissionsResult filters on.
            requestPermissions(permissions.toTypedArray(), 10000)
        }
        // These texts are also set after finishGranted; by then the activity is finishing, so
        // ContentPostTask does not reveal them.
        val tvTitle: TextView? = findViewById<TextView>(R.id.syad_tv_pers_title)
        tvTitle?.text = group.title

        val tvDesc: TextView? = findViewById<TextView>(R.id.syad_tv_pers_desc)
        tvDesc?.text = group.desc

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored and the activity stays open.
        if (requestCode == 10000) {
            // 请求被中断时结果为空，视为未授权
            var granted = grantResults.isNotEmpty()
            // Every entry must be granted: one PERMISSION_GRANTED plus one denied result gives
            // false.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                }
            }
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("request permission=${permissions.toMutableList()}, result=$granted")
            }

            if (granted) {
                finishGranted()
            } else {
                finishDenied()
            }

        }
    }

    /**
     * Holds callbacks between launch and onCreate in process memory, shared by every instance of
     * the activity.
     */
    companion object PermissionLauncher {

        private var requestCounter = 0
        private val pendingCallbacks = mutableMapOf<Int, (Boolean) -> Unit>()

        /**
         * A null context returns without ever invoking the callback; FLAG_ACTIVITY_NEW_TASK lets a
         * non-Activity context start the activity.
         */
        fun launch(context: Context?, type: String, callback: (Boolean) -> Unit) {
            if (context == null) {
                return
            }
            val wrapper: (Boolean) -> Unit = { granted -> callback(granted) }
            // Pre-increment makes the first index 1, so it never collides with the 0 that onCreate
            // treats as missing.
            val index = ++requestCounter
            pendingCallbacks[index] = wrapper
            val intent = Intent(context, AdPermissionActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("index", index)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // 布局完成后显示内容区域
    private class ContentPostTask(
        private val view: View,
        private val activity: AdPermissionActivity
    ) : Runnable {
        override fun run() {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            view.visibility = View.VISIBLE
        }
    }


}
