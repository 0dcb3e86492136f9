package com.elvazo.beiziadapter;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The ad size every Beizi adapter requests from LTAdSdk: the screen's size in pixels.
 */
public class BeiziAdapterSizeUtils {

    public static int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
