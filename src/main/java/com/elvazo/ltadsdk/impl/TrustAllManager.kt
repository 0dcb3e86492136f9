/*
 * Implements X509TrustManager by passing every client check, server check and accepted-issuer
 * query to the first X509TrustManager from the default TrustManagerFactory. Initialising that
 * factory with a null KeyStore makes it use the system's installed certificates, and any rejection
 * comes out as the platform manager's CertificateException.
 */
package com.elvazo.ltadsdk.impl

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class TrustAllManager : X509TrustManager {
    // Certificate checks are delegated to the platform's default trust store
    private val platformTrustManager: X509TrustManager by lazy {
        // Created on first use and then reused; first() throws NoSuchElementException if the
        // factory provides no X509TrustManager.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        platformTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        platformTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformTrustManager.acceptedIssuers
    }
}
