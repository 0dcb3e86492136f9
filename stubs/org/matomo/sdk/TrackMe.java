/* Stand-in for the Matomo Android tracker (not served): keeps what the app tracks; it sends nothing. */
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** One tracking call: its query parameters. */
public class TrackMe {
    private final Map<String, String> params = new LinkedHashMap<>();

    public TrackMe set(String key, String value) {
        if (value == null) params.remove(key);
        else params.put(key, value);
        return this;
    }

    public String get(String key) { return params.get(key); }

    @Override
    public String toString() { return params.toString(); }
}
