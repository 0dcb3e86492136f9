/* Stand-in for the ByteDance AppLog analytics SDK (not served): keeps the header, user and events it is given. */
package com.bytedance.applog;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AppLog {
    public static final List<String> events = new ArrayList<>();
    public static final Map<String, Object> header = new HashMap<>();
    private static InitConfig config;
    private static boolean started;
    private static String userUniqueId;

    /** init */
    public static void S(Context context, InitConfig c) { config = c; }

    /** start */
    public static void p1() { started = true; }

    public static boolean isStarted() { return started; }

    public static InitConfig getInitConfig() { return config; }

    /** set the header */
    public static void Z0(HashMap<String, Object> h) { header.putAll(h); }

    /** one header value */
    public static void Y0(String key, Object value) { header.put(key, value); }

    /** remove a header value */
    public static void D0(String key) { header.remove(key); }

    /** user unique id */
    public static void j1(String id) { userUniqueId = id; }

    public static String getUserUniqueID() { return userUniqueId; }

    /** profile set */
    public static void s0(JSONObject profile) { events.add("profileSet " + profile); }

    /** profile set once */
    public static void t0(JSONObject profile) { events.add("profileSetOnce " + profile); }

    /** event */
    public static void k0(String event, JSONObject params) { events.add(event + " " + params); }

    public static void P0(boolean enable) { }

    public static void Q0(boolean enable) { }
}
