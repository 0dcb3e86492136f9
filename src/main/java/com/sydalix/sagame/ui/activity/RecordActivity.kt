/*
 * Base activity that writes a log line for each lifecycle callback, configuration change, focus
 * change, back press and new intent, then hands off to the AppCompatActivity implementation.
 * Subclasses such as the splash screen get this tracing by extending it, but only if their own
 * overrides still call super. Each message includes the instance's toString, so entries from
 * different screens or recreated instances can be told apart.
 */
package com.sydalix.sagame.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils

open class RecordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logging before super means the entry is written even if the framework's onCreate later
        // throws.
        LogUtils.i("$this onCreate")
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.i("$this onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onRestart() {
        LogUtils.i("$this onRestart")
        super.onRestart()
    }

    override fun onResume() {
        LogUtils.i("$this onResume")
        super.onResume()
    }

    override fun onStart() {
        LogUtils.i("$this onStart")
        super.onStart()
    }

    override fun onPause() {
        LogUtils.i("$this onPause")
        super.onPause()
    }

    override fun onStop() {
        LogUtils.i("$this onStop")
        super.onStop()
    }

    override fun onDestroy() {
        LogUtils.i("$this onDestroy")
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtils.i("$this onConfigurationChanged:$newConfig")
        super.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        // Unlike the other hooks, this message omits the instance, so back presses from different
        // activities log identically.
        LogUtils.i("onBackPressed")
        super.onBackPressed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        LogUtils.i("$this onWindowFocusChanged:$hasFocus")
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onNewIntent(intent: Intent?) {
        LogUtils.i("$this onNewIntent")
        super.onNewIntent(intent)
    }
}
