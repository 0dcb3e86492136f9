package com.media.atkit.once;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Remembers when a tagged action was last done, so it runs at most once in a time window.
 */
public final class Once {
    private static final Map<String, Long> lastDone = new ConcurrentHashMap<>();

    private Once() {
    }

    public static void initialise(Context context) {
        lastDone.clear();
    }

    /**
     * True when the tag was marked done within the last amount of time units.
     */
    public static boolean beenDone(TimeUnit timeUnit, long amount, String tag) {
        Long last = lastDone.get(tag);
        return last != null && System.currentTimeMillis() - last < timeUnit.toMillis(amount);
    }

    public static void markDone(String tag) {
        lastDone.put(tag, System.currentTimeMillis());
    }
}
