/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.listener.control;

import android.view.View;

public interface IFxControl {
    void show();

    void hide();

    boolean isShow();

    View getView();
}
