package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt

/** The load parameters of an interstitial, splash or native ad request. */
class InterstitialLoader(loadParams: AdLoadParamsExt) : AdLoadParamsHolder(loadParams)

class SplashLoader(loadParams: AdLoadParamsExt) : AdLoadParamsHolder(loadParams)

class NativeAdLoader(loadParams: AdLoadParamsExt) : AdLoadParamsHolder(loadParams)
