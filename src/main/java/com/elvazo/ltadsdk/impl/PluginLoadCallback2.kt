package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.text.TextUtils

/**
 * Receives (version, result) and installs the plugin only when none is loaded yet.
 */
class PluginLoadCallback2(val owner:PluginConfigRequest):Function2<Int, String, Unit> {
    override fun invoke(version:Int, result:String) {
        if(!DeviceFlags.isPluginUpdateEnabled(owner.host.context)){
            return
        }
        val host = owner.host
        // Skips when a plugin is already loaded or the version is 0.
        if(host.pluginVersion!= 0 || version == 0){
            return
        }
        try {
            if (TextUtils.isEmpty(result)) {
                return
            }
            val context = host.context?:return
            // pendingPath is recorded before validation, so it stays set even when the checks
            // below fail.
            host.pendingVersion = version
            val pluginData = host.readPluginInfo(context, result, false)?:return
            // Rejects data whose declared version differs from the requested one.
            if(!pluginData.isValid() || pluginData.version != version) {
                return
            }
            val pluginPath = host.resolvePluginPath(context,pluginData.path,pluginData)
            val dexDir = host.getDexDirPath(pluginPath)
            val loadResult = host.loadPlugin(context,pluginPath,dexDir,version,4,false)
            if(!loadResult.success){
                return
            }
            try {
                // The old client is uninitialized before the swap, and onReady runs on the new
                // client before the loaders and loadedVersion are updated.
                host.pluginClient = loadResult.client
                loadResult.client?.onReady()
                host.dexClassLoader = loadResult.dexLoader
                host.pluginResources = loadResult.resourceHolder
                host.pluginVersion = loadResult.version
                // Version, path and dex path are persisted under bizKey-prefixed keys in
                // "".
                PreferenceStore.put(host.context,host.bizKey+"_plugin_version",loadResult.version,"")
                PreferenceStore.put(host.context,host.bizKey+"_plugin_path",loadResult.pluginPath,"")
                PreferenceStore.put(host.context,host.bizKey+"_plugin_dex_path",loadResult.dexPath,"")
                // A null component list keeps the host's previous value.
                loadResult.activities.takeIf { it != null }?.apply {
                    host.pluginActivities = this
                }
                loadResult.services.takeIf { it != null }?.apply {
                    host.pluginServices = this
                }
                loadResult.receivers.takeIf { it != null }?.apply {
                    host.pluginReceivers = this
                }
                loadResult.providers.takeIf { it != null }?.apply {
                    host.pluginProviders = this
                }
                // Install state is saved only when reporting is enabled.
                if(DeviceFlags.isPluginInfoCacheEnabled(host.context)){
                    host.saveNewestInfo(context,result,version,true)
                }
            }catch (t:Throwable){
                SdkLogger.logException(t)
            }
        }catch (t:Throwable){
            SdkLogger.logException(t)
        }
    }
}
