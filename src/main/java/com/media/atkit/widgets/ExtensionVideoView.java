/*
 * Subclass of BaseVideoView that adds nothing of its own; each of its three constructors passes
 * its arguments unchanged to the matching BaseVideoView constructor.
 */
package com.media.atkit.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExtensionVideoView extends BaseVideoView {
    public ExtensionVideoView(@NonNull Context context) {
        super(context);
    }

    public ExtensionVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtensionVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
