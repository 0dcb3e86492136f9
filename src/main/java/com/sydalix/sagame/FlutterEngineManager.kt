package com.sydalix.sagame

import android.util.Log
import androidx.fragment.app.FragmentManager
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * Shows the FlutterFragment of the cached engine [engineId] in [containerId], and puts it back when the
 * engine has lost its activity or the fragment its view.
 */
class FlutterEngineManager(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val engineId: String,
) {
    var fragment: FlutterFragment? = null
        private set

    /** Adds the fragment unless one is already in the container. */
    fun ensureFlutterFragment() {
        val existing = fragmentManager.findFragmentByTag(TAG_FRAGMENT) as? FlutterFragment
        if (existing != null) {
            fragment = existing
            return
        }
        attachNewFragment()
    }

    /** Puts the fragment back when it is gone, has no view, or the engine is attached elsewhere. */
    fun reattachIfNeeded() {
        val current = fragment
        val engine = FlutterEngineCache.getInstance().get(engineId)
        if (current == null || !current.isAdded || current.view == null ||
            (engine != null && engine.attachedActivity !== current.activity)
        ) {
            forceReattach()
        }
    }

    /** Replaces the fragment with a new one on the cached engine; false when that cannot be done now. */
    fun forceReattach(): Boolean {
        if (FlutterEngineCache.getInstance().get(engineId) == null || fragmentManager.isStateSaved ||
            fragmentManager.isDestroyed
        ) {
            Log.w(TAG, "forceReattach: engine not cached or fragment manager unavailable")
            return false
        }
        fragment?.let { fragmentManager.beginTransaction().remove(it).commitNow() }
        fragment = null
        attachNewFragment()
        return fragment?.isAdded == true
    }

    private fun attachNewFragment() {
        val newFragment = FlutterFragment.withCachedEngine(engineId).build<FlutterFragment>()
        fragmentManager.beginTransaction().replace(containerId, newFragment, TAG_FRAGMENT).commitNow()
        fragment = newFragment
    }

    companion object {
        private const val TAG = "FlutterEngineManager"
        private const val TAG_FRAGMENT = "flutter_main"
    }
}
