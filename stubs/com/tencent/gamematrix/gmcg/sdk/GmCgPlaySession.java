/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.tencent.gamematrix.gmcg.api.GmCgApiService;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayPerfListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayPushEventListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatusListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg;
import java.util.Arrays;
import java.util.List;

/**
 * A play session on one device: a blank view stands for the stream, and starting it goes through the status
 * changes of a connection (start, RTC connecting, connected, the stream qualities the service offers, loading
 * finished, first frame). It keeps the quality and orientation it is set to, and the LiveLink login it gets.
 * While streaming it reports its performance each second: the frames it streamed since the first one, those
 * that fell due while the main thread was late (lost), and that lateness as the round trip.
 */
public class GmCgPlaySession {
    private static final List<GmCgGameStreamQualityCfg> QUALITIES = Arrays.asList(
            new GmCgGameStreamQualityCfg(0, "自动", true),
            new GmCgGameStreamQualityCfg(1, "标清", false),
            new GmCgGameStreamQualityCfg(2, "高清", false),
            new GmCgGameStreamQualityCfg(3, "超清", false));
    private static final int FPS = 60;

    private final GmCgDeviceInfo device;
    private final GmCgSessionCfg cfg;
    private final FrameLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View streamView;
    private GmCgPlayStatusListener statusListener;
    private GmCgPlayPerfListener perfListener;
    private GmCgPlayDcEventListener dcListener;
    private long firstFrameAt;
    private long framesLost;
    private GmCgPlayStatus playStatus;
    private int streamQuality;
    private int orientation;
    private GmCgLiveLinkLoginCfg liveLinkLogin;

    GmCgPlaySession(GmCgDeviceInfo device, GmCgSessionCfg cfg, FrameLayout container) {
        this.device = device;
        this.cfg = cfg;
        this.container = container;
        this.orientation = cfg.gameScreenOrientation;
    }

    public void setPlayStatusListener(GmCgPlayStatusListener listener) { statusListener = listener; }

    public void setPlayPerfListener(GmCgPlayPerfListener listener) { perfListener = listener; }

    public void setPlayDcEventListener(GmCgPlayDcEventListener listener) { dcListener = listener; }

    /** The cloud game sends no push events here. */
    public void setPlayPushEventListener(GmCgPlayPushEventListener listener) {
    }

    public void startPlay() { play(); }

    public void restartPlay() { play(); }

    public void restartPlay(boolean login) { play(); }

    public void sendRestartGameReq() { play(); }

    public void stopPlay() { handler.removeCallbacksAndMessages(null); }

    public void releasePlay() {
        stopPlay();
        container.removeView(streamView);
        streamView = null;
        GmCgSdk.release(this, device);
    }

    public void setPlayStreamQuality(int qualityId) { streamQuality = qualityId; }

    public void changeOrientationOnFly(int newOrientation) { orientation = newOrientation; }

    public void switchOnGps(boolean enable) {
        handler.post(() -> { if (statusListener != null) statusListener.onGmCgPlayEventGpsSwitched(enable); });
    }

    public void switchOnVoice(boolean enable) {
        handler.post(() -> { if (statusListener != null) statusListener.onGmCgPlayEventVoiceSwitched(enable); });
    }

    /** The face recognition service is not here. */
    public void startCloudGameFaceRecognition(Activity activity, String appId, String pkgName, String url) {
    }

    /** The game's sign-in services are not here: every login fails. */
    public void login(int channelType, String userId, String cloudCode, GmCgApiService.ActionResultListener listener) {
        handler.post(() -> listener.onActionResult(new GmCgError(3002, "login not available")));
    }

    public void loginLiveLink(GmCgLiveLinkLoginCfg loginCfg, GmCgApiService.ActionResultListener listener) {
        liveLinkLogin = loginCfg;
        handler.post(() -> listener.onActionResult(new GmCgError(3002, "login not available")));
    }

    /** Keys go to the cloud device once the stream is connected. */
    public boolean onKeyDown(int keyCode, KeyEvent event) { return playStatus != null; }

    public boolean onKeyUp(int keyCode, KeyEvent event) { return playStatus != null; }

    private void play() {
        handler.removeCallbacksAndMessages(null);
        if (streamView == null) {
            streamView = new View(container.getContext());
            streamView.setBackgroundColor(Color.BLACK);
            container.addView(streamView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!GmCgSdk.sessions.contains(this)) {
            GmCgSdk.sessions.add(this);
        }
        GmCgPlayStatus[] steps = {GmCgPlayStatus.StatusStart, GmCgPlayStatus.StatusRTCConnecting,
                GmCgPlayStatus.StatusRTCConnected, GmCgPlayStatus.StatusStreamQualityConfigGot,
                GmCgPlayStatus.StatusLoadingFinished, GmCgPlayStatus.StatusFirstFramedRendered};
        for (int i = 0; i < steps.length; i++) {
            GmCgPlayStatus status = steps[i];
            Object data = status == GmCgPlayStatus.StatusStreamQualityConfigGot ? QUALITIES : null;
            handler.postDelayed(() -> {
                playStatus = status;
                if (statusListener != null) statusListener.onGmCgPlayStatusUpdate(status, data);
                if (status == GmCgPlayStatus.StatusFirstFramedRendered) {
                    firstFrameAt = SystemClock.uptimeMillis();
                    framesLost = 0;
                    reportPerf(firstFrameAt + GmCgSdk.STEP_MS);
                }
            }, (i + 1) * GmCgSdk.STEP_MS / 5);
        }
    }

    private void reportPerf(long due) {
        handler.postAtTime(() -> {
            long now = SystemClock.uptimeMillis();
            GmCgPlayPerfInfo info = new GmCgPlayPerfInfo();
            info.pVideoRtt = (int) (now - due);
            framesLost += (now - due) * FPS / 1000;
            info.pVideoPacketsLost = framesLost;
            info.pVideoPacketsReceived = (now - firstFrameAt) * FPS / 1000 - framesLost;
            if (perfListener != null) perfListener.onGmCgPlayPerfUpdate(info);
            reportPerf(now + GmCgSdk.STEP_MS);
        }, due);
    }

    // ---- the cloud side ----

    public GmCgDeviceInfo getDevice() { return device; }

    public GmCgPlayStatus getPlayStatus() { return playStatus; }

    public int getStreamQuality() { return streamQuality; }

    public int getOrientation() { return orientation; }

    public GmCgLiveLinkLoginCfg getLiveLinkLogin() { return liveLinkLogin; }

    /** The cloud game asks the app to sign in through this channel (a DC event). */
    public void requestLogin(int channelType) {
        handler.post(() -> { if (dcListener != null) dcListener.onGmCgPlayDcEventLoginRequest(channelType); });
    }

    /** The service ends the session with an error (time used up, device taken back...). */
    public void closeByServer(GmCgError error) {
        stopPlay();
        handler.post(() -> { if (statusListener != null) statusListener.onGmCgPlayError(error); });
    }
}
