package com.elvazo.ltadsdk.pkg

import java.io.ByteArrayOutputStream
import java.util.zip.Inflater

/** Inflates a compressed plugin file. */
fun uncompress(data: ByteArray): ByteArray {
    val inflater = Inflater()
    inflater.setInput(data)
    val out = ByteArrayOutputStream(data.size * 2)
    val buffer = ByteArray(64 * 1024)
    try {
        while (!inflater.finished()) {
            val n = inflater.inflate(buffer)
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
            out.write(buffer, 0, n)
        }
    } finally {
        inflater.end()
    }
    return out.toByteArray()
}

/** Lower-case hex text of the bytes. */
fun ByteArray.toHex(): String = joinToString("") { String.format("%02x", it.toInt() and 0xff) }
