/*
 * Loads each plugin once per bizKey and keeps the resulting hosts in a concurrent map. loadPlugin
 * does the work on a worker thread. The host's listener posts the outcome to the main thread,
 * where the caller's callback and every BizListener registered for that key learn of success or
 * failure. Hooks set up on first use of the object keep loaded plugins' resources in step with
 * configuration changes, and they ask each plugin to check for updates when the app goes to the
 * background.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.content.Context
import android.content.res.Configuration
import com.elvazo.ltadsdk.api.internal.IAppLifecycle
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

internal object PluginManager {

    private val plugins = ConcurrentHashMap<String, PluginHost>()
    /**
     * A plain map and plain lists, read on the main thread when load results are delivered. One
     * key may hold several listeners, including duplicates.
     */
    private val bizListeners = mutableMapOf<String, MutableList<BizListener>>()
    var initialized = false

    fun addBizListener(bizKey: String, listener: BizListener) {
        var listeners = bizListeners[bizKey]
        if (listeners == null) {
            listeners = mutableListOf()
            bizListeners[bizKey] = listeners
        }
        listeners.add(listener)
    }

    /**
     * Runs on first access of the object, so both hooks exist before any plugin is loaded through
     * it.
     */
    init {
        val listener = object : AppContextHolder.ConfigChangeListener {
            override fun onLowMemory() {}
            override fun onConfigurationChanged(config: Configuration) {
                try {
                    for ((_, host) in plugins) {
                        val context = host.context
                        // Hosts without a context or plugin resources are skipped. The others get
                        // the new configuration, applied with their context's display metrics.
                        if (context != null && host.pluginResources != null) {
                            host.pluginResources!!.resources?.updateConfiguration(config,
                                context.resources.displayMetrics)
                        }
                    }
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
            }
        }
        AppContextHolder.configListeners.add(listener)

        AppContextHolder.addLifecycleListener(object :IAppLifecycle.Wrapper(){
            override fun onAppBackground(activityCount: Int, duration: Long) {
                super.onAppBackground(activityCount, duration)
                try {
                    for ((_, host) in plugins) {
                        if (host.context != null) {
                            host.checkPluginUpdate()
                        }
                    }
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
            }
        })
    }


    @Synchronized
    fun loadPlugin(context: Context, config: PluginConfig, callback: ((Boolean,PluginHost?)->Unit)?) {
        // This check covers only hosts that are already stored. Two calls made before either
        // worker stores its host both pass it, which is why putIfAbsent below checks again.
        if (plugins.containsKey(config.bizKey)) {
            if (SdkLogger.enabled) SdkLogger.logIfEnabled("multi load plugin ${config.bizKey}");
            return
        }
        TaskScheduler.runOnWorkerPool {
            if (SdkLogger.enabled) SdkLogger.logIfEnabled("plugin load start config = $config");
            // Used for the cost logged at the end; the duplicate early return skips that log.
            val time = System.currentTimeMillis()
            try {
                val host = PluginHost()
                host.bizKey = config.bizKey
                host.internalVersion = config.pluginVersion
                host.entryClassName = config.entryClassName
                host.initConfig = config.initConfig
                host.supportMinVersion = config.supportMinVersion
                host.useBuiltin = config.useBuiltin
                // Both outcomes are posted to the main thread, so the caller's callback runs
                // there.
                host.listener = object : PluginLoadListener {
                    override fun onPluginLoadFail(host: PluginHost, errorCode: Int) {
                        // Removes the entry only while it still maps to this host, so a newer host
                        // for the same key is left in place.
                        plugins.remove(config.bizKey, host)
                        TaskScheduler.postOnMain {
                            try {
                                callback?.invoke(false,null)

                                if (SdkLogger.enabled) SdkLogger.logIfEnabled("plugin load error code =$errorCode");

                                //report load error
                                ErrorReporter.reporter.reportApiFailure(host.bizKey, ErrorReporter.PLUGIN_LOAD, errorCode)

                                //notify biz load fail
                                for (entry in bizListeners) {
                                    val listeners = entry.value
                                    for (e in listeners) {
                                        // Every entry is walked, but only listeners under the
                                        // failing host's bizKey are called.
                                        if (entry.key == host.bizKey) {
                                            // Each listener is wrapped on its own, so one that
                                            // throws still lets the others run. Its throw is
                                            // reported with the same error code.
                                            try {
                                                e.onLoadFailed(false, errorCode)
                                            } catch (throwable: Throwable) {
                                                ErrorReporter.reporter.reportApiFailure(entry.key, ErrorReporter.PLUGIN_LOAD, errorCode)
                                                SdkLogger.logException(throwable)
                                            }
                                        }
                                    }
                                }
                            } catch (throwable: Throwable) {
                                if (SdkLogger.enabled) SdkLogger.logIfEnabled("plugin load fail callback err =${throwable.message}")
                            }
                        }
                    }

                    override fun onPluginLoadSuccess(host: PluginHost) {
                        TaskScheduler.postOnMain{
                            try {
                                callback?.invoke(true,host)

                                if (SdkLogger.enabled) SdkLogger.logIfEnabled("plugin load success");

                                // Both maps are updated in memory and then saved whole as JSON
                                // strings, so stored versions for other bizKeys are rewritten
                                // unchanged.
                                Configs.lastBizVersionMap[host.bizKey!!] = host.pluginVersion.toString()
                                Configs.lastInternalVersionMap[host.bizKey!!] = host.internalVersion.toString()
                                Configs.getAdapter().storeString(Configs.CONFIG_BIZ_VERSION, JSONObject(Configs.lastBizVersionMap).toString())
                                Configs.getAdapter().storeString(Configs.CONFIG_BIZ_INTERNAL_VERSION, JSONObject(Configs.lastInternalVersionMap).toString())

                                //notify biz load success
                                for (entry in bizListeners) {
                                    for (bizListener in entry.value) {
                                        if (entry.key == host.bizKey) {
                                            // onLoadSuccess runs without its own try here, so a
                                            // throw ends the loop and skips the remaining
                                            // listeners.
                                            bizListener.onLoadSuccess(false)
                                        }
                                    }
                                }
                            } catch (throwable: Throwable) {
                                if (SdkLogger.enabled) SdkLogger.logIfEnabled("plugin load error ${throwable.message}");
                            }
                        }
                    }
                }
                // The host is stored before install, so getPlugin can return it while install is
                // still running. A failed install removes it, so a later loadPlugin loads again.
                if (plugins.putIfAbsent(config.bizKey, host) != null) {
                    if (SdkLogger.enabled) SdkLogger.logIfEnabled("multi load plugin ${config.bizKey}")
                    return@runOnWorkerPool
                }
                host.install(context)
            } catch (throwable: Throwable) {
                SdkLogger.logException(throwable)
                // A throw here calls back with false on the worker thread itself, not through
                // postOnMain.
                callback?.invoke(false,null)
            }
            if (SdkLogger.enabled) SdkLogger.logIfEnabled("plugin load finish cost=${(System.currentTimeMillis() - time)}");
        }
    }

   fun getPlugin(key:String):PluginHost?{
       // Returns null for an unknown key.
       if (plugins.containsKey(key)){
           return plugins[key]
       }
       return null
   }

}
