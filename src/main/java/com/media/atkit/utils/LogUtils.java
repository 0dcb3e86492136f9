package com.media.atkit.utils;

import android.util.Log;

/**
 * The SDK's log: one global tag, written to the console when the console switch is on.
 */
public final class LogUtils {

    public static final class Config {
        private String globalTag = "";
        private boolean consoleSwitch = true;

        public Config setGlobalTag(String tag) {
            globalTag = tag;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setSaveDays(int saveDays) {
            return this;
        }

        public Config setDir(String dir) {
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            return this;
        }
    }

    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    private static String text(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(content);
        }
        return sb.toString();
    }

    public static void d(Object... contents) {
        if (CONFIG.consoleSwitch) Log.d(CONFIG.globalTag, text(contents));
    }

    public static void i(Object... contents) {
        if (CONFIG.consoleSwitch) Log.i(CONFIG.globalTag, text(contents));
    }

    public static void e(Object... contents) {
        if (CONFIG.consoleSwitch) Log.e(CONFIG.globalTag, text(contents));
    }
}
