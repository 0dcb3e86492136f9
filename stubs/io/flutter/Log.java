/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter;

/** Stand-in: io.flutter.Log writes to android.util.Log. */
public final class Log {
    private Log() {}
    public static void v(String tag, String message) { android.util.Log.v(tag, message); }
    public static void d(String tag, String message) { android.util.Log.d(tag, message); }
    public static void i(String tag, String message) { android.util.Log.i(tag, message); }
    public static void w(String tag, String message) { android.util.Log.w(tag, message); }
    public static void e(String tag, String message) { android.util.Log.e(tag, message); }
    public static void e(String tag, String message, Throwable error) { android.util.Log.e(tag, message, error); }
}
