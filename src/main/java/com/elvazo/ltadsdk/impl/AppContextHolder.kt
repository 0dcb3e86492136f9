/*
 * Holds the process-wide Application and a session identity for the SDK, filled in once by init.
 * The first init call stores the Application. When that call is flagged as the main process, it
 * also records the start time, generates a session id and registers activity and component
 * callbacks with the Application. The listener lists are copy-on-write, so they can be iterated
 * while other threads add to them.
 */
package com.elvazo.ltadsdk.impl

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import com.elvazo.ltadsdk.api.internal.IAppLifecycle
import java.util.concurrent.CopyOnWriteArrayList

object AppContextHolder {
    @Volatile
    var application: Application? = null
    var mainProcess = false
    var startTime: Long = 0L
    var lastTick: Long = 0L
    var trackingEnabled = true
    var activeCount = 0
    var foregroundCount = 0
    var mainProcessFlag = 0
    @JvmField
    var sessionId: String = ""
    val lifecycleListeners = CopyOnWriteArrayList<IAppLifecycle>()
    val configListeners = CopyOnWriteArrayList<ConfigChangeListener>()

    /**
     * These are assigned only when init runs with main set to true; in any other process, reading
     * them throws UninitializedPropertyAccessException.
     */
    lateinit var componentCallbacks: ComponentCallbacks
    lateinit var activityCallbacks: Application.ActivityLifecycleCallbacks

    /**
     * Only the first call takes effect. The log line runs on every call, but once application is
     * non-null, later calls return without changing any field, including mainProcessFlag.
     */
    @Synchronized
    fun init(app: Application?, main: Boolean, npcheck: Boolean) {
        if(SdkLogger.enabled)SdkLogger.logIfEnabled("setContext mApp=" + application + ", main=" + main + ", process=" + PackageUtils.getProcessName(app) + ", npcheck=" + npcheck)
        if (application != null) {
            return
        }

        if (npcheck) {
            mainProcessFlag = 1
        }
        application = app
        if (main) {
            mainProcess = true
            startTime = SystemClock.elapsedRealtime()

            sessionId = IdGenerator.generateId()

            activityCallbacks = AppInfo2()
            application?.registerActivityLifecycleCallbacks(activityCallbacks)
            componentCallbacks = ComponentCallbackDispatcher()
            application?.registerComponentCallbacks(componentCallbacks)
        }
    }

    fun getSessionId(): String {
        return sessionId
    }

    fun isMainProcess(): Boolean {
        return mainProcess
    }

    fun getAppContext(): Context? {
        return application?.applicationContext
    }

    fun addLifecycleListener(lifecycle: IAppLifecycle) {
        lifecycleListeners.add(lifecycle)
    }

    interface ConfigChangeListener {
        fun onConfigurationChanged(newConfig: Configuration)
        fun onLowMemory()
    }
}
