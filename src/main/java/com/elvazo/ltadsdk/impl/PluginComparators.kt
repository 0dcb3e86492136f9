package com.elvazo.ltadsdk.impl

import java.io.File

/**
 * Orders plugin files and install folders newest first: downloads by modification time, install
 * folders ("plugin_<version>") by version.
 */
class DownloadPluginComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}

class PluginDirComparator : Comparator<File> {
    private fun version(f: File): Int = f.name.substringAfterLast('_').toIntOrNull() ?: 0
    override fun compare(a: File, b: File): Int = version(b).compareTo(version(a))
}

class PluginDirComparator2 : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}
