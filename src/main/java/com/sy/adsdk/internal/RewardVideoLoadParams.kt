package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdLoadParamsExt

/**
 * 激励视频的加载参数
 */
class RewardVideoLoadParams(loadParams: AdLoadParamsExt) : AdRequestBase(loadParams) {
}
