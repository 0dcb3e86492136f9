/*
 * Process-wide registry that holds objects under integer request IDs: a loader table behind the
 * object's monitor, click callbacks stored under IDs from a shared counter, and public sparse
 * arrays that callers use directly. Each synchronized method logs any throwable and falls back to
 * a null or zero result instead of throwing.
 */
package com.elvazo.ltadsdk.impl

import android.util.SparseArray
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import java.util.concurrent.atomic.AtomicInteger

object AdCallbackRegistry {
    /**
     * Counts downward: the first ID registerCallback hands out is 999, then 998, and so on.
     */
    val requestIdGenerator = AtomicInteger(1000)

    val requestCallbacks = SparseArray<AdClickListener>()
    val bidCallbacks = SparseArray<AdClickListener>()

    val clientAds = SparseArray<ClientBiddingAd>()
    private val loaders = SparseArray<AdItem>()


    @Synchronized
    fun putLoader(requestId: Int, ad: AdItem) {
        try {
            loaders.put(requestId, ad)
        }catch (e:Throwable){
            SdkLogger.logException(e)
        }
    }

    @Synchronized
    fun takeLoader(requestId: Int, remove: Boolean): AdItem? {
        try {
            val get = loaders.get(requestId)
            if (remove) loaders.remove(requestId)
            return get
        }catch (e:Throwable){
            SdkLogger.logException(e)
        }
        return null
    }


    /**
     * Registers a click callback and returns a unique identifier
     *
     * @param callback callback listener
     * @return callback ID
     */
    @Synchronized
    fun registerCallback(callback: AdClickListener): Int {
        try {
            val id = requestIdGenerator.decrementAndGet()
            requestCallbacks.put(id, callback)
            return id
        }catch (e:Throwable){
            SdkLogger.logException(e)
        }
        return 0
    }

}
