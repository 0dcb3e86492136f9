/*
 * A content provider that logs when it is created and, if its context is the Application, passes
 * that context to AppContextHolder.init.
 */
package com.elvazo.ltadsdk.adx.provider

import android.app.Application
import com.elvazo.ltadsdk.core.AdFileProvider
import com.elvazo.ltadsdk.impl.AppContextHolder
import com.elvazo.ltadsdk.impl.SdkLogger

open class AdxFileProvider : AdFileProvider() {

    override fun onCreate(): Boolean {
        return try {
            SdkLogger.logIfEnabledTagged(
                "SYAd",
                "afilep onCreate"
            )
            (context as? Application)?.let {
                AppContextHolder.init(
                    it,
                    true,
                    false
                )
            }
            true
        } catch (e: Throwable) {
            true
        }
    }
}
