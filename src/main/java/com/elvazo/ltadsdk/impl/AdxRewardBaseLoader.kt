/*
 * Abstract reward-ad loader base on AdnBaseAdLoader that adds no members of its own.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.mediation.AdnBaseAdLoader

internal abstract class AdxRewardBaseLoader(
    adConfig: AdCodeConfig
): AdnBaseAdLoader(adConfig) {


}
