/*
 * Cancels the scheduled task with the given id, then passes the OAID to the callback only if the
 * shared flag is still unset, and then sets the flag.
 */
package com.elvazo.ltadsdk.impl

import kotlin.jvm.internal.Ref

class OaidCallback(private val id: Int, private val called: Ref.BooleanRef, private val callback: ((String?) -> Unit)?) : OaidListener {
    override fun onResult(oaid: String?) {
        TaskScheduler.cancelTask(id)
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("getOAID callback hasCb=${called.element}")
        if (!called.element) callback?.invoke(oaid)
        called.element = true
    }
}
