package com.elvazo.ltadsdk.plugin.activity

import android.app.Activity
import android.os.Bundle
import com.elvazo.ltadsdk.impl.PluginManager
import com.elvazo.ltadsdk.impl.SdkLogger

/**
 * Host activities declared in the manifest for the ad plugin's own screens (HostServiceImpl picks
 * one by orientation, translucency and launch mode). The plugin activity is named by the extras
 * "plg_activity_cls" and "plg_bizkey"; a screen whose plugin is not loaded is closed at once.
 */
open class StubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bizKey = intent?.getStringExtra("plg_bizkey")
        val cls = intent?.getStringExtra("plg_activity_cls")
        val host = bizKey?.let { PluginManager.getPlugin(it) }
        if (host?.pluginClient == null || cls.isNullOrEmpty()) {
            SdkLogger.logIfEnabled("plugin activity start fail: plugin $bizKey not loaded, cls=$cls")
            finish()
        }
    }
}

class StubLandscapeActivity : StubActivity()
class StubSingleTaskActivity : StubActivity()
class StubSingleTopActivity : StubActivity()
class StubTranslucentActivity : StubActivity()
class StubTranslucentLandscapeActivity : StubActivity()
