package xyz.calretra.calretra_sdk.manager

import android.view.View
import java.util.concurrent.ConcurrentHashMap

/** The rendered native ad views by adId, for the platform views Dart creates with that adId. */
class AdWrapperManager private constructor() {
    private val adViews = ConcurrentHashMap<String, View>()

    fun putAdView(adId: String, view: View) {
        adViews[adId] = view
    }

    fun getAdView(adId: String): View? = adViews[adId]

    fun removeAdView(adId: String) {
        adViews.remove(adId)
    }

    companion object {
        private val sInstance by lazy { AdWrapperManager() }

        @JvmStatic
        fun getInstance(): AdWrapperManager = sInstance
    }
}
