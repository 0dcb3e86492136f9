/*
 * Holds 14 interstitial ad callback event names, each built as Interstitial_ plus the same event
 * suffixes the splash set uses, from load and render through show, exposure, video playback and
 * reward.
 */
package xyz.calretra.calretra_sdk.data;

public final class AMPSInterAdCallBackChannelMethod {

    private AMPSInterAdCallBackChannelMethod() {}

    /**
     * The private constructor and static members mean this singleton carries no state, and callers
     * read the constants directly.
     */
    public static final AMPSInterAdCallBackChannelMethod INSTANCE = new AMPSInterAdCallBackChannelMethod();

    // 固定 callback 标识
    public static final String ON_LOAD_SUCCESS = "Interstitial_onLoadSuccess";
    public static final String ON_LOAD_FAILURE = "Interstitial_onLoadFailure";
    public static final String ON_RENDER_OK = "Interstitial_onRenderOk";
    public static final String ON_RENDER_FAILURE = "Interstitial_onRenderFailure";
    public static final String ON_AD_SHOW = "Interstitial_onAdShow";
    public static final String ON_AD_CLICKED = "Interstitial_onAdClicked";
    public static final String ON_AD_CLOSED = "Interstitial_onAdClosed";
    public static final String ON_AD_EXPOSURE = "Interstitial_onAdExposure";
    /**
     * This name is separate from the render failure name above, so a failure to show and a failure
     * to render carry different strings.
     */
    public static final String ON_AD_SHOW_ERROR = "Interstitial_onAdShowError";
    public static final String ON_VIDEO_PLAY_START = "Interstitial_onVideoPlayStart";
    public static final String ON_VIDEO_PLAY_END = "Interstitial_onVideoPlayEnd";
    public static final String ON_VIDEO_PLAY_ERROR = "Interstitial_onVideoPlayError";
    public static final String ON_VIDEO_SKIP_TO_END = "Interstitial_onVideoSkipToEnd";
    public static final String ON_AD_REWARD = "Interstitial_onAdReward";
}
