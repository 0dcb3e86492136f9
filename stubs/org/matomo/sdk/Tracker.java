/* Stand-in for the Matomo Android tracker (not served): keeps what the app tracks; it sends nothing. */
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    public final String apiUrl;
    public final int siteId;
    private final List<TrackMe> tracked = new ArrayList<>();

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public synchronized Tracker track(TrackMe trackMe) {
        tracked.add(trackMe);
        return this;
    }

    /** What was tracked, in order. */
    public synchronized List<TrackMe> getTracked() { return new ArrayList<>(tracked); }
}
