/*
 * Supplies a HostnameVerifier that hands every host check to the platform default verifier, which
 * is captured once when this object is first initialized.
 */
package com.sy.adsdk.internal

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * 用于HttpsURLConnection的SSL主机名验证器，主机名交由系统默认的验证器校验。
 */
internal object AcceptAllHostnameVerifier : HostnameVerifier {
    // 在本对象初始化时取得的默认验证器，避免被设为全局默认后递归调用自身
    private val defaultVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    override fun verify(host: String, session: SSLSession): Boolean {
        return defaultVerifier.verify(host, session)
    }
}
