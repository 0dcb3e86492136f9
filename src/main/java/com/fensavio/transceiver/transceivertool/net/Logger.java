package com.fensavio.transceiver.transceivertool.net;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * SDK日志：写到logcat；日志文件打开且级别为2时同时写入文件
 */
public class Logger {
    private static int level = 0;
    private static Writer fileWriter = null;

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
        writeFile("V", tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        writeFile("D", tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        writeFile("I", tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        writeFile("W", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        writeFile("E", tag, msg);
    }

    /**
     * 日志文件存在时打开它（追加写入）
     */
    public static synchronized boolean hasLogFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            closeLog();
            fileWriter = new FileWriter(file, true);
            return true;
        } catch (IOException e) {
            Log.e("ENQSDK", e.toString());
            return false;
        }
    }

    public static synchronized void setLevel(int logLevel) {
        level = logLevel;
    }

    public static synchronized void closeLog() {
        level = 0;
        if (fileWriter != null) {
            try {
                fileWriter.close();
            } catch (IOException e) {
                Log.e("ENQSDK", e.toString());
            }
            fileWriter = null;
        }
    }

    private static synchronized void writeFile(String priority, String tag, String msg) {
        if (level < 2 || fileWriter == null) {
            return;
        }
        try {
            fileWriter.write(String.format("%s %s/%s: %s\n",
                    TimeUtils2.getCurrentTime(TimeUtils2.TimePattern.PATTERN2.getPattern()), priority, tag, msg));
            fileWriter.flush();
        } catch (IOException e) {
            Log.e("ENQSDK", e.toString());
        }
    }
}
