/*
 * Writes the given config text to syad/syad_adconfig.dat under the app's files directory, as
 * Base64 of the AdEncryptionUtils.encrypt result, creating the folder first. If any step throws,
 * the text is stored in preferences under config.cacheKey instead. The interval is stored under
 * config.intervalKey whether or not the write succeeded, including when there is no context.
 */
package com.sy.adsdk.internal

import android.util.Base64
import java.io.File

class AdConfigSaveTask(private val config: ConfigLoader, private val originData: String) : Function0<Unit> {

    override fun invoke() {
        try {
            val context = AppContextHolder.holder.context
            if (context != null) {
                var folder = File(context.filesDir, "syad")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                folder = File(folder, "syad_adconfig.dat")
                folder.bufferedWriter().use { writer ->
                    val encrypted = AdEncryptionUtils.encrypt(originData, "PLACEHOLDER_KEY_0000000000000000")
                    // bufferedWriter has already truncated the file, so a null encryption result
                    // leaves it empty.
                    writer.write(if (encrypted == null) "" else Base64.encodeToString(encrypted, Base64.DEFAULT))
                }
            }
        } catch (t: Throwable) {
            // the config file could not be written, keep the data in the preferences instead
            Logger.instance.logException(t)
            PreferenceStore.put(AppContextHolder.holder.context, config.cacheKey, originData, config.cacheDefault)
        }
        PreferenceStore.put(AppContextHolder.holder.context, config.intervalKey, config.interval, config.cacheDefault)
    }
}
