package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.mediation.AdnBaseAdLoader

/**
 * Ad loader base class.
 */
abstract class NativeAdLoaderBase(adConfig: AdCodeConfig):AdnBaseAdLoader(adConfig)
