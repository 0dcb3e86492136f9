/*
 * Appends log lines to one file as encrypted records and trims the start of the file once it grows
 * past maxSize. appendLog gathers lines under lock, then encrypts and encodes each batch. It
 * writes the batch as "log" plus an 8-digit uppercase hex length, the payload and a newline.
 * truncateFile cuts about 512 KiB from the front, using isRecordAt so the kept part starts on a
 * whole record. If that fails, it drops a fixed byte count from the file's text instead.
 */
package com.sy.adsdk.internal

import android.text.TextUtils
import android.util.Log
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * maxSize is compared against the file length in bytes.
 */
class RollingFileWriter(var filePath: String, var maxSize: Long) {

    companion object {
        @JvmField
        val charset: Charset = StandardCharsets.UTF_8
    }

    init {
        Executors.newSingleThreadExecutor()
    }

    val lock = Any()
    val pendingLines = CopyOnWriteArrayList<String>()
    /**
     * The first access to file creates missing parent directories and an empty file.
     */
    val lazyFile = lazy {
        File(filePath).apply {
            parentFile?.mkdirs()
            if (!exists()) createNewFile()
        }
    }
    val file get() = lazyFile.value

    /**
     * 追加写入单条日志（自动加换行符）
     */
    fun appendLog(content: String) {
        synchronized(lock) {
            try {
                pendingLines.add(content)
                // A batch is written only when a line has the eventId marker or five lines are
                // waiting; fewer lines stay in memory only.
                if (content.contains("【eventId】=") || pendingLines.size >= 5) {
                    val sb = StringBuilder()
                    pendingLines.forEach { line ->
                        sb.append(line).append("\n")
                    }
                    // The batch is cleared before encryption, so one that encrypts or encodes to
                    // nothing is dropped, not retried.
                    pendingLines.clear()
                    val dest = AdEncryptionUtils.encrypt(AdEncryptionUtils.toBytes(sb.toString()), "YOUR_LOG_ENCRYPTION_KEY_32_BYTES")
                    val encodedStr = dest?.let { AdEncryptionUtils.encodeToString(dest) } ?: ""
                    if (TextUtils.isEmpty(encodedStr)) {
                        return
                    }
                    val encodedLen = encodedStr.length
                    // Example: a 300-character payload gives "log0000012C" (300 = 0x12C), then the
                    // payload and "\n", the 11-character header isRecordAt parses.
                    val log = "log${encodedLen.toString(16).uppercase().padStart(8, '0')}${encodedStr}\n"
                    val byte = log.toByteArray(charset)
                    writeBytes(byte)

                    // The size check follows each write, and 524288 bytes are then cut from the
                    // front.
                    if (file.length() > maxSize) {
                        truncateFile(1024*512)
                    }
                }
            } catch (e: Exception) {
                try {
                    Log.e("RollingFileWriter", "写入失败", e)
                } catch (error: NoClassDefFoundError) {
                    println("文件写入错误: ${e.message}")
                }
            }
        }
    }

    /**
     * 二进制截断文件
     * @param truncateSize 要删除的字节数
     */
    fun truncateFile(truncateSize: Int) {
        try {
            RandomAccessFile(file, "rw").use { raf ->
                // 先定位到估算的截断位置
                val buffer = ByteArray(1024)
                // Scanning starts 1 KiB before the cut target, so the first 1024-byte window ends
                // at it; for 524288 it starts at 523264.
                var estimatedCut = maxOf(truncateSize - 1024, 0).toLong()

                // 逆向查找安全位置
                var realCut = 0.toLong()
                while (true) {
                    raf.seek(estimatedCut)
                    val read = raf.read(buffer)
                    if (read <= 0) break

                    // 查找日志记录头 "log"
                    val text = String(buffer, 0, read)
                    var i = text.indexOf("log")
                    // 解析记录头中的长度字段，确认是完整记录的开头
                    while (i >= 0 && !isRecordAt(raf, estimatedCut + i)) {
                        i = text.indexOf("log", i + 1)
                    }
                    if (i >= 0) {
                        realCut = estimatedCut + i
                        break
                    }

                    // With no record header in this window, the search steps back by the bytes
                    // read; a negative offset makes seek throw, which leads to the fallback below.
                    estimatedCut -= read.toLong()
                }

                // 读取剩余数据
                raf.seek(realCut)
                // Everything from realCut to the end is read into memory, and the file is then
                // emptied and rewritten with it from offset 0.
                val remaining = ByteArray(raf.length().toInt() - realCut.toInt())
                raf.readFully(remaining)

                // 清空文件并写入
                raf.setLength(0)
                raf.write(remaining)
            }
        } catch (e: Exception) {
            // 回退到字节流处理
            val text = synchronized(lock) {
                try {
                    file.readText()
                } catch (e: Exception) {
                    logError(e)
                    ""
                }
            }
            val bytes = text.toByteArray()
            if (bytes.size > truncateSize) {
                val newBytes = bytes.copyOfRange(truncateSize, bytes.size)
                try {
                    file.outputStream().use { it.write(newBytes) }
                } catch (e: Exception) {
                    logError(e)
                }
            }
        }
    }


    /**
     * Accepts pos when its 11 bytes end in 8 uppercase hex digits giving length L, the byte at
     * pos+11+L is '\n', and that newline ends the file or is followed by "log". Example:
     * "log00000003abc\n" at 0 has its newline at 14 and ends at 15, so it is true. It moves the
     * file pointer, so callers seek again.
     */
    private fun isRecordAt(raf: RandomAccessFile, pos: Long): Boolean {
        val header = ByteArray(11)
        raf.seek(pos)
        if (raf.read(header) != 11) return false
        val hex = String(header, 3, 8, charset)
        if (!hex.all { it in '0'..'9' || it in 'A'..'F' }) return false
        val end = pos + 11 + hex.toLong(16)
        // The record's newline must lie inside the file, so an end at or past the length fails.
        if (end >= raf.length()) return false
        raf.seek(end)
        if (raf.read() != '\n'.code) return false
        if (end + 1 == raf.length()) return true
        val next = ByteArray(3)
        return raf.read(next) == 3 && String(next, charset) == "log"
    }

    fun writeBytes(bytes: ByteArray) {
        try {
            // A new append stream is opened and closed on every call; failures are logged, not
            // thrown.
            BufferedOutputStream(FileOutputStream(file, true)).use {
                it.write(bytes)
            }
        } catch (e: Exception) {
            logError(e)
        }
    }

    fun logError(e: Exception) {
        // When the Android Log class cannot be loaded, the error goes to standard output instead.
        try {
            Log.e("RollingFileWriter", "文件操作错误", e)
        } catch (error: NoClassDefFoundError) {
            println("文件错误: ${e.message}")
        }
    }
}
