package com.elvazo.ltsdk.core.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface an own video ad plays on.
 */
public class LTAdMediaPlayerTextureView extends TextureView {
    public LTAdMediaPlayerTextureView(Context context) {
        super(context);
    }

    public LTAdMediaPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
