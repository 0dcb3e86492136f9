/*
 * Returns syad_events.wal inside filesDir/syad/event, creating the directory when missing; the
 * file itself is not created here.
 */
package com.sy.adsdk.internal

import android.content.Context
import java.io.File

internal object EventWalLocator {
    fun getEventWalFile(context: Context):File{
        val eventsDir = File(context.filesDir, "syad/event")
        if(!eventsDir.exists()){
            eventsDir.mkdirs()
        }
        val eventFile = File(eventsDir, "syad_events.wal")
        return eventFile
    }
}
