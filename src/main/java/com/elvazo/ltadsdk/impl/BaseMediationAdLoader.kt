package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.mediation.AdnBaseAdLoader

/**
 * 中介广告加载基类
 */
abstract class BaseMediationAdLoader(adConfig: AdCodeConfig) : AdnBaseAdLoader(adConfig)
