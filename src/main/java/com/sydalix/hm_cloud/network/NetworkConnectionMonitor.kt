/*
 * Watches the device's connectivity and publishes it as LiveData of NetworkState. After
 * registerCallback, each ConnectivityManager callback re-reads the active network's transports
 * through currentState and posts the result, so observers see the whole device state rather than
 * the network that fired the event. unregisterCallback must pair with registerCallback to release
 * the callback. The companion object answers the same question once from a Context, without a
 * callback or LiveData.
 */
package com.sydalix.hm_cloud.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * 网络状态 LiveData，当网络状态变化时发送新的值
 *
 * 利用该类你可以监听当前设备的网络状态并即时刷新UI页面
 */
class NetworkConnectionMonitor(private val context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * postValue is used throughout because callbacks arrive off the main thread; LiveData then
     * delivers the latest posted value on the main thread.
     */
    private val stateLiveData = MutableLiveData<NetworkState>()
    val networkState: LiveData<NetworkState>
        get() = stateLiveData

    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                refreshState()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                refreshState()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // The re-read is delayed by one second so that, if another network becomes active
                // after this one drops, observers get that network's state. The no-argument
                // Handler posts to the Looper of the thread that delivered onLost.
                Handler().postDelayed({ refreshState() }, 1000)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                // No query is made here; the state is set straight to NOT_CONNECTED.
                stateLiveData.postValue(NetworkState.NOT_CONNECTED)
            }
        }

    /**
     * Reads the older NetworkInfo: a null or disconnected network gives NOT_CONNECTED, and any
     * type other than wifi, mobile or ethernet gives CONNECTED_OTHER.
     */
    private fun getLegacyNetworkState(): NetworkState {
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected) {
            return NetworkState.NOT_CONNECTED
        }
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkState.CONNECTED_WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkState.CONNECTED_MOBILE
            ConnectivityManager.TYPE_ETHERNET -> NetworkState.CONNECTED_ETHERNET
            else -> NetworkState.CONNECTED_OTHER
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getNetworkCapabilitiesState(): NetworkState {
        val activeNetwork = connectivityManager.activeNetwork
            ?: return NetworkState.NOT_CONNECTED
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return NetworkState.NOT_CONNECTED
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.CONNECTED_WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.CONNECTED_MOBILE
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkState.CONNECTED_ETHERNET
            else -> NetworkState.NOT_CONNECTED
        }
    }

    /**
     * Computed on every read, so each access queries ConnectivityManager afresh.
     */
    private val currentState: NetworkState
        get() = getNetworkCapabilitiesState()

    fun registerCallback() {
        // Only networks with internet capability over wifi, cellular or ethernet trigger the
        // callback; other transports are not reported.
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        // Posts an initial value right away, so observers get a state before any callback arrives.
        refreshState()
    }

    fun unregisterCallback() {
        // The framework throws if this callback was never registered or was already unregistered.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }


    private fun refreshState() {
        // This local shadows the property; reading the property is what triggers the query.
        val currentState = currentState
        stateLiveData.postValue(currentState)
    }

    companion object {

        /**
         * Same mapping as the instance NetworkInfo method, but taking the manager as a parameter.
         */
        private fun resolveLegacyNetworkState(connectivityManager: ConnectivityManager): NetworkState {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnected) {
                return NetworkState.NOT_CONNECTED
            }
            return when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> NetworkState.CONNECTED_WIFI
                ConnectivityManager.TYPE_MOBILE -> NetworkState.CONNECTED_MOBILE
                ConnectivityManager.TYPE_ETHERNET -> NetworkState.CONNECTED_ETHERNET
                else -> NetworkState.CONNECTED_OTHER
            }
        }

        @RequiresApi(Build.VERSION_CODES.M)
        private fun resolveCapabilitiesState(connectivityManager: ConnectivityManager): NetworkState {
            val activeNetwork = connectivityManager.activeNetwork
                ?: return NetworkState.NOT_CONNECTED
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return NetworkState.NOT_CONNECTED
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.CONNECTED_WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.CONNECTED_MOBILE
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkState.CONNECTED_ETHERNET
                else -> NetworkState.NOT_CONNECTED
            }
        }

        /**
         * One-shot lookup that uses only the capabilities path.
         */
        fun resolveNetworkState(context: Context): NetworkState {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return resolveCapabilitiesState(connectivityManager)
        }

        /**
         * return the network is connected
         */
        fun isNetworkConnected(context: Context): Boolean {
            // Connectivity is judged by the isConnected flag of the one-shot state.
            return resolveNetworkState(context).isConnected
        }
    }
}
