/* Stand-in for the Haima cloud-game SDK (com.haima.hmcp, not served by the registries here): no cloud session; only the members the app calls. */
package com.haima.hmcp;

public class Constants {
    public static boolean IS_DEBUG = false;
    public static boolean IS_ERROR = false;
    public static boolean IS_INFO = false;
}
