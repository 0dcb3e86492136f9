/*
 * Holds 11 rewarded video callback event names, each prefixed RewardedVideo_. It has no render or
 * exposure events but adds an ad cached event beside load success.
 */
package xyz.calretra.calretra_sdk.data;

public final class AMPSRewardedVideoCallBackChannelMethod {

    private AMPSRewardedVideoCallBackChannelMethod() {}

    public static final AMPSRewardedVideoCallBackChannelMethod INSTANCE = new AMPSRewardedVideoCallBackChannelMethod();

    public static final String ON_LOAD_SUCCESS = "RewardedVideo_onLoadSuccess";
    public static final String ON_LOAD_FAILURE = "RewardedVideo_onLoadFailure";
    /**
     * This name is distinct from load success, so the loaded and cached states can be told apart
     * by string.
     */
    public static final String ON_AD_CACHED = "RewardedVideo_onAdCached";
    public static final String ON_AD_SHOW = "RewardedVideo_onAdShow";
    public static final String ON_AD_CLICKED = "RewardedVideo_onAdClicked";
    public static final String ON_AD_CLOSED = "RewardedVideo_onAdClosed";
    public static final String ON_VIDEO_PLAY_START = "RewardedVideo_onVideoPlayStart";
    public static final String ON_VIDEO_PLAY_END = "RewardedVideo_onVideoPlayEnd";
    public static final String ON_VIDEO_PLAY_ERROR = "RewardedVideo_onVideoPlayError";
    public static final String ON_VIDEO_SKIP_TO_END = "RewardedVideo_onVideoSkipToEnd";
    /**
     * Shares the onAdReward suffix with the splash, banner and interstitial sets, so only the
     * prefix separates them.
     */
    public static final String ON_AD_REWARD = "RewardedVideo_onAdReward";
}
