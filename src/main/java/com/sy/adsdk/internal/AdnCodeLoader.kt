/*
 * Abstract AdnBaseAdLoader subclass with no members; it only forwards its AdCodeConfig.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.mediation.AdnBaseAdLoader

abstract class AdnCodeLoader(adConfig:AdCodeConfig):AdnBaseAdLoader(adConfig){

}
