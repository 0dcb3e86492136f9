package com.elvazo.ltsdk.core.report;

/**
 * Runs once a click has been reported.
 */
public interface ReportCallback {
    void success();
}
