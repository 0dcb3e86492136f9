package com.elvazo.ltadsdk.impl

import kotlin.jvm.internal.Ref

/**
 * Fires when the OAID lookup takes too long: the callback runs with no OAID unless the answer
 * came first (the shared flag).
 */
class TimeoutTask(private val called: Ref.BooleanRef, private val callback: ((String?) -> Unit)?) : () -> Unit {
    override fun invoke() {
        if (!called.element) {
            called.element = true
            callback?.invoke(null)
        }
    }
}
