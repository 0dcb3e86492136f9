/*
 * Abstract feed-ad loader that adds nothing to AdnBaseAdLoader beyond passing the ad code
 * configuration through.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.mediation.AdnBaseAdLoader

abstract class FeedAdLoaderBase(adConfig: AdCodeConfig) : AdnBaseAdLoader(adConfig)
