package com.elvazo.ltadsdk.plugin.runtime

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import com.elvazo.ltadsdk.pkg.PluginHost

/**
 * A context for plugin code: the app's context with the plugin's resources and class loader.
 */
class PluginContext(private val origin: Context, private val host: PluginHost, private val useHostTheme: Boolean) : ContextWrapper(origin) {
    fun getOriginContext(): Context = origin

    override fun getResources(): Resources = host.getResources() ?: super.getResources()

    override fun getClassLoader(): ClassLoader = host.getClassLoader() ?: super.getClassLoader()
}
