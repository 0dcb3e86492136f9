/* Stand-in for the China Mobile one-key login SDK (a sign-in service, not served): only the members the app calls. */
package com.cmic.gen.sdk.auth;

/** The SDK's log switch (setDebugMode). */
public class b_2 {
    private static boolean debug;

    public static void setDebugMode(boolean on) { debug = on; }

    public static boolean isDebugMode() { return debug; }
}
