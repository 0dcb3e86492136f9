package com.sy.adsdk.plugin.runtime

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.sy.adsdk.internal.ContextHelper
import com.sy.adsdk.internal.Logger2
import com.sy.adsdk.internal.PluginHolder
import com.sy.adsdk.internal.PluginRegistry
import com.sy.adsdk.internal.ReflectUtils

/**
 * Activity 容器，用于代理插件中的 Activity 并添加到宿主应用中
 */
abstract class PluginContainerActivity : GeneratedPluginContainerActivity() {

    private var pluginHolder: PluginHolder = PluginHolder()

    override fun getBaseContext(): Context {
        val context = super.getBaseContext()
        return context
    }

    /**
     * Every failed check and any exception ends in onPluginStartFailed followed by finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.instance.run {
            try {
                val intent = getIntent()
                if (intent == null) {
                    log("plugin activity start fail: activity intent is null")
                    onPluginStartFailed(savedInstanceState)
                    finish()
                } else {
                    // plg_activity_cls names the plugin activity class; plg_bizkey selects the
                    // plugin in PluginRegistry.
                    val className = intent.getStringExtra("plg_activity_cls")
                    log("cls=$className")
                    if (TextUtils.isEmpty(className)) {
                        log("plugin activity start fail: activity cls is empty")
                        onPluginStartFailed(savedInstanceState)
                        finish()
                    } else {
                        val bizKey = intent.getStringExtra("plg_bizkey")
                        log("bizKey=$bizKey")
                        if (TextUtils.isEmpty(bizKey)) {
                            log("plugin activity start fail: plugin bizkey is empty")
                            onPluginStartFailed(savedInstanceState)
                            finish()
                        } else {
                            val host = PluginRegistry.instance.getPlugin(bizKey!!)
                            // The plugin must be registered, installed and have a class loader,
                            // and the class must appear in its activityInfos.
                            if (host == null || !host.installed) {
                                log("plugin activity start fail: plugin not installed")
                                onPluginStartFailed(savedInstanceState)
                                finish()
                            } else {
                                val pluginClassLoader = host.dexLoader
                                if (pluginClassLoader == null) {
                                    log("plugin activity start fail: plugin classloader is empty")
                                    onPluginStartFailed(savedInstanceState)
                                    finish()
                                } else {
                                    val info = host.activityInfos[className!!]
                                    if (info == null) {
                                        log("plugin activity start fail: plugin activity info is null")
                                        onPluginStartFailed(savedInstanceState)
                                        finish()
                                    } else {
                                        var translucent = false
                                        try {
                                            // Reads windowIsTranslucent from the container's own
                                            // theme, before the plugin theme is applied below.
                                            val tvalue = getTheme().obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
                                            if (null != tvalue && tvalue.getBoolean(tvalue.getIndex(0), false)) {
                                                translucent = true
                                            }
                                            tvalue?.recycle()
                                            // API 26 throws when a translucent activity requests a
                                            // fixed orientation. The plugin's declared orientation
                                            // is therefore copied only on other versions.
                                            if (!translucent || Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                                                val targetOrientation = getRequestedOrientation()
                                                val activityOrientation: Int = info.screenOrientation
                                                if (targetOrientation != activityOrientation) {
                                                    setRequestedOrientation(activityOrientation)
                                                }
                                            }
                                        } catch (t: Throwable) {
                                            Logger2.instance.logException(t)
                                        }
                                        // A class that is not a PluginActivity throws
                                        // ClassCastException here, handled by the outer catch.
                                        var activity = pluginClassLoader.loadClass(className).newInstance() as PluginActivity
                                        // give the plugin activity the host's application
                                        ReflectUtils.setField(activity, "mApplication", getApplication())
                                        val theme = info.theme
                                        log("pluginActivity=$activity, themeId=$theme, translucent=$translucent")
                                        // Applied before the base context is wrapped and the
                                        // plugin's onCreate runs.
                                        applyTheme(theme)
                                        log("plugin base=${getBaseContext()}, activity=${this@PluginContainerActivity}")
                                        // Application, context, delegate, plugin and host are all
                                        // set before onCreate, so the plugin can use them while
                                        // creating itself. The !! forwards in PluginActivity need
                                        // hostDelegate in place.
                                        activity.attachBaseContext(ContextHelper.instance.wrap(getBaseContext(), bizKey))
                                        activity.hostDelegate = this@PluginContainerActivity
                                        activity.setPlugin(host)
                                        activity.setHostActivity(this@PluginContainerActivity)
                                        // Stored before the plugin's onCreate, so it stays set
                                        // even if that call throws.
                                        pluginActivity = activity
                                        if (Logger2.enabled) {
                                            log("plugin=${activity.getPlugin()}, hostActivity=${activity.getHostActivity()}")
                                        }
                                        activity.onCreate(savedInstanceState)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                logException(t)
                onPluginStartFailed(savedInstanceState)
                finish()
            }
        }
    }

    override fun setContentView(view: View?) {
        Logger2.instance.run { log("view=$view") }
        super.setContentView(view)
    }
}
