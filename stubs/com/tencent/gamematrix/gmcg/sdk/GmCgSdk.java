package com.tencent.gamematrix.gmcg.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.tencent.gamematrix.gmcg.api.GmCgApiService;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncher;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncherListener;
import com.tencent.gamematrix.gmcg.api.GmCgLiveLinkParamsRefreshListener;
import com.tencent.gamematrix.gmcg.api.GmCgLogger;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocatorCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameConfigInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherResult;
import com.tencent.gamematrix.gmcg.api.model.GmCgSdkLoginCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GmCg cloud-game SDK (a private SDK, not served): there is no cloud and no stream. It keeps
 * what it is given: the logged-in user, the devices it allocated to each user (after a queue turn and a cold
 * start), the play sessions on them and the game launches (the app starts the login launcher for a result,
 * which ends the launch), and answers on the main thread as the SDK does. The members under
 * "the cloud side" stand for what the cloud service decides; only tests call them.
 */
public class GmCgSdk {
    public interface LoginListener {
        void onLoginResult(GmCgError error);
    }

    static final long STEP_MS = 1000;
    static final String LOGIN_LAUNCHER_ACTION = "com.tencent.gamematrix.gmcg.LOGIN_LAUNCHER";
    public static final int LOGIN_LAUNCHER_REQUEST = 1001;
    static final List<GmCgPlayAllocator> queue = new ArrayList<>();
    static final List<GmCgPlaySession> sessions = new ArrayList<>();
    private static final List<GmCgGameLauncherCfg> launches = new ArrayList<>();
    private static final Map<String, List<GmCgDeviceInfo>> devices = new HashMap<>();
    private static final Map<String, Integer> orientations = new HashMap<>();
    private static GmCgLogger logger;
    private static String userId;
    private static int deviceCount;
    private static GmCgGameLauncherListener startedLauncher;

    /** No stream here: nothing to debug. */
    public static void enableDebug(boolean enable) {
    }

    /** No stream here: nothing to upscale. */
    public static void enableSuperResolution(boolean enable) {
    }

    public static void init(Context context, boolean mainProcess, GmCgLogger gmCgLogger, int bizNo, String appChannel) {
        logger = gmCgLogger;
        log("init bizNo=" + bizNo + " appChannel=" + appChannel);
    }

    public static void login(GmCgSdkLoginCfg cfg, LoginListener listener) {
        post(() -> {
            if (logger == null) {
                listener.onLoginResult(new GmCgError(1001, "sdk not initialized"));
            } else if (TextUtils.isEmpty(cfg.bizId) || TextUtils.isEmpty(cfg.userId) || TextUtils.isEmpty(cfg.key)) {
                listener.onLoginResult(new GmCgError(1002, "login params invalid"));
            } else {
                userId = cfg.userId;
                log("login user " + userId);
                listener.onLoginResult(null);
            }
        }, 0);
    }

    public static GmCgApiService createApiService() {
        return new GmCgApiService() {
            @Override
            public void getMyDevices(GetMyDevicesResultListener listener) {
                post(() -> {
                    if (userId == null) {
                        listener.onGotFail(new GmCgError(1003, "not logged in"));
                    } else {
                        listener.onGotMyDevices(new ArrayList<>(devicesOf(userId)));
                    }
                }, 0);
            }

            @Override
            public void getGameConfigInfo(String pkgName, GetGameConfigResultListener listener) {
                post(() -> {
                    GmCgGameConfigInfo info = new GmCgGameConfigInfo();
                    Integer orientation = orientations.get(pkgName);
                    info.pScreenOrientation = orientation == null ? 0 : orientation;
                    listener.onGotGameConfig(info);
                }, 0);
            }
        };
    }

    public static GmCgPlayAllocator createPlayAllocator(GmCgAllocatorCfg cfg) {
        return new GmCgPlayAllocator(cfg, userId);
    }

    /**
     * A launch with the login launcher enabled asks the app to start it for a result, and that result ends the
     * launch (OK: success on the launch's channel); a launch without it fails.
     */
    public static GmCgGameLauncher createGameLauncher(GmCgGameLauncherCfg cfg) {
        return new GmCgGameLauncher() {
            private GmCgGameLauncherListener listener;

            @Override
            public void setLiveLinkParamsRefreshListener(GmCgLiveLinkParamsRefreshListener refreshListener) {
            }

            @Override
            public void setGameLauncherListener(GmCgGameLauncherListener launcherListener) {
                listener = launcherListener;
            }

            @Override
            public void startGameLauncher() {
                launches.add(cfg);
                startedLauncher = listener;
                post(() -> {
                    if (listener != null && cfg.enableLoginLauncher) {
                        listener.onJumpToLoginLauncher(new Intent(LOGIN_LAUNCHER_ACTION), LOGIN_LAUNCHER_REQUEST);
                    } else if (listener != null) {
                        listener.onGameLauncherError(new GmCgError(3001, "login launcher not enabled"));
                    }
                }, 0);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != LOGIN_LAUNCHER_REQUEST) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    GmCgGameLauncherResult result = new GmCgGameLauncherResult();
                    result.mChannelType = cfg.channelType;
                    listener.onGameLauncherSuccess(result);
                } else {
                    listener.onGameLauncherError(new GmCgError(3003, "login launcher gave no sign-in"));
                }
            }

            @Override
            public void onActivityResume() {
            }
        };
    }

    public static GmCgPlaySession createPlaySessionFromDevice(Activity activity, GmCgDeviceInfo device,
                                                              GmCgSessionCfg cfg, FrameLayout container) {
        return new GmCgPlaySession(device, cfg, container);
    }

    static List<GmCgDeviceInfo> devicesOf(String user) {
        List<GmCgDeviceInfo> list = devices.get(user);
        if (list == null) {
            list = new ArrayList<>();
            devices.put(user, list);
        }
        return list;
    }

    static GmCgDeviceInfo allocateDevice(String user, String pkgName) {
        GmCgDeviceInfo device = new GmCgDeviceInfo("device-" + (++deviceCount), user, pkgName);
        devicesOf(user).add(device);
        log("allocated " + device.deviceId + " to " + user + " for " + pkgName);
        return device;
    }

    static void release(GmCgPlaySession session, GmCgDeviceInfo device) {
        sessions.remove(session);
        devicesOf(device.userId).remove(device);
        log("released " + device.deviceId);
    }

    static void post(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    static void log(String msg) {
        if (logger != null) {
            logger.i("GmCgSdk", msg);
        }
    }

    // ---- the cloud side ----

    /** The orientation the game's config gives (1 portrait, 2 landscape). */
    public static void setGameScreenOrientation(String pkgName, int orientation) {
        orientations.put(pkgName, orientation);
    }

    /** The games the app asked the login launcher to start, in order. */
    public static List<GmCgGameLauncherCfg> getGameLaunches() {
        return new ArrayList<>(launches);
    }

    /** The login service asks the last started launcher to open a mini program (terminal 2 is QQ, else WeChat). */
    public static void requestMiniProgram(int terminal, String miniProgramId, int miniProgramType, String path) {
        post(() -> startedLauncher.onJumpToMiniProgram(terminal, miniProgramId, miniProgramType, path), 0);
    }

    /** The sessions playing or started on the cloud devices. */
    public static List<GmCgPlaySession> getPlaySessions() {
        return new ArrayList<>(sessions);
    }
}
