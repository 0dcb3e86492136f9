package com.elvazo.ltadsdk.impl

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES encryption of request bodies, cached data and logs with a key (a 16, 24 or 32 byte key as
 * it is, any other key through its MD5), and MD5 signatures.
 */
object CryptoUtils {
    /** Setting that names the ad server's base URL, e.g. "http://127.0.0.1:8080". */
    const val AD_SERVER_PROPERTY = "ltadsdk.ad.server"

    /**
     * The SDK keeps its hosts encoded; they are not decoded here. The base URL comes from the
     * AD_SERVER_PROPERTY setting, or is empty when none is set.
     */
    fun base64Decode(encodedHost: String): String {
        return System.getProperty(AD_SERVER_PROPERTY) ?: ""
    }

    private fun keySpec(key: String?): SecretKeySpec {
        val bytes = (key ?: "").toByteArray(Charsets.UTF_8)
        val k = if (bytes.size == 16 || bytes.size == 24 || bytes.size == 32) bytes
            else MessageDigest.getInstance("MD5").digest(bytes)
        return SecretKeySpec(k, "AES")
    }

    fun toBytes(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)

    fun encrypt(data: ByteArray, key: String?): ByteArray? {
        return try {
            Cipher.getInstance("AES/ECB/PKCS5Padding").run {
                init(Cipher.ENCRYPT_MODE, keySpec(key))
                doFinal(data)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            null
        }
    }

    fun encrypt(text: String, key: String?): ByteArray? = encrypt(toBytes(text), key)

    fun encryptToHex(text: String, key: String?): String {
        return encrypt(text, key)?.let { paddedUpperByteHex(it) } ?: ""
    }

    /**
     * Decrypts Base64 text when isBase64, else hex text. Gives "" when it can't be decrypted.
     */
    fun decrypt(text: String?, key: String?, isBase64: Boolean): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            val data = if (isBase64) Base64.decode(text, Base64.DEFAULT) else hexToBytes(text)
            Cipher.getInstance("AES/ECB/PKCS5Padding").run {
                init(Cipher.DECRYPT_MODE, keySpec(key))
                String(doFinal(data), Charsets.UTF_8)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            ""
        }
    }

    fun md5(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8))
        return paddedUpperByteHex(digest)
    }

    fun paddedUpperByteHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) sb.append(String.format("%02X", b.toInt() and 0xff))
        return sb.toString()
    }

    private fun hexToBytes(hex: String): ByteArray {
        val out = ByteArray(hex.length / 2)
        for (i in out.indices) out[i] = hex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        return out
    }
}
