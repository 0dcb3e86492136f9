/*
 * Stand-in for com.noober.background's BLFrameLayout (the library is not on Maven Central): a
 * FrameLayout; the library's XML background attributes are not used by this app's layouts.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BLFrameLayout extends FrameLayout {
  public BLFrameLayout(Context context) {
    super(context);
  }

  public BLFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
