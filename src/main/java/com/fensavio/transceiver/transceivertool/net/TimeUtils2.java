package com.fensavio.transceiver.transceivertool.net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils2 {
    public enum TimePattern {
        PATTERN2("yyyy-MM-dd HH:mm:ss.SSS");

        private final String pattern;

        TimePattern(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
