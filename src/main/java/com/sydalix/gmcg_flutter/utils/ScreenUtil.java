/*
 * Screen and window measurement helpers. getContentRect combines the real screen size from
 * getRealScreenSize with the current orientation from isPortrait to place a content area. The
 * other methods read the decor's content view and its visible frame, or look up system dimension
 * resources for bar heights, returning 0 when a resource is missing.
 */
package com.sydalix.gmcg_flutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtil {

    /**
     * In landscape the content is treated as rotated: contentWidth is laid out vertically and
     * contentHeight horizontally.
     */
    public static Rect getContentRect(Context context, int contentWidth, int contentHeight) {
        int[] screenRealSize = getRealScreenSize(context);
        int screenWidth = screenRealSize[0];
        int screenHeight = screenRealSize[1];
        int left = 0;
        int top = 0;
        int right;
        int bottom;
        //如果横竖屏转向后，则宽高是反的
        if (isPortrait(context)) {
            // Portrait centers horizontally from the top: a screen width of 1080 and content width
            // of 720 give left 180 and right 900, with bottom at contentHeight. Content wider than
            // the screen gives a negative left.
            left = (screenWidth - contentWidth) / 2;
            top = 0;
            right = left + contentWidth;
            bottom = contentHeight;
        } else {
            // Landscape centers contentWidth vertically and spans contentHeight from x=0: a screen
            // height of 1080 and content width of 720 give top 180 and bottom 900.
            top = (screenHeight - contentWidth) / 2;
            int bottom1 = top + contentWidth;
            right = contentHeight;
            bottom = bottom1;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * 获得页面最外层 view
     */
    public static View getContentView(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        return decorView.findViewById(android.R.id.content);
    }

    /**
     * 获取窗口可视区域左上角xy坐标+可视区域的bottom和right值
     */
    public static Rect getVisibleDisplayFrame(Activity activity) {
        View contentView = getContentView(activity);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public static int getContentHeight(Activity activity) {
        // Returns 0 until the content view has been laid out.
        return getContentView(activity).getHeight();
    }

    /**
     * 获取系统默认值
     */
    public static int getSystemDimen(Context context, String resName) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(resName, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so only positive ids are resolved to pixel
        // sizes.
        if (resId > 0)
            return res.getDimensionPixelSize(resId);
        return 0;
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    /**
     * 获取屏幕真实宽高
     */
    public static int[] getRealScreenSize(Context context) {
        int screenWidth = 0;
        int screenHeight = 0;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics size is the fallback value and may leave out system decorations.
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        try {
            Point point = new Point();
            // getRealSize is looked up by reflection; any Throwable is swallowed and the metrics
            // size is kept.
            Method method = Display.class.getMethod("getRealSize", Point.class);
            method.invoke(display, point);
            screenWidth = point.x;
            screenHeight = point.y;
        } catch (Throwable ignored) {
        }
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * 是否竖屏
     */
    public static boolean isPortrait(Context context) {
        // Any orientation other than portrait, including undefined, takes the landscape branch in
        // getContentRect.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
