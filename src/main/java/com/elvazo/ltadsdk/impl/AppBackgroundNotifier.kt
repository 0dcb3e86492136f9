/*
 * When ConfigHolder.started is set, reports a background event with AppContextHolder's counter and
 * accumulated foreground time, then passes the same two values to every lifecycle listener.
 * AppInfo2 runs it when the last started activity stops.
 */
package com.elvazo.ltadsdk.impl

object AppBackgroundNotifier : () -> Unit {
    override fun invoke() {
        if (ConfigHolder.started){
            AppContextHolder.foregroundCount.also { count ->
                AppContextHolder.lastTick.also { duration ->
                    try {
                        EventParams().apply {
                            this.put("count", count)
                            this.put("duration", duration)
                        }.also { params ->
                            EventReporter.holder.getInstance().reportEvent("sdk_app_backend", params)
                        }
                    }catch (t: Throwable){
                    }
                }
            }
        }
        // Listeners run even when reporting is off or has failed.
        AppContextHolder.lifecycleListeners.forEach {
            it.onAppBackground(AppContextHolder.foregroundCount, AppContextHolder.lastTick)
        }
    }
}
