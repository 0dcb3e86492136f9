/*
 * Maps an object and a plugin key to a Context wrapped for that plugin. Results are cached by weak
 * reference, so repeated lookups return the same wrapper while it is still reachable. The cache
 * key joins bizKey with the object's identity hash code, so distinct but equal objects get
 * separate entries.
 */
package com.elvazo.ltadsdk.impl

import android.app.Application
import android.content.Context

import com.elvazo.ltadsdk.plugin.runtime.PluginApplication
import com.elvazo.ltadsdk.plugin.runtime.PluginContext

import java.lang.ref.WeakReference
import java.util.HashMap

object ContextCache {
    val resolver = ContextResolver()
    val contextMap = HashMap<String, WeakReference<Context?>>()

    class ContextResolver {
        // Returns null when no plugin is found for bizKey. A cached entry is reused only if its
        // referent is still alive; a cleared entry falls through and is rebuilt. A plain
        // Application is wrapped in a PluginApplication over a new PluginContext, and any other
        // Context gets a PluginContext.
        fun resolveContext(obj: Any, bizKey: String): Context? {
            val key = bizKey + System.identityHashCode(obj)
            val pluginInstance = PluginManager.getPlugin(bizKey)
            if (pluginInstance == null) {
                return null
            } else if (contextMap.containsKey(key)) {
                contextMap[key]?.get()?.let {
                    return it
                }
            }
            when (obj) {
                is PluginContext -> {
                    contextMap[key] = WeakReference(obj)
                    return obj
                }
                is PluginApplication -> {
                    contextMap[key] = WeakReference(obj)
                    return obj
                }
                is Application -> {
                    val ctx = PluginContext(obj, pluginInstance, true)
                    val app = PluginApplication(obj, ctx)
                    contextMap[key] = WeakReference(app)
                    return app
                }
                is Context -> {
                    val ctx = PluginContext(obj, pluginInstance, true)
                    contextMap[key] = WeakReference(ctx)
                    return ctx
                }
                else -> {
                    // 非Context对象同样记录为空引用
                    contextMap[key] = WeakReference(null)
                    return null
                }
            }
        }
    }
}
