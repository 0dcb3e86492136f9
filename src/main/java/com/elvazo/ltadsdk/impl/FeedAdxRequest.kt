package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt

/**
 * feed的请求
 */
internal class FeedAdxRequest(loadParams: AdLoadParamsExt): AdLoadParamsHolder(loadParams) {

}
