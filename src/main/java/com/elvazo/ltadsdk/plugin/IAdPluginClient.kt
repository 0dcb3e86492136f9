package com.elvazo.ltadsdk.plugin

import android.content.Context
import android.content.res.Resources
import com.elvazo.ltadsdk.api.SYAdInitConfig
import com.elvazo.ltadsdk.api.internal.IAdConfigApiRequest
import com.elvazo.ltadsdk.api.internal.IHostService
import com.elvazo.ltadsdk.api.internal.IRemoteOpen
import com.elvazo.ltadsdk.api.internal.SYAdManager

/**
 * The entry of the ad plugin that PluginHost loads: it is initialised with the host service, told
 * when the SDK is ready, and offers the plugin's ad manager, remote opener and config request.
 */
interface IAdPluginClient {
    fun init(context: Context, config: SYAdInitConfig?, hostVersion: Int, pluginPath: String, hostService: IHostService)

    fun onReady()

    fun setPluginResource(resources: Resources?)

    fun getAdManager(): SYAdManager?

    fun getRemoteOpen(): IRemoteOpen?

    fun getConfigRequest(): IAdConfigApiRequest.Request?
}
