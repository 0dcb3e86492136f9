/*
 * Subclass of ExtensionVideoView that adds nothing of its own; each of its three constructors
 * passes its arguments unchanged to the matching parent constructor.
 */
package com.media.atkit.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PriviLioVideoView extends ExtensionVideoView {
    public PriviLioVideoView(@NonNull Context context) {
        super(context);
    }

    public PriviLioVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PriviLioVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
