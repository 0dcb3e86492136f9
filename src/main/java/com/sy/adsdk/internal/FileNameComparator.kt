package com.sy.adsdk.internal

import java.io.File

/**
 * Orders Files by name, descending; any non-File element throws ClassCastException.
 */
class FileNameComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues((o1 as File).name, (o as File).name)
    }
}
