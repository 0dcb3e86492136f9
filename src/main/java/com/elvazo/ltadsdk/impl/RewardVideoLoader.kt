package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt

/**
 * 激励视频广告专用加载器
 *
 * 继承自AdLoadParamsHolder，处理激励视频广告的加载参数
 */
class RewardVideoLoader(loadParams: AdLoadParamsExt) : AdLoadParamsHolder(loadParams)
