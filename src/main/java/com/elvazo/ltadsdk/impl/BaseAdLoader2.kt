/*
 * Abstract loader base that passes its ad code config straight to AdnBaseAdLoader.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.mediation.AdnBaseAdLoader

abstract class BaseAdLoader2 (adConfig : AdCodeConfig) : AdnBaseAdLoader(adConfig)
