/*
 * Wraps a nullable map callback as a function that does nothing when null.
 */
package com.sy.adsdk.ui.view

class ShakeCollectCallback(private val callback: ((Map<String, String>) -> Unit)?) :
    (Map<String, String>) -> Unit {

    override fun invoke(map: Map<String, String>) {
        callback?.invoke(map)
    }
}
