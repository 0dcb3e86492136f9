package com.sy.adsdk.internal

import android.text.TextUtils

/**
 * Receives (version, result) and installs the plugin only when none is loaded yet.
 */
internal class PluginLoadCallback(val owner:PluginConfigRequest):Function2<Int, String, Unit> {
    override fun invoke(version:Int, result:String) {
        if(!FeatureFlags.instance.isEnabled(owner.owner.context)){
            return
        }
        val host = owner.owner
        // Skips when a plugin is already loaded or the version is 0.
        if(host.loadedVersion!= 0 || version == 0){
            return
        }
        try {
            if (TextUtils.isEmpty(result)) {
                return
            }
            val context = host.context?:return
            // pendingPath is recorded before validation, so it stays set even when the checks
            // below fail.
            host.pendingPath = version
            val pluginData = host.readPluginData(context, result, false)?:return
            // Rejects data whose declared version differs from the requested one.
            if(!pluginData.isValid() || pluginData.pluginVersion != version) {
                return
            }
            val pluginPath = host.resolvePluginPath(context,pluginData.path,pluginData)
            val dexDir = host.getDexDir(pluginPath)
            val loadResult = host.loadPlugin(context,pluginPath,dexDir,version,4,false)
            if(!loadResult.isSuccess){
                return
            }
            try {
                // The old client is uninitialized before the swap, and onReady runs on the new
                // client before the loaders and loadedVersion are updated.
                host.pluginClient?.unInit()
                host.pluginClient = loadResult.pluginClient
                loadResult.pluginClient?.onReady()
                host.dexLoader = loadResult.dexLoader
                host.resourceLoader = loadResult.resourceLoader
                host.loadedVersion = loadResult.version
                // Version, path and dex path are persisted under bizKey-prefixed keys in
                // "sp_sy_adsdk_plugin".
                PreferenceStore.put(host.context,host.bizKey+"_plugin_version",loadResult.version,"sp_sy_adsdk_plugin")
                PreferenceStore.put(host.context,host.bizKey+"_plugin_path",loadResult.path,"sp_sy_adsdk_plugin")
                PreferenceStore.put(host.context,host.bizKey+"_plugin_dex_path",loadResult.dexPath,"sp_sy_adsdk_plugin")
                // A null component list keeps the host's previous value.
                loadResult.activityInfos.takeIf { it != null }?.apply {
                    host.activityInfos = this
                }
                loadResult.serviceInfos.takeIf { it != null }?.apply {
                    host.serviceInfos = this
                }
                loadResult.receiverInfos.takeIf { it != null }?.apply {
                    host.receiverInfos = this
                }
                loadResult.providerInfos.takeIf { it != null }?.apply {
                    host.providerInfos = this
                }
                // Install state is saved only when reporting is enabled.
                if(FeatureFlags.instance.shouldReport(host.context)){
                    host.saveInstallState(host.context,result,version,true)
                }
            }catch (t:Throwable){
                Logger.instance.logException(t)
            }
        }catch (t:Throwable){
            Logger.instance.logException(t)
        }
    }
}
