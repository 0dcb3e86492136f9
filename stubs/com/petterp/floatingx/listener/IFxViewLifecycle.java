/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.listener;

import com.petterp.floatingx.view.FxViewHolder;

public interface IFxViewLifecycle {
    /** initView: the window's view was inflated. */
    default void h(FxViewHolder holder) { }
}
