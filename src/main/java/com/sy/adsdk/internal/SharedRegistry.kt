/*
 * Holds one lazily, synchronously created instance whose mutable handler any caller may set or
 * read.
 */
package com.sy.adsdk.internal

internal class SharedRegistry private constructor() {

    companion object {
        val lazyHelper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SharedRegistry() }
    }

    var handler: BasePlayer? = null

}
