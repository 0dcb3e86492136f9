/*
 * Abstract loader that passes its AdCodeConfig straight to AdnBaseAdLoader's constructor.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.mediation.AdnBaseAdLoader

abstract class AdCodeAdLoader(adConfig: AdCodeConfig) :
    AdnBaseAdLoader(adConfig)
