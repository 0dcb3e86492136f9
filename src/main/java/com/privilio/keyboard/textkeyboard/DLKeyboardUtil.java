/*
 * Gives process-wide access to integer resources through one lazily created instance. init stores
 * the Context in a static field that every instance shares, and getInteger reads from it, so init
 * must run first.
 */
package com.privilio.keyboard.textkeyboard;

import android.content.Context;

import androidx.annotation.IntegerRes;

public class DLKeyboardUtil {

    private static Context context;

    public DLKeyboardUtil() {
    }

    public static volatile DLKeyboardUtil defaultInstance = null;

    /**
     * Double-checked locking: the volatile field makes the instance visible to other threads once
     * it is set.
     */
    public static DLKeyboardUtil getDefault() {
        if (defaultInstance == null) {
            synchronized (DLKeyboardUtil.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DLKeyboardUtil();
                }
            }
        }
        return defaultInstance;
    }

    public Integer getInteger(@IntegerRes int integerKey) {
        // Throws a NullPointerException if init has not yet supplied a Context.
        return context.getResources().getInteger(integerKey);
    }

    public void init(Context con) {
        context = con;
    }
}
