/*
 * Shows a transparent, full-screen permission prompt that asks only for the permissions of a named
 * group that are not yet granted, and reports the outcome to a callback supplied by the caller.
 * Launcher.launch stores the callback in the shared pendingCallbacks map under a fresh index and
 * puts that index and the type into the intent. onCreate takes the callback out of the map and
 * removes it, so each stored callback reaches at most one activity. Every outcome ends in
 * notifyGranted or notifyDenied, which call the callback and then finish the activity.
 */
package com.sy.adsdk.core.permission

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
import com.sy.adsdk.R
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.internal.PermissionChecker
import com.sy.adsdk.internal.PermissionGroup

/**
 * 1. 获取通知权限
 */
class AdPermissionActivity : Activity() {

    /**
     * Set once in onCreate from pendingCallbacks. It stays null if no callback was stored for the
     * index, and then the notify methods only finish the activity.
     */
    var callback: ((Boolean) -> Unit)? = null
    /**
     * Reports false and then closes the screen. The finishing and destroyed check skips a second
     * finish when this runs while the activity is already closing.
     */
    fun notifyDenied() {
        callback?.invoke(false)
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    fun notifyGranted() {
        callback?.invoke(true)
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val index = intent.getIntExtra("index", 0)
        val type = intent.getStringExtra("type")
        Logger.instance.log("type=" + type + ", index=" + index)
        // launch pre-increments requestIndex from 0, so it never issues index 0. An index of 0
        // therefore means the extra was missing and there is no callback to look up.
        if (index == 0) {
            finish()
            return
        }
        // Removing the entry right after reading it means the static map no longer holds the
        // caller's lambda once this activity owns it.
        callback = pendingCallbacks[index]
        pendingCallbacks.remove(index)
        setContentView(R.layout.syad_activity_permission_request)

        val llContent = findViewById<View>(R.id.syad_ll_content)
        if (llContent != null) {
            val task = ContentLayoutTask(llContent, this)
            llContent.post(task)
        }
        overridePendingTransition(0, 0)

        val sdkVersion = Build.VERSION.SDK_INT
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val decorView = window.decorView
        // The layout extends behind the status and navigation bars. Together with the transparent
        // colors and background set below, the activity shows as an overlay on the previous
        // screen.
        val uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = uiFlags
        if (sdkVersion >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        }
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH still reports those touches to this window as outside events.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        val lp = window.attributes
        // A value of -1 keeps the system's preferred brightness instead of overriding it.
        lp.screenBrightness = -1f
        window.attributes = lp

        // Only the "notify" type maps to a group, and any other type reports denial at once.
        val permissionGroup = if (TextUtils.equals(type!!, "notify")) {
            PermissionGroup.notifyGroup
        } else {
            null
        }
        if (permissionGroup != null) {
            val realPermissions = ArrayList<String>()
            // Keeps only the permissions that are still missing. For example, in a group of two
            // where one is already granted, only the other is requested.
            for (permission in permissionGroup.permissions) {
                val status = PermissionChecker.checkGranted(this, permission)
                if (status != PackageManager.PERMISSION_GRANTED) {
                    realPermissions.add(permission)
                }
            }
            // When nothing is missing, the callback hears true and finish is requested, but the
            // title and description below are still set.
            if (realPermissions.isEmpty()) {
                notifyGranted()
            } else {
                Logger.instance.log("request permission =" + realPermissions)
                requestPermissions(realPermissions.toTypedArray(), 10000)
            }
            val tvTitle = findViewById<TextView>(R.id.syad_tv_pers_title)
            if (tvTitle != null) {
                tvTitle.text = permissionGroup.title
            }
            val tvDesc = findViewById<TextView>(R.id.syad_tv_pers_desc)
            if (tvDesc != null) {
                tvDesc.text = permissionGroup.description
            }
        } else {
            notifyDenied()
        }
    }

    /**
     * The result counts as granted only if no entry in grantResults is denied. An empty array
     * leaves granted true.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10000) {
            var granted = true
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                }
            }
            if (Logger.enabled) {
                Logger.instance.log("request permission=" + permissions.toMutableList() + ", result=" + granted)
            }
            if (granted) {
                notifyGranted()
            } else {
                notifyDenied()
            }
        }
    }

    companion object Launcher {

        /**
         * Pre-incremented before each use, so the first launch gets index 1. It is never reset.
         */
        var requestIndex = 0
        val pendingCallbacks = LinkedHashMap<Int, (Boolean) -> Unit>()

        fun launch(context: Context?, type: String, callback: (Boolean) -> Unit) {
            if (context == null) {
                return
            }
            pendingCallbacks[++requestIndex] = callback
            val intent = Intent(context, AdPermissionActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("index", requestIndex)
            // Required when context is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
