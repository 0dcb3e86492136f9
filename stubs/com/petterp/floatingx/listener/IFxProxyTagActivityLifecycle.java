/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.listener;

import android.app.Activity;

public interface IFxProxyTagActivityLifecycle {
    default void onResumes(Activity activity) { }
}
