/*
 * Forms view type identifiers by appending a name to a prefix, one for each ad format plus a
 * unified one.
 */
package xyz.calretra.calretra_sdk.data;

public final class AMPSPlatformViewRegistry {

    private AMPSPlatformViewRegistry() {}

    public static final AMPSPlatformViewRegistry INSTANCE = new AMPSPlatformViewRegistry();

    /**
     * This has the same text as the channel prefix in AMPSChannels but is a separate constant, so
     * changing one leaves the other as it is.
     */
    public static final String AMPS_VIEW_ID_PREFIX = "xyz.calretra.amps";

    public static final String AMPS_SDK_SPLASH_VIEW_ID = AMPS_VIEW_ID_PREFIX + "/splash_view_id";

    public static final String AMPS_SDK_INTERSTITIAL_VIEW_ID = AMPS_VIEW_ID_PREFIX + "/interstitial_view_id";

    public static final String AMPS_SDK_NATIVE_VIEW_ID = AMPS_VIEW_ID_PREFIX + "/native_view_id";

    public static final String AMPS_SDK_DRAW_VIEW_ID = AMPS_VIEW_ID_PREFIX + "/draw_view_id";

    public static final String AMPS_SDK_BANNER_VIEW_ID = AMPS_VIEW_ID_PREFIX + "/banner_view_id";

    public static final String AMPS_SDK_UNIFIED_VIEW_ID = AMPS_VIEW_ID_PREFIX + "/unified_view_id";
}
