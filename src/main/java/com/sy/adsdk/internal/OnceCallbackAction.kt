/*
 * Invokes the optional callback with an empty string only while the shared flag is unset, then
 * sets the flag.
 */
package com.sy.adsdk.internal

import kotlin.jvm.internal.Ref.BooleanRef

class OnceCallbackAction(
    private val calledFlag: BooleanRef,
    private val callback: ((String) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        if (!calledFlag.element) {
            callback?.invoke("")
        }
        calledFlag.element = true
    }
}
