/* Stand-in for the Sensors Analytics SDK's options (not served). */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    public final String serverUrl;
    boolean log, visualizedAutoTrack, disableSDK;

    public SAConfigOptions(String serverUrl) { this.serverUrl = serverUrl; }

    public SAConfigOptions enableLog(boolean v) { log = v; return this; }
    public SAConfigOptions enableVisualizedAutoTrack(boolean v) { visualizedAutoTrack = v; return this; }
    public SAConfigOptions disableSDK(boolean v) { disableSDK = v; return this; }
}
