/*
 * Lazily creates mediation adapters by network id through reflection on a registered class name,
 * and caches each one it creates. Only id 0 has a class name registered, so other ids resolve only
 * if an adapter already sits in the cache.
 */
package com.elvazo.ltadsdk.impl

import android.text.TextUtils
import android.util.SparseArray
import com.elvazo.ltadsdk.api.mediation.AdnAdapter

internal object AdnAdapterRegistry {

    /**
     * Id 0 is cached here instead of in the sparse array. A null result is stored too, so a failed
     * load is tried again on the next call.
     */
    private var defaultAdapter: AdnAdapter? = null
    private val adapters = SparseArray<AdnAdapter?>()
    private val classNames = SparseArray<String>()

    init {
        classNames.put(0, "com.elvazo.ltadsdk.mediation.adx.adapter.SYMediationAdxAdapter")
    }

    fun getAdapter(adnId: Int): AdnAdapter? {
        val startTime = System.currentTimeMillis()
        var adapter: AdnAdapter? = null
        if (adnId == 0) {
            adapter = defaultAdapter
        } else {
            adapter = adapters[adnId]
        }
        if (adapter == null) {
            // Ids with no registered name give a null name, which TextUtils.isEmpty treats as
            // empty, so the result is null without any reflection.
            val className = classNames[adnId]
            try {
                adapter = if (!TextUtils.isEmpty(className)) {
                    val clazz = Class.forName(className)
                    // A class that does not implement AdnAdapter yields null quietly, while a
                    // missing class or a failing constructor is logged and also yields null.
                    if (AdnAdapter::class.java.isAssignableFrom(clazz)) {
                        clazz.getDeclaredConstructor().newInstance() as AdnAdapter
                    } else null
                } else null
            } catch (th: Throwable) {
                SdkLogger.logException(th)
            }
            if (adnId == 0) {
                defaultAdapter = adapter
            } else if (adapter != null) {
                adapters.put(adnId, adapter)
            }
        }
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("getAdnAdapter adn=$adnId, adapter=$adapter, cost=${System.currentTimeMillis() - startTime}")
        return adapter
    }
}
