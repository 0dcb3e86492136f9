package com.elvazo.ltsdk.core.report;

/**
 * The event time put into tracking URLs by MacroResolver.
 */
public final class SlotPolicy {
    public long eventTimeMillis;
    public long eventTimeSeconds;
}
