/*
 * A plain View subclass with the three standard constructors, each passing straight to View; it
 * adds no drawing, measuring or touch handling of its own.
 */
package com.privilio.keyboard.sa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 组合按键按钮
 */
public class CombineKeyView extends View {


    public CombineKeyView(Context context) {
        super(context);
    }

    public CombineKeyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CombineKeyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
