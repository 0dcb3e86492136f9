/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.listener;

/** Lets the app answer the overlay-permission request. */
public interface IFxPermissionAskControl {
    void requestPermission(boolean granted);
}
