/*
 * When ConfigHolder.started is set, reports a foreground event with AppContextHolder.activeCount,
 * then hands that count to each lifecycle listener; AppInfo2 runs it after raising activeCount.
 */
package com.elvazo.ltadsdk.impl

object AppForegroundNotifier : () -> Unit {
    override fun invoke() {
        if (ConfigHolder.started){
            AppContextHolder.activeCount.also { times ->
                try {
                    EventParams().apply {
                        this.put("count", times)
                    }.also { params ->
                        EventReporter.holder.getInstance().reportEvent("sdk_app_frontend", params)
                    }
                }catch (t: Throwable){
                }
            }
        }
        // Runs even when reporting is off.
        AppContextHolder.lifecycleListeners.forEach {
            it.onAppForeground(AppContextHolder.activeCount)
        }
    }
}
