package com.media.atkit.rtc.widgets;

import android.content.Context;
import android.util.Log;

import com.media.atkit.AbsIjkVideoView;
import com.media.atkit.PriviLioManager;
import com.media.atkit.listeners.IRenderViewBase;
import com.media.atkit.listeners.IStreamModel;

/**
 * Exposes a single RtcPlayer through the IStreamModel interface. init must run first: it creates
 * the player, binds it to the video view and builds the first render surface. setRender and
 * release call into that player afterwards. Most other lifecycle methods are empty, getStreamType
 * always returns 1 and isPlaying always returns false.
 */
public class RtcModel implements IStreamModel {
    private final static String TAG = "RtcModel";
    private RtcPlayer rtcPlayer;
    protected Context mAppContext;
    private AbsIjkVideoView ijkVideoView;
    protected String mSignalUrl;
    protected String mSignalV2Url;
    protected String mCoTurnUrl;
    protected String mInstanceIP;
    protected String mRoomId;
    protected String boardType;

    @Override
    public void init(Context context, AbsIjkVideoView view) {
        // A null argument leaves both rtcPlayer and ijkVideoView null. getRenderView then returns
        // null and release returns early, but setRender throws NullPointerException.
        if (context == null || view == null) {
            return;
        }
        this.ijkVideoView = view;
        mAppContext = context.getApplicationContext();
            rtcPlayer = new RtcPlayer(context, view);
        // The player takes the application context from the given context itself. initVideoView
        // then reads the render type and creates the surface.
        rtcPlayer.initVideoView(context);
        initDCDeviceListener();
    }

    public boolean isPlayerNull() {
        if (rtcPlayer == null) {
            Log.e(TAG, "rtcPlayer is null");
            return true;
        }
        return false;
    }

    @Override
    public void setRender() {
        // Reads the type from PriviLioManager on every call, which is how a changed type reaches
        // the player after init.
        rtcPlayer.setRender(PriviLioManager.getInstance().getVideoViewType());
    }

    @Override
    public IRenderViewBase getRenderView() {
        return isPlayerNull() ? null : rtcPlayer.getRenderView();
    }

    @Override
    public void startPlay() {

    }

    @Override
    public void stopPlay() {

    }

    @Override
    public void stopPlay(boolean goBackgroundPause, boolean releaseWhenGoBackground) {

    }

    @Override
    public void releaseNotStop() {

    }

    @Override
    public void release() {
        // ijkVideoView and rtcPlayer are set together in init, so a non-null view here means the
        // player exists.
        if (null == ijkVideoView) {
            return;
        }
        rtcPlayer.stopPlay();
    }

    @Override
    public int getStreamType() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void onFirstFrameArrival() {

    }

    @Override
    public void onDestroy() {

    }

    private void initDCDeviceListener() {

    }

}
