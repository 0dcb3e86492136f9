/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.assist;

import android.animation.Animator;
import android.view.View;

/** The window's show and hide animations. */
public abstract class FxAnimation {
    public abstract Animator fromAnimator(View view);

    public abstract Animator toAnimator(View view);
}
