package com.fensavio.transceiver.transceivertool.cpp;

/**
 * Stand-in for the tool's native (JNI) library, which is not in this repository: traceroute
 * method 6 hands the whole trace to it. Without the library there is no native tracer, so the
 * trace comes back empty.
 */
public class NativeManager {
    private static final NativeManager instance = new NativeManager();

    public static NativeManager getInstance() {
        return instance;
    }

    public String traceroute(String ip, byte[] payload, int count, int timeoutSeconds, int intervalMs, int maxHops) {
        return "";
    }
}
