/* Stand-in for the Sensors Analytics SDK (not served): keeps the super properties, login id and the events it is
   given while enabled (each passed through the app's track callback); it sends nothing. Before startWithConfigOptions,
   sharedInstance() is an empty instance that nothing reads, as the SDK's is before it is started. */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAPI {
    public enum AutoTrackEventType { APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK }

    public interface SensorsDataTrackEventCallBack {
        boolean onTrackEvent(String eventName, JSONObject eventProperties);
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private static final SensorsDataAPI EMPTY = new SensorsDataAPI();
    private static boolean started;
    private static boolean disabled;
    public final JSONObject superProperties = new JSONObject();
    /** Events kept as "name properties", in order. */
    public final List<String> events = new ArrayList<>();
    public final List<JSONObject> profiles = new ArrayList<>();
    private final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    private SensorsDataTrackEventCallBack trackCallBack;
    private String loginId;

    public static SensorsDataAPI sharedInstance() { return started ? INSTANCE : EMPTY; }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        started = true;
        disabled = options.disableSDK;
    }

    public static void enableSDK() { disabled = false; }

    public static boolean isSDKDisabled() { return disabled; }

    public void enableAutoTrack(List<AutoTrackEventType> types) { autoTrack.addAll(types); }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void unregisterSuperProperty(String key) { superProperties.remove(key); }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) { trackCallBack = callBack; }

    public void login(String id) { loginId = id; }

    public void logout() { loginId = null; }

    public String getLoginId() { return loginId; }

    public void profileSet(JSONObject properties) { if (!disabled) profiles.add(properties); }

    public void profileSetOnce(JSONObject properties) { if (!disabled) profiles.add(properties); }

    public synchronized void track(String event, JSONObject properties) {
        if (disabled) return;
        if (trackCallBack != null && !trackCallBack.onTrackEvent(event, properties)) return;
        events.add(event + " " + properties);
    }
}
