/* Stand-in for the Kuaishou monitor SDK (not served): keeps its config and records the pay reports. */
package com.kwai.monitor.log;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    public static final List<Double> payments = new ArrayList<>();
    private static TurboConfig config;

    public static void init(TurboConfig c) { config = c; }

    public static TurboConfig getConfig() { return config; }

    public static void onPay(double amount) { payments.add(amount); }
}
