/*
 * Orders File elements by name, descending; any element that is not a File makes the cast throw.
 */
package com.sy.adsdk.internal

import java.io.File
import kotlin.comparisons.compareValues

internal class FileNameComparator2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as File).name, (o1 as File).name)
    }
}
