/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.view;

import android.view.View;

public class FxViewHolder {
    private final View view;

    public FxViewHolder(View view) { this.view = view; }

    public View getView() { return view; }

    public View getViewOrNull(int id) { return view.findViewById(id); }
}
