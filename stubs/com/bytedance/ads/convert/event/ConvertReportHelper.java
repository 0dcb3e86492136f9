/* Stand-in for the ByteDance conversion SDK's event reports (not served): records what the app reports. */
package com.bytedance.ads.convert.event;

import java.util.ArrayList;
import java.util.List;

public class ConvertReportHelper {
    public static final List<String> calls = new ArrayList<>();

    /** purchase */
    public static void b(String type, String name, String id, int count, String channel, String currency,
                         boolean success, int amount) {
        calls.add("purchase " + type + " " + name + " " + id + " " + count + " " + channel + " " + currency + " "
                + success + " " + amount);
    }

    /** register */
    public static void c(String channel, boolean success) {
        calls.add("register " + channel + " " + success);
    }
}
