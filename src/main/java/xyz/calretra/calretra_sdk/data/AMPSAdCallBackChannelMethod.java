/*
 * Holds the callback event names for splash ads as string constants, each built as Splash_ plus an
 * event name, so none clashes with the Banner_, Draw_, Interstitial_ and RewardedVideo_ names in
 * the sibling classes. The class keeps no state, and all 14 names are static final compile-time
 * constants.
 */
package xyz.calretra.calretra_sdk.data;

public final class AMPSAdCallBackChannelMethod {

    private AMPSAdCallBackChannelMethod() {}

    /**
     * A stateless singleton: the private constructor leaves this as the only instance, and every
     * name is read statically anyway.
     */
    public static final AMPSAdCallBackChannelMethod INSTANCE = new AMPSAdCallBackChannelMethod();

    public static final String ON_LOAD_SUCCESS = "Splash_onLoadSuccess";
    public static final String ON_LOAD_FAILURE = "Splash_onLoadFailure";
    public static final String ON_RENDER_OK = "Splash_onRenderOk";
    public static final String ON_RENDER_FAILURE = "Splash_onRenderFailure";
    public static final String ON_AD_SHOW = "Splash_onAdShow";
    public static final String ON_AD_CLICKED = "Splash_onAdClicked";
    public static final String ON_AD_CLOSED = "Splash_onAdClosed";
    public static final String ON_AD_EXPOSURE = "Splash_onAdExposure";
    public static final String ON_AD_SHOW_ERROR = "Splash_onAdShowError";
    public static final String ON_VIDEO_PLAY_START = "Splash_onVideoPlayStart";
    public static final String ON_VIDEO_PLAY_END = "Splash_onVideoPlayEnd";
    public static final String ON_VIDEO_PLAY_ERROR = "Splash_onVideoPlayError";
    public static final String ON_VIDEO_SKIP_TO_END = "Splash_onVideoSkipToEnd";
    public static final String ON_AD_REWARD = "Splash_onAdReward";
}
