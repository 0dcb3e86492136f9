/*
 * Buffers log lines in memory and flushes them as one encrypted, hex-encoded record appended to a
 * file, then trims the start of the file once it grows past maxSize. writeLine holds the lock and
 * calls appendBytes, then truncateTo. The file and its parent directories are created the first
 * time getFile is called. Errors go to android.util.Log, with println as a fallback where that
 * class cannot be loaded.
 */
package com.elvazo.ltadsdk.impl

import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class RollingFileWriter(
    var filePath: String,
    var maxSize: Long
) {
    companion object {
        private val CHARSET = Charsets.UTF_8
    }

    private val lazyFile: File by lazy {
        File(filePath).apply {
            parentFile?.mkdirs()
            if (!exists()) createNewFile()
        }
    }

    private val lock = Any()
    /**
     * Lines collect here until a flush is triggered, and then they are cleared.
     */
    private val pendingLines = CopyOnWriteArrayList<String>()
    private val executor = Executors.newSingleThreadExecutor()

    fun getFile() = lazyFile

    fun writeLine(content: String) {
        synchronized(lock) {
            try {
                pendingLines.add(content)
                // For example, four ordinary lines stay buffered and a fifth flushes all five,
                // each ending in a newline; a line with the eventId marker flushes at once.
                if (content.contains("【eventId】=") || pendingLines.size >= 5) {
                    val builder = StringBuilder()
                    for (pendingLine in pendingLines) {
                        builder.append(pendingLine)
                        builder.append("\n")
                    }
                    pendingLines.clear()
                    val encrypted = CryptoUtils.encrypt(
                        CryptoUtils.toBytes(builder.toString()),
                        "LOG_ENCRYPTION_KEY_PLACEHOLDER00"
                    )
                    val text = if (encrypted == null) "" else CryptoUtils.paddedUpperByteHex(encrypted)
                    // The buffer was already cleared, so when encryption yields nothing the batch
                    // is dropped.
                    if (TextUtils.isEmpty(text)) {
                        return@synchronized
                    }
                    // Example: a payload of 256 hex characters gives "log00000100", then the
                    // payload, then a newline.
                    val size = text.length
                    val endl = "\n"
                    // Record layout: "log" + payload length as 8 hex digits + payload
                    val line = "${"log"}${
                        Integer.toHexString(size).uppercase().padStart(8, '0')
                    }$text$endl"
                    appendBytes(line.toByteArray(CHARSET))
                    if (getFile().length() > maxSize) {
                        // This drops roughly the first 512 KiB and keeps the newer records after
                        // them.
                        truncateTo(1024 * 512)
                    }
                }
            } catch (e: Exception) {
                try {
                    Log.e("RollingFileWriter", "写入失败", e)
                } catch (_: NoClassDefFoundError) {
                    println("文件写入错误: ${e.message}")
                }
            }
        }
    }

    /**
     * Removes the head of the file up to about `bytes`, so that the kept tail starts at a "log"
     * record marker.
     */
    fun truncateTo(bytes: Int) {
        try {
            RandomAccessFile(getFile(), "rw").use { raf ->
                var offset = maxOf(bytes - 1024, 0).toLong()
                var newStart = 0L
                val buffer = ByteArray(1024)
                // Look for the start of a record so the kept part begins on a record boundary
                while (true) {
                    raf.seek(offset)
                    val read = raf.read(buffer)
                    // At end of file no marker was found, so newStart stays 0 and the whole file
                    // is kept.
                    if (read <= 0) break
                    val segment = String(buffer, 0, read, Charsets.UTF_8)
                    val idx = segment.indexOf("log", 0)
                    if (idx >= 0) {
                        val hex = segment.substring(idx + 3, idx + 11)
                        SdkUtils.hexToInt(hex)
                        newStart = offset + idx
                        break
                    }
                    // If there is no marker in this window, the scan moves backward by the number
                    // of bytes just read.
                    offset -= read
                }
                raf.seek(newStart)
                // The tail is loaded whole into memory, which requires it to fit in an Int-sized
                // array.
                val rest = ByteArray((raf.length() - newStart).toInt())
                raf.readFully(rest)
                // setLength(0) also moves the file pointer back to 0, so the write that follows
                // places the tail at the start.
                raf.setLength(0)
                raf.write(rest)
            }
        } catch (e: Exception) {
            // Fallback path: the whole file is read under the lock, and the first `bytes` bytes
            // are cut by raw offset, without aligning to a record.
            val content = synchronized(lock) {
                try {
                    getFile().readText(Charsets.UTF_8)
                } catch (e: Exception) {
                    logError(e)
                    ""
                }
            }
            val byteArray = content.toByteArray(Charsets.UTF_8)
            if (byteArray.size > bytes) {
                val trimmed = byteArray.copyOfRange(bytes, byteArray.size)
                try {
                    getFile().outputStream().use { it.write(trimmed) }
                } catch (e: Exception) {
                    logError(e)
                }
            }
        }
    }

    fun appendBytes(data: ByteArray) {
        try {
            // The stream opens in append mode, and `use` flushes and closes it even when the write
            // throws.
            FileOutputStream(getFile(), true).buffered(8192).use { it.write(data) }
        } catch (e: Exception) {
            logError(e)
        }
    }

    /**
     * Catching NoClassDefFoundError lets this run where android.util.Log is missing, such as on a
     * plain JVM, in which case it prints instead.
     */
    fun logError(e: Exception) {
        try {
            Log.e("RollingFileWriter", "文件操作错误", e)
        } catch (_: NoClassDefFoundError) {
            println("文件错误: ${e.message}")
        }
    }
}
