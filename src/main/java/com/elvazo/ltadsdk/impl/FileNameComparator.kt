/*
 * Both arguments are cast to File, so comparing any other type throws ClassCastException.
 */
package com.elvazo.ltadsdk.impl

import java.io.File
import java.util.Comparator

// Orders files by name, descending
internal class FileNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val fileName = b as File
        // Putting b's name before a's reverses the natural string order.
        return compareValues(fileName.name, (a as File).name)
    }
}
