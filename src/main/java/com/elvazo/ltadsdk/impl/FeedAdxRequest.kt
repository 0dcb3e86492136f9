package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt

/**
 * feed的请求
 */
class FeedAdxRequest(loadParams: AdLoadParamsExt): AdLoadParamsHolder(loadParams) {

}
