package com.media.atkit;

/**
 * SDK-wide switches and the session flags the manager reads.
 */
public class Constants {
    public static final String TAG = "PriviLioSDK";
    public static boolean IS_DEBUG = false;
    public static boolean AK_DEBUG = false;
    public static boolean IS_TV = false;
    public static boolean IS_PSP = false;
    // A visitor of a party room plays on the owner's session and keeps the owner's play token.
    public static boolean isPlayPartyVisitors = false;
    public static boolean isReconnect = false;
}
