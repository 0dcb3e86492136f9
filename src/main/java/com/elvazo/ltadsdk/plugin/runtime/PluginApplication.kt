package com.elvazo.ltadsdk.plugin.runtime

import android.app.Application

/**
 * The application as plugin code sees it: the app itself behind the plugin's context.
 */
class PluginApplication(val origin: Application, val pluginContext: PluginContext) : Application() {
    init {
        attachBaseContext(pluginContext)
    }
}
