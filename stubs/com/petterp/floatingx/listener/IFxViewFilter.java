/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.listener;

import android.view.View;

/** Whether a tap on this view is handled by the window. */
public interface IFxViewFilter {
    boolean isAllowed(View view);
}
