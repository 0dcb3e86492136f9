package com.sydalix.sagame

/**
 * The FlutterEngineManager of the current MainActivity, for callers outside it (AndroidChannel's reattach).
 */
object FlutterEngineManagerHolder {
    lateinit var manager: FlutterEngineManager

    val isInitialized: Boolean
        get() = this::manager.isInitialized

    fun forceReattach(): Boolean = manager.forceReattach()
}
