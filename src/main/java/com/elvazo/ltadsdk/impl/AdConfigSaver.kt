/*
 * Saves the raw config string: it is encrypted with CryptoUtils, Base64-encoded and written to a
 * file under the app's files directory. If any step throws, the error is logged and the plain
 * string is stored in preferences under the config's cache key instead. The interval is put into
 * preferences on every call, after the file step.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.util.Base64
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

internal class AdConfigSaver(private val config:ConfigLoader, private val originData:String) : () -> Unit {
    override fun invoke() {
        val context = AppContextHolder.getAppContext()
        // Without an app context the file write and its fallback are skipped, but the interval put
        // below still runs.
        if (context != null) {
            var error: Throwable? = null
            try {
                val dir = File(context.filesDir, "yltmbad")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, "syad_adconfig.dat")
                // use closes the writer even when encryption throws; opening the FileOutputStream
                // replaces any earlier file contents.
                BufferedWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8), 8192).use {
                    val encryptedConfigData = CryptoUtils.encrypt(
                        originData,
                        "<CONFIG_ENCRYPTION_KEY>"
                    )
                    // A null encryption result writes an empty file and raises no error, so the
                    // preference fallback does not run for it.
                    it.write(encryptedConfigData?.let { it1 ->
                        Base64.encodeToString(
                            it1,
                            0
                        )
                    } ?: "")
                }
            } catch (e: Throwable) {
                error = e
            }
            if (error != null) {
                SdkLogger.logException(error)
                PreferenceStore.put(
                    AppContextHolder.getAppContext(),
                    config.cacheKey,
                    originData,
                    config.cachePrefsName
                )
            }
        }
        PreferenceStore.put(
            AppContextHolder.getAppContext(),
            config.intervalKey,
            config.interval,
            config.cachePrefsName
        )

    }
}
