/*
 * Holds the 10 banner ad callback event names, each prefixed Banner_ to keep them apart from other
 * ad types. Unlike the splash and interstitial sets, it has no render, exposure or show-error
 * events.
 */
package xyz.calretra.calretra_sdk.data;

public final class AMPSBannerCallbackChannelMethod {

    private AMPSBannerCallbackChannelMethod() {}

    public static final AMPSBannerCallbackChannelMethod INSTANCE = new AMPSBannerCallbackChannelMethod();

    public static final String ON_LOAD_SUCCESS = "Banner_onLoadSuccess";
    public static final String ON_LOAD_FAILURE = "Banner_onLoadFailure";

    public static final String ON_AD_SHOW = "Banner_onAdShow";
    public static final String ON_AD_CLICKED = "Banner_onAdClicked";
    public static final String ON_AD_CLOSED = "Banner_onAdClosed";

    /**
     * These video events use the same suffixes as the splash set, so only the Banner_ prefix tells
     * them apart.
     */
    public static final String ON_VIDEO_PLAY_START = "Banner_onVideoPlayStart";
    public static final String ON_VIDEO_PLAY_END = "Banner_onVideoPlayEnd";
    public static final String ON_VIDEO_PLAY_ERROR = "Banner_onVideoPlayError";
    public static final String ON_VIDEO_SKIP_TO_END = "Banner_onVideoSkipToEnd";
    public static final String ON_AD_REWARD = "Banner_onAdReward";
}
