package com.elvazo.ltadsdk.core

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The SDK's file provider (authority "<package>.sysdkFileProvider", paths in
 * res/xml/ltad_file_paths.xml): it hands downloaded APKs to the installer as content Uris.
 */
open class AdFileProvider : FileProvider() {

    /** Turns files under the provider's paths into Uris of one authority. */
    class PathStrategy(private val context: Context, private val authority: String) {
        fun getUriForFile(file: File): Uri = FileProvider.getUriForFile(context, authority, file)
    }

    companion object {
        @JvmStatic
        fun getPathStrategy(context: Context, authority: String): PathStrategy = PathStrategy(context, authority)
    }
}
