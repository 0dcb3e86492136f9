/* Stand-in for the AMPS SDK's common library (not served by the registries): only the members the app calls. */
package xyz.calretra.common.v2.dev.info;

import android.content.Context;

public final class ScreenUtil {
    private ScreenUtil() {}

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
