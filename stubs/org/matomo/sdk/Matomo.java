/* Stand-in for the Matomo Android tracker (not served): keeps what the app tracks; it sends nothing. */
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static Matomo instance;
    private final Context context;

    private Matomo(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) instance = new Matomo(context);
        return instance;
    }

    public Context getContext() { return context; }
}
