/*
 * X509 trust manager whose server-certificate check is handed to the platform's default trust
 * manager, so a chain is accepted or rejected as the system trust store decides.
 */
package com.sy.adsdk.internal

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCertificates : X509TrustManager {

    // Platform trust manager used to validate server certificates
    private val systemTrustManager: X509TrustManager by lazy {
        // Built on the first server check; a null KeyStore makes the factory use the system's
        // default trusted certificates, and the first X509 manager it offers is used.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(
        chain: Array<out X509Certificate>,
        authType: String
    ) {
        // do nothing
    }

    override fun checkServerTrusted(
        chain: Array<out X509Certificate>,
        authType: String
    ) {
        systemTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
