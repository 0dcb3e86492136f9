/*
 * Each method asks the PackageManager for one fixed package name and returns true if it is found,
 * or false if the lookup throws NameNotFoundException.
 */
package com.sydalix.hm_cloud.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstalledUtils {
    public static boolean isWechatInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether this call throws matters; the returned package info is discarded.
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
