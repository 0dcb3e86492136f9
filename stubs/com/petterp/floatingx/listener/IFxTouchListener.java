/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.listener;

import android.view.MotionEvent;

public interface IFxTouchListener {
    default void onTouch(MotionEvent event) { }
}
