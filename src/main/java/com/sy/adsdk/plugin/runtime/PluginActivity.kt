package com.sy.adsdk.plugin.runtime

import android.annotation.TargetApi
import android.app.Activity
import android.app.DirectAction
import android.app.PictureInPictureUiState
import android.app.TaskStackBuilder
import android.app.assist.AssistContent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.PersistableBundle
import android.view.KeyboardShortcutGroup
import android.view.Menu
import android.view.SearchEvent
import com.sy.adsdk.internal.PluginHost
import java.util.function.Consumer

/**
 * Base for plugin activities. Framework callbacks are forwarded to hostDelegate, the container
 * activity running this instance.
 */
abstract class PluginActivity : GeneratedPluginActivity() {

    private var pluginHost: PluginHost? = null
    private var host: Activity? = null

    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    fun getHostActivity(): Activity? {
        return host
    }

    fun getPlugin(): PluginHost? {
        return pluginHost
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Parameters typed Any? are cast to platform types only when hostDelegate is set; a null or
     * wrong-typed value then throws at the cast.
     */
    override fun onCreateNavigateUpTaskStack(builder: Any?) {
        hostDelegate?.superOnCreateNavigateUpTaskStack(builder as TaskStackBuilder)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun onGetDirectActions(cancellationSignal: Any?, callback: Any?) {
        hostDelegate?.superOnGetDirectActions(
            cancellationSignal as CancellationSignal,
            callback as Consumer<List<DirectAction>>
        )
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun onPerformDirectAction(actionId: String?, arguments: Bundle?, cancellationSignal: Any?, callback: Any?) {
        hostDelegate?.superOnPerformDirectAction(
            actionId,
            arguments,
            cancellationSignal as CancellationSignal,
            callback as Consumer<Bundle>
        )
    }

    @TargetApi(Build.VERSION_CODES.S)
    override fun onPictureInPictureUiStateChanged(pipState: Any?) {
        hostDelegate?.superOnPictureInPictureUiStateChanged(pipState as PictureInPictureUiState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: Any?) {
        hostDelegate?.superOnPostCreate(savedInstanceState, persistentState as PersistableBundle)
    }

    override fun onPrepareNavigateUpTaskStack(builder: Any?) {
        hostDelegate?.superOnPrepareNavigateUpTaskStack(builder as TaskStackBuilder)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onProvideAssistContent(outContent: Any?) {
        hostDelegate?.superOnProvideAssistContent(outContent as AssistContent)
    }

    override fun onProvideKeyboardShortcuts(data: Any?, menu: Menu?, deviceId: Int) {
        // Unlike the ?. forwards, this requires hostDelegate to be set; otherwise it throws.
        hostDelegate!!.superOnProvideKeyboardShortcuts(data as List<KeyboardShortcutGroup>, menu, deviceId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: Any?) {
        hostDelegate?.superOnRestoreInstanceState(savedInstanceState, persistentState as PersistableBundle)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: Any?) {
        hostDelegate?.superOnSaveInstanceState(outState, outPersistentState as PersistableBundle)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onSearchRequested(searchEvent: Any?): Boolean {
        // Requires hostDelegate; a missing delegate or a null searchEvent throws.
        return hostDelegate!!.superOnSearchRequested(searchEvent as SearchEvent)
    }

    /**
     * The container sets this and setPlugin before calling the plugin's onCreate.
     */
    fun setHostActivity(activity: Activity) {
        host = activity
    }

    fun setPlugin(plugin: PluginHost) {
        pluginHost = plugin
    }

    /**
     * Theme changes and launches go through the host; with no delegate they are ignored.
     */
    override fun setTheme(resid: Int) {
        hostDelegate?.setTheme(resid)
    }

    override fun startActivities(intents: Array<Intent>?) {
        hostDelegate?.startActivities(intents)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Any?) {
        // Requires hostDelegate, and persistentState must be non-null for the cast.
        hostDelegate!!.superOnCreate(savedInstanceState, persistentState as PersistableBundle)
    }
}
