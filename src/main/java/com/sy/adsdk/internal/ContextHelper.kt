/*
 * Returns a plugin-scoped Context for the plugin registered under bizKey, wrapping the caller's
 * object as needed. Results are cached in the shared contextMap under bizKey plus the identity
 * hash of the passed object, held through weak references, so an entry is rebuilt after its
 * context is collected.
 */
package com.sy.adsdk.internal

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.sy.adsdk.plugin.runtime.PluginApplication
import com.sy.adsdk.plugin.runtime.PluginContext
import java.lang.ref.WeakReference

/**
 * 上下文包装工具，按插件与上下文组合进行缓存与复用。
 */
object ContextHelper {

    class ContextCache {
        fun wrapContext(context: Any, bizKey: String): Context? {
            // Example: bizKey "a" with an identity hash of 123 gives the key "a123".
            val key = bizKey + System.identityHashCode(context)
            var ctx: Context? = null
            // Without a plugin for bizKey, nothing is cached and null is returned.
            val plugin = PluginManager.instance.getPlugin(bizKey)
            if (plugin != null) {
                if (contextMap.containsKey(key)) {
                    ctx = contextMap[key]?.get()
                    if (ctx != null) {
                        return ctx
                    }
                }
                when {
                    // Already-wrapped contexts are matched first, so they are cached as they are
                    // instead of falling to the plain Context branch and being wrapped again.
                    context is PluginContext -> {
                        ctx = context
                        contextMap[key] = WeakReference(ctx)
                    }
                    context is PluginApplication -> {
                        ctx = context
                        contextMap[key] = WeakReference(ctx)
                    }
                    context is Application -> {
                        val pluginApp = context
                        // An Application is wrapped in a PluginApplication that carries a
                        // PluginContext built over that same Application.
                        ctx = PluginApplication(pluginApp, PluginContext(pluginApp, plugin, true))
                        contextMap[key] = WeakReference(ctx)
                    }
                    context is Context -> {
                        val baseContext = context
                        ctx = PluginContext(baseContext, plugin, true)
                        contextMap[key] = WeakReference(ctx)
                    }
                    else -> {
                        contextMap[key] = WeakReference<Context>(ctx)
                    }
                }
            }
            return ctx
        }
    }

    // 全局唯一实例
    val instance: ContextCache = ContextCache()

    // 上下文缓存映射
    var contextMap = HashMap<String, WeakReference<Context>>()
}
