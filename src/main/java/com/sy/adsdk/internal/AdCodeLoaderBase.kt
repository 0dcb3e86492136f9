/*
 * Empty abstract base that ties ad code loaders to AdnBaseAdLoader.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.mediation.AdnBaseAdLoader

abstract class AdCodeLoaderBase(adConfig: AdCodeConfig) : AdnBaseAdLoader(adConfig)
