/* Stand-in for the ByteDance conversion SDK (not served): records what the app reports, sends nothing. */
package com.bytedance.ads.convert;

import android.content.Context;
import com.bytedance.ads.convert.config.BDConvertConfig;
import java.util.ArrayList;
import java.util.List;

public class BDConvert {
    /** What the app called, in order ("init" with the config, "launch"). */
    public static final List<String> calls = new ArrayList<>();
    private static BDConvertConfig config;

    /** init */
    public static void d(Context context, BDConvertConfig c) {
        config = c;
        calls.add("init " + c);
    }

    /** launch event */
    public static void h(Context context) {
        calls.add("launch");
    }

    public static BDConvertConfig getConfig() { return config; }
}
