/*
 * Adapts a Kotlin function to a lifecycle Observer, passing each changed value to it.
 */
package com.sydalix.hm_cloud

import androidx.lifecycle.Observer

class ObserverFunction<T>(
    private val function: (T) -> Unit

): Observer<T> {

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
