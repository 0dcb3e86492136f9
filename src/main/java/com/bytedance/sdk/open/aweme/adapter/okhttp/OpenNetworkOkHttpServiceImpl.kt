package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall
import com.bytedance.sdk.open.aweme.core.net.IOpenNetworkService
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import okhttp3.OkHttpClient

/**
 * The open SDK's network service on OkHttp: each request becomes one [OpenOkHttpNetCall] on a shared client.
 */
class OpenNetworkOkHttpServiceImpl(
    private val okHttpClient: OkHttpClient = OkHttpClient()
) : IOpenNetworkService {

    override fun newCall(request: OpenHostRequest): IOpenHostNetCall {
        return OpenOkHttpNetCall(okHttpClient, request)
    }
}
