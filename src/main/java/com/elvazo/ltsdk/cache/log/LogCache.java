package com.elvazo.ltsdk.cache.log;

/**
 * Whether SDK logs go to the log writer, and the writer's output folder once set up.
 */
public final class LogCache {
    public static volatile boolean enabled;
    public static volatile Object writer;

    private LogCache() {
    }
}
