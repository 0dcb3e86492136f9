/*
 * Base for classes that carry a replaceable AdLoadParamsExt.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt

abstract class AdLoadParamsHolder(
    var loadParams: AdLoadParamsExt
)
