/*
 * Process-wide holder for the current Activity, plus helpers that find an application Context and
 * run work on the main thread. The Activity is held only through a WeakReference. getActivity
 * therefore returns null after the Activity is collected or after setActivity(null). In that case
 * getApplicationContext falls back to the reflective lookup in getCurrentApplication.
 */
package xyz.calretra.calretra_sdk.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

object FlutterPluginUtil {

    private var activityRef: WeakReference<Activity>? = null

    @JvmStatic
    fun setActivity(activity: Activity?) {
        activityRef = activity?.let { WeakReference(it) }
    }

    @JvmStatic
    fun getActivity(): Activity? = activityRef?.get()

    @JvmStatic
    fun getApplicationContext(): Context? {
        return try {
            // Reflection is tried only when there is no live Activity. Any Throwable from either
            // path is printed and turned into null.
            getActivity()?.applicationContext ?: getCurrentApplication()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {

        try {
            // On the main thread the runnable runs at once. Otherwise it is queued on the main
            // Looper, and this call returns before it runs.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run()
            } else {
                Handler(Looper.getMainLooper()).post(runnable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Falls back to ActivityThread.currentApplication() via reflection
    @SuppressLint("PrivateApi")
    fun getCurrentApplication(): Context? {
        return try {
            val clz = Class.forName("android.app.ActivityThread")
            val method = clz.getMethod("currentApplication")
            method.invoke(null) as? Context
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
