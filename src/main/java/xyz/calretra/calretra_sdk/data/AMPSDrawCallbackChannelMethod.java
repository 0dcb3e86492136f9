/*
 * Holds 14 callback event names for draw ads, each prefixed Draw_. Besides load, render, show,
 * click and close, it names finer video steps such as load, pause, continue, completion and
 * progress updates, which the other ad sets lack.
 */
package xyz.calretra.calretra_sdk.data;

public final class AMPSDrawCallbackChannelMethod {

    private AMPSDrawCallbackChannelMethod() {}

    public static final AMPSDrawCallbackChannelMethod INSTANCE = new AMPSDrawCallbackChannelMethod();

    public static final String ON_LOAD_SUCCESS = "Draw_onLoadSuccess";
    public static final String ON_LOAD_FAILURE = "Draw_onLoadFailure";
    public static final String ON_RENDER_SUCCESS = "Draw_onRenderSuccess";
    public static final String ON_RENDER_FAIL = "Draw_onRenderFail";
    public static final String ON_AD_SHOW = "Draw_onAdShow";
    public static final String ON_AD_CLICKED = "Draw_onAdClicked";
    public static final String ON_AD_CLOSED = "Draw_onAdClosed";

    public static final String ON_VIDEO_LOAD = "Draw_onVideoLoad";
    public static final String ON_VIDEO_PLAY_START = "Draw_onVideoPlayStart";
    /**
     * The field name says play pause, but the string is Draw_onVideoAdPaused, so anything matching
     * on the string must use that text.
     */
    public static final String ON_VIDEO_PLAY_PAUSE = "Draw_onVideoAdPaused";
    public static final String ON_VIDEO_AD_COMPLETE = "Draw_onVideoAdComplete";
    public static final String ON_VIDEO_AD_CONTINUE_PLAY = "Draw_onVideoAdContinuePlay";
    public static final String ON_VIDEO_ERROR = "Draw_onVideoError";
    public static final String ON_PROGRESS_UPDATE = "Draw_onProgressUpdate";

}
