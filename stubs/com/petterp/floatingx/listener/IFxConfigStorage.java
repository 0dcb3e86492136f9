/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.listener;

/** Where the window's last position is kept. */
public interface IFxConfigStorage {
    boolean hasConfig();

    float getX();

    float getY();

    void update(float x, float y);

    void clear();
}
