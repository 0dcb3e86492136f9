package com.elvazo.ltadsdk.api.internal

import com.elvazo.ltadsdk.impl.PluginManager
import com.elvazo.ltadsdk.plugin.IAdPluginClient

/**
 * What the loaded ad plugin offers; null while no plugin is loaded.
 */
object AdPluginProxy {
    const val BIZ_KEY = "yltmbadv2"

    private fun client(): IAdPluginClient? = PluginManager.getPlugin(BIZ_KEY)?.pluginClient

    @JvmStatic
    fun getAdManager(): SYAdManager? = client()?.getAdManager()

    @JvmStatic
    fun getRemoteOpen(): IRemoteOpen? = client()?.getRemoteOpen()

    @JvmStatic
    fun getConfigRequest(): IAdConfigApiRequest.Request? = client()?.getConfigRequest()
}
