/*
 * Connects the AtKit streaming engine to the host app. init copies the channel, access key and
 * user ids into a JSON config and passes this object to AtKit.init as its callback. AtKit then
 * reports scene events through onSceneChange, which drops repeats, logs each event, parses its
 * JSON payload and forwards the result to the one registered PriviLioManagerListener. Stop events
 * go through handleStop and the StopReasonHandlerFactory, whose intercept flag also changes this
 * class's own handling. checkPlayingGame asks AtKit for a user's session, and the answer arrives
 * later as a "userLast" scene that is delivered to the pending OnGameIsAliveListener on the main
 * thread; setReleaseByUserId builds on that query to stop the user's session. init must run before
 * checkPlayingGame, because isInit gates that query.
 */
package com.media.atkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.media.atkit.beans.ChannelInfo;
import com.media.atkit.beans.IpConf;
import com.media.atkit.beans.ResolutionChanged;
import com.media.atkit.beans.UserInfo;
import com.media.atkit.beans.VideoDelayInfo;
import com.media.atkit.business.ResourceManager;
import com.media.atkit.enums.StopGameStatus;
import com.media.atkit.fps.FpsWhitelistManager;
import com.media.atkit.listeners.PriviLioManagerListener;
import com.media.atkit.listeners.OnGameIsAliveListener;
import com.media.atkit.listeners.OnReconnectListener;
import com.media.atkit.listeners.OnSaveGameCallBackListener;
import com.media.atkit.listeners.StopGameStatusListener;
import com.media.atkit.obf.AtConfig;
import com.media.atkit.obf.AtProxy;
import com.media.atkit.once.Once;
import com.media.atkit.utils.CursorUtils;
import com.media.atkit.utils.ErrorInfo;
import com.media.atkit.utils.Log;
import com.media.atkit.utils.LogUtils;
import com.media.atkit.utils.MainThreadExecutor;
import com.media.atkit.utils.StopReasonHandlerFactory;
import com.media.atkit.utils.UrlUtils;
import com.media.sdk.CursorData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that AtKit calls back through IAtKitCallback; all state below is shared between the
 * app-facing methods and those callbacks.
 */
public class PriviLioManager implements IAtKitCallback {
    /**
     * Created lazily by getInstance on first use.
     */
    private static PriviLioManager mPriviLioManager;
    /**
     * Only one listener is held; every forwarding path null-checks it, and release clears it.
     */
    private PriviLioManagerListener priviLioManagerListener; // sdk 状态回调监听
    /**
     * Starts at 2; setVideoViewType keeps it within 1..2.
     */
    private AtomicInteger renderType = new AtomicInteger(2);
    public static boolean INIT_SUCCESS = false;
    /**
     * Filled by the "play" scene, or from "playerToken" in powerJoin; empty until then.
     */
    private String playToken = "";
    public String accessKeyId = "";
    /**
     * Static and set from the host package's versionName in init; it keeps its previous value
     * (null at first) if the package lookup fails.
     */
    public static String appVersionName;

    public String userId = "";
    public String channelId = "";
    /**
     * These keys are used both as Bundle argument names in init and as JSON field names in the
     * AtKit config.
     */
    private static final String LOG_LEVEL = "logLevel";
    public static final String ACCESS_KEY_ID = "accessKeyId";
    public static final String APP_VERSION = "appVersion";
    public static final String CHANNEL_ID = "channelId";
    public static final String USER_ID = "userId";

    public static final String IS_TV = "isTV";
    public static final String IS_PSP = "isPSP";
    /**
     * Volatile because AtKit callbacks write it and app code reads it; reset by the "init" scene
     * and set from the queue ranking.
     */
    private volatile boolean queueSuccess = false;
    private String streamType;
    /**
     * Set just before AtKit.init and cleared by release; checkPlayingGame refuses to query while
     * it is false.
     */
    private boolean isInit = false;


    /**
     * Last region configuration parsed from an "ipConf" scene; null until one arrives.
     */
    private IpConf ipConf;

    /**
     * Pending receiver of a "userLast" result; each checkPlayingGame call replaces it, so only one
     * query is answered at a time.
     */
    private OnGameIsAliveListener onGameIsAliveListener;
    private OnReconnectListener onReconnectListener;
    /**
     * Passed unchanged to onReconnect when cloudPcError's stop finishes.
     */
    private JSONObject reconnectData;

    /**
     * Built with this manager and holds the intercept flag that gameStart, interceptStop and
     * handleStop all read or set.
     */
    private final StopReasonHandlerFactory stopReasonHandlerFactory;


    private PriviLioManager() {
        // File logging is always on, with three days kept under the work directory; console output
        // follows Constants.IS_DEBUG.
        LogUtils.Config config = LogUtils.getConfig()
                .setGlobalTag(Constants.TAG)
                .setBorderSwitch(false)
                .setLogHeadSwitch(false)
                .setLog2FileSwitch(true)
                .setConsoleSwitch(Constants.IS_DEBUG ? true : false)
                .setSaveDays(3)
                .setDir(AtProxy.workDir() + "/log/privilio_sdk")
                .setFilePrefix("privilio_sdk");

        // 创建 StopReasonHandlerFactory
        stopReasonHandlerFactory = new StopReasonHandlerFactory(this);
    }


    /**
     * Lazy creation with no locking, so the first call normally comes from one thread.
     */
    public static PriviLioManager getInstance() {
        if (mPriviLioManager == null)
            mPriviLioManager = new PriviLioManager();
        return mPriviLioManager;
    }

    /**
     * 设置渲染类型
     *
     * @param type
     */
    public void setVideoViewType(int type) {
        // Values outside 1..2 are ignored without error; for example, 3 leaves the current type
        // unchanged.
        if (type < 1 || type > 2) {
            return;
        }
        this.renderType.set(type);
    }


    /**
     * 拦截 stop
     */
    public void interceptStop() {
        LogUtils.d("interceptStop");
        // Turns interception on; afterwards handleStop returns early for every stop that carries a
        // reason.
        stopReasonHandlerFactory.setInterceptStop(true);

    }


    /**
     * 设置sdk 状态回调监听
     *
     * @param listener
     */
    public void setListener(PriviLioManagerListener listener) {
        this.priviLioManagerListener = listener;
    }

    /**
     * 注册断线重连监听.
     *
     * @param onReconnectListener
     * @param jsonObject
     */
    public void setOnReconnectListener(OnReconnectListener onReconnectListener, JSONObject jsonObject) {
        // The JSON object is stored as given and replayed to the listener after a cloudPcError
        // recovery.
        this.onReconnectListener = onReconnectListener;
        this.reconnectData = jsonObject;

    }

    /**
     * 释放回调
     */
    public void release() {
        // Only the callbacks and the init flag are reset; the ids, playToken, the dedupe table and
        // the AtKit session are left as they are.
        priviLioManagerListener = null;
        onGameIsAliveListener = null;
        onSaveGameCallBackListener = null;
        isInit = false;

        LogUtils.i("PriviLioManager release");
    }

    public String getVersion() {
        // Fixed version of this wrapper, separate from the engine version that getSDKVersion reads
        // from AtKit.
        return "1.2.75";
    }

    public String getSDKVersion() {
        return AtKit.getVersion();
    }

    /**
     * 返回AccessKeyId
     * @return
     */
    public String getAccessKeyId() {
        return accessKeyId;
    }

    /**
     * 返回ChannelId
     * @return
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 返回当前会话的云Id
     * @return
     */
    public String getCloudId() {
        // Read from AtKit directly, so it can differ from the playToken field that getPlayToken
        // returns.
        return AtKit.getPlayToken();
    }

    /**
     * 获取当前渲染类型.
     *
     * @return
     */
    public int getVideoViewType() {
        return renderType.get();
    }

    public PriviLioManagerListener getListener() {
        return priviLioManagerListener;
    }


    public String getPlayToken() {
        // Token from the most recent "play" or "powerJoin" scene; empty before either arrives.
        return this.playToken;
    }

    public boolean hasInit() {
        return isInit;
    }

    @Override
    public void onSceneChange(String id, String extra) {
        // Events with an empty payload are dropped before logging, including ids whose branch
        // never reads extra.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(extra)) {
            return;
        }
        // Duplicate filter keyed by the hash of "id|extra". Example: the same conn payload at 1000
        // ms and 1100 ms drops the second; a third at 1130 ms passes, because the time is only
        // updated when an event is accepted (130 ≥ 120).
        String sceneKey = id + "|" + extra;
        long now = System.currentTimeMillis();
        int key = sceneKey.hashCode();
        final long TIME_THRESHOLD_MS = 120;
        Long last = recentScenes.get(key);
        if (last != null && (now - last) < TIME_THRESHOLD_MS) {
            // 最近120ms已出现过，丢弃
            return;
        }
        recentScenes.put(key, now);

        // Logging happens after the filter, so dropped duplicates never reach the log or the event
        // upload.
        log(id, extra);

        // Only JSONException is caught; a failed parse in any branch ends the call with a stack
        // trace and the listener is not told.
        try {
            switch (id) {
                case "init":
                    // A new session clears the duplicate filter and the queue result, so payloads
                    // identical to the previous session's are not suppressed.
                    recentScenes.clear();
                    this.queueSuccess = false;
                    break;
                case "queueInfo":
                    JSONObject queueInfoObject = new JSONObject(extra);
                    // Both ranking and avgTime are required; otherwise the event is ignored and
                    // queueSuccess keeps its value.
                    if (!queueInfoObject.has("ranking") || !queueInfoObject.has("avgTime")) {
                        return;
                    }
                    int ranking = queueInfoObject.optInt("ranking");
                    int avgTime = queueInfoObject.optInt("avgTime");
                    // The waiting counts are optional and default to 0.
                    int waitingPeople = queueInfoObject.optInt("waitingPeople");
                    int waitingTotalNum = queueInfoObject.optInt("waitingTotalNum");
                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.onQueueInfo(avgTime, ranking, waitingPeople, waitingTotalNum);
                    }

                    // Queue success means the player reached ranking 0; for example, ranking 3
                    // sets it to false.
                    this.queueSuccess = ranking == 0;
                    break;

                case "conn":
                    // getString throws if state is missing, which ends the call in the catch.
                    String state = new JSONObject(extra).getString("state");
                    if (priviLioManagerListener == null) {
                        return;
                    }

                    if ("connecting".equals(state)) {
                        priviLioManagerListener.onConnecting();
                    } else if ("connected".equals(state)) {
                        priviLioManagerListener.onConnected();
                    } else if ("failed".equals(state)) {
                            // A failed connection is reported with fixed code 201104 and the raw
                            // payload as the message; any other state is ignored.
                            priviLioManagerListener.onPlayError(201104, extra);
                    }
                    break;
                case "keyQuality":
                    // Gson maps the payload to VideoDelayInfo; a null result is not forwarded.
                    VideoDelayInfo videoDelayInfo = AtConfig.gson().fromJson(extra, VideoDelayInfo.class);
                    if (priviLioManagerListener != null && videoDelayInfo != null) {
                        priviLioManagerListener.onVideoDelayInfo(videoDelayInfo);
                    }
                    break;
                case "resolutionChanged":
                    ResolutionChanged resolutionChanged = AtConfig.gson().fromJson(extra, ResolutionChanged.class);
                    if (priviLioManagerListener != null && resolutionChanged != null) {
                        priviLioManagerListener.onResolutionChanged(resolutionChanged);
                    }
                    break;
                case "cursorInfo":
                    CursorData cursorData = AtConfig.gson().fromJson(extra, CursorData.class);
                    if (cursorData != null && priviLioManagerListener != null) {
                        priviLioManagerListener.onCursorInfo(cursorData);
                    }
                    break;
                case "gameStart":
                    // Requires both code and msg, otherwise nothing happens.
                    JSONObject gameStart = new JSONObject(extra);
                    if (!gameStart.has("code") || !gameStart.has("msg")) {
                        return;
                    }

                    int stopGameCode1 = gameStart.getInt("code");
                    String stopGameMsg1 = gameStart.getString("msg");
                    if (priviLioManagerListener != null) {
                        // The error goes out first, then interception is turned on, so any later
                        // "stop" with a reason returns early in handleStop instead of being
                        // reported a second time.
                        priviLioManagerListener.onPlayErrorStop(stopGameCode1, stopGameMsg1);
                        stopReasonHandlerFactory.setInterceptStop(true);
                        // The stop request with reason 0 and an empty user ID is queued through
                        // AtKit.post rather than called inside this callback; it runs only when a
                        // listener is set.
                        AtKit.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("reason", 0);
                                    object.put("userID", "");
                                    AtKit.stopGame(object);
                                } catch (JSONException e) {
                                    // ignored
                                }
                            }
                        });
                    }

                    break;
                case "play":
                    // A new play session clears the duplicate filter.
                    recentScenes.clear();
                    JSONObject playObject = new JSONObject(extra);
                    // While Constants.isPlayPartyVisitors is set, the token already held (for
                    // example from powerJoin) is kept and passed to play.
                    if (!Constants.isPlayPartyVisitors) {
                        // A missing playToken becomes an empty string.
                        playToken = playObject.optString("playToken", "");
                    }
                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.play(playToken);
                    }
                    break;
                case "stop":
                    JSONObject stopGame = new JSONObject(extra);
                    handleStop(stopGame);
                    break;
                case "/game/firstFrame":
                    LogUtils.e("game/firstFrame");
                    break;

                case "gameSignProxy":
                    JSONObject gameSignProxyJson = new JSONObject(extra);
                    if (!gameSignProxyJson.has("code") || !gameSignProxyJson.has("msg")) {
                        return;
                    }

                    // Unlike gameStart, this reports onPlayError and does not stop the game.
                    int stopCode = gameSignProxyJson.getInt("code");
                    String stopMsg = gameSignProxyJson.getString("msg");
                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.onPlayError(stopCode, stopMsg);
                    }
                    break;

                case "userLast":
                    userLast(extra);
                    break;

                case "gameConfig":
                    JSONObject gameConfigJson = new JSONObject(extra);
                    if (!gameConfigJson.has("code") || !gameConfigJson.has("msg")) {
                        return;
                    }
                    int gameConfigCode = gameConfigJson.getInt("code");
                    String msg = gameConfigJson.getString("msg");

                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.onPlayError(gameConfigCode, msg);
                    }

                    break;
                case "startLiveState":
                    JSONObject startLiveStateJson = new JSONObject(extra);
                    // The error code is read from the "msg" field; result defaults to true, so an
                    // error needs a non-zero code and an explicit false. Example:
                    // {"msg":5,"result":false} calls onPlayError(5, ErrorInfo.getErrorMessage(5)).
                    int startLiveStateCode = startLiveStateJson.optInt("msg");
                    boolean result = startLiveStateJson.optBoolean("result", true);
                    if (startLiveStateCode != 0 && !result && priviLioManagerListener != null) {
                        String msg2 = ErrorInfo.getErrorMessage(startLiveStateCode);
                        priviLioManagerListener.onPlayError(startLiveStateCode, msg2);
                    }
                    break;

                case "gameProcessMissing":
                    JSONObject gameProcessMissingJson = new JSONObject(extra);
                    // The code comes from the "message" field; a missing or non-numeric value
                    // gives 0 and nothing is reported.
                    int gameProcessMissingCode = gameProcessMissingJson.optInt("message");
                    if (gameProcessMissingCode != 0 && priviLioManagerListener != null) {
                        String msg3 = ErrorInfo.getErrorMessage(gameProcessMissingCode);
                        priviLioManagerListener.onPlayError(gameProcessMissingCode, msg3);
                    }
                    break;

                case "reconnect":
                    if (priviLioManagerListener != null) {
                        // Reconnect always uses the fixed code 2111118 and its ErrorInfo text.
                        int errorCode = 2111118;
                        String msg4 = ErrorInfo.getErrorMessage(errorCode);
                        priviLioManagerListener.onPlayError(errorCode, msg4);

                    }
                    // Set even when no listener is registered.
                    Constants.isReconnect = true;
                    break;
                case "ipConf":
                    ipConf(extra);
                    break;

                case "powerCode":
                    JSONObject powerCodeJson = new JSONObject(extra);
                    int code = powerCodeJson.optInt("code");
                    // This local shadows the field; the token goes only to pinCodeResult and the
                    // stored playToken is not changed.
                    String playToken = powerCodeJson.optString("playToken");
                    String pinCode = powerCodeJson.optString("pinCode");
                    int validityRemaining = powerCodeJson.optInt("validityRemaining");
                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.pinCodeResult(code, playToken, pinCode, validityRemaining);
                    }
                    break;

                case "powerQuery":
                    JSONObject powerQueryJson = new JSONObject(extra);
                    int pqCode = powerQueryJson.optInt("code");
                    // players is null when the field is missing or is not an array.
                    JSONArray players = powerQueryJson.optJSONArray("players");
                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.powerQuery(pqCode, players);
                    }
                    break;
                case "powerChange":
                    JSONObject powerChangeJson = new JSONObject(extra);
                    int pcCode = powerChangeJson.optInt("code");
                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.powerChange(pcCode);
                    }
                    break;
                case "powerJoin":
                    powerJoin(extra);
                    break;
                case "gameReady":
                    if (priviLioManagerListener != null) {
                        int gameCaptureType = 1;
                        // gameCaptureType defaults to 1 when data or the field is missing; only 2
                        // selects gameWindowsReady, any other value calls gameReady.
                        JSONObject gameReadyData = new JSONObject(extra).optJSONObject("data");
                        if (gameReadyData != null) {
                            gameCaptureType = gameReadyData.optInt("gameCaptureType",1);
                        }
                        // gameCaptureType 为 2 时表示窗口
                        if (gameCaptureType == 2) {
                            priviLioManagerListener.gameWindowsReady();
                        } else {
                            priviLioManagerListener.gameReady();
                        }
                    }
                    break;
                case "gameStartClose":
                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.gameStartClose();
                    }
                    break;
                case "eventNotification":
                    JSONObject eventNotification = new JSONObject(extra);
                    // data may be a nested object or a string holding JSON; a value that starts
                    // with "{" is parsed again, otherwise getJSONObject is tried, which throws for
                    // a plain string and lands in the catch.
                    String data = eventNotification.getString("data");

                    JSONObject innerData = (data != null && data.startsWith("{"))
                            ? new JSONObject(data)
                            : eventNotification.getJSONObject("data");

                    if (priviLioManagerListener != null) {
                        // The inner object's JSON text is URL-decoded and sent with fixed type
                        // 105.
                        String eventData = UrlUtils.decode(innerData.toString());
                        priviLioManagerListener.onEventNotification(105, eventData);
                    }
                    break;
                case "playback":
                    if (priviLioManagerListener != null) {
                        // The raw payload is passed through without parsing.
                        priviLioManagerListener.playBack(extra);
                    }
                    break;
                case "timeoutWarning":
                    if (priviLioManagerListener != null) {
                        priviLioManagerListener.onTimeoutWarning();
                    }
                    break;
            }
        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

    public boolean isQueueSuccess() {
        return this.queueSuccess;
    }

    /**
     * Lets the app override the value that queueInfo and init set.
     */
    public void setQueueSuccess(boolean queueSuccess) {
        this.queueSuccess = queueSuccess;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    /**
     * The same 120 ms window that onSceneChange declares locally.
     */
    private static final long TIME_THRESHOLD_MS = 120; // 120ms窗口
    /**
     * Maps the hash of "id|extra" to the last accepted time; cleared on init, play,
     * interceptStop(boolean) and a normal stop.
     */
    private final Map<Integer, Long> recentScenes = new ConcurrentHashMap<>();

    /**
     * Builds the AtKit config from the fields that init has just set; LOG_LEVEL 0 is added only
     * when Constants.AK_DEBUG is true.
     */
    private void initAtKit(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ACCESS_KEY_ID, accessKeyId);
            jsonObject.put(CHANNEL_ID, channelId);
            jsonObject.put(USER_ID, userId);
            jsonObject.put(APP_VERSION, appVersionName);
            jsonObject.put(IS_TV, Constants.IS_TV);
            jsonObject.put(IS_PSP, Constants.IS_PSP);
            if (Constants.AK_DEBUG) {
                jsonObject.put(LOG_LEVEL, 0);
            }

            // Set before AtKit.init, so callbacks raised during init already see the manager as
            // initialised; a JSONException while building the config leaves it false and
            // AtKit.init is not called.
            isInit = true;
            AtKit.init(context, jsonObject, this);
        } catch (JSONException error) {
            LogUtils.e("init error: " + error.getMessage());
        }
    }


    @Override
    public void onCursorData(CursorData cursorData) {
        if (cursorData != null && priviLioManagerListener != null) {
            priviLioManagerListener.onCursorInfo(cursorData);
        }
    }

    @Override
    public void onCursorPos(int x, int y) {
        if (priviLioManagerListener != null) {
            priviLioManagerListener.onCursorPos(x, y);
        }
    }

    @Override
    public void onCustomData(String s, byte[] bytes) {
    }

    /**
     * 通过UserId保存游戏
     * @param userId
     * @param callBackListener
     */
    public void setReleaseByUserId(String userId, OnSaveGameCallBackListener callBackListener) {
        StopGameStatus stopGameStatus = AtKit.stopGameStatus;
        LogUtils.d("setReleaseByUserId: " + userId + " stopGameStatus: " + stopGameStatus);
        Log.releaseByUserId(userId, stopGameStatus);
        // During StopGameIng the callback gets 2111119 and is not stored, so a pending save from
        // an earlier call is left in place.
        if (stopGameStatus == StopGameStatus.StopGameIng) {
            String errorMessage = ErrorInfo.getErrorMessage(2111119);
            callBackListener.fail(2111119, errorMessage);
            LogUtils.d("setReleaseByUserId fail errorMessage: " + errorMessage);

            return;
        }

        // Stored in a field so the asynchronous result reads it; a second call before the first
        // result arrives replaces the first callback.
        onSaveGameCallBackListener = callBackListener;
        // 根据UserId查询是否有对应的设备
        checkPlayingGame(userId, new OnGameIsAliveListener() {
            @Override
            public void fail(String errorMessage) {
                LogUtils.e("setReleaseByUserId fail: " + errorMessage);
                // Each path reads the field into a local, notifies it and then clears the field,
                // so a stored callback is answered at most once.
                OnSaveGameCallBackListener listener = onSaveGameCallBackListener;
                if (listener != null) {
                    listener.fail(2111120, errorMessage);
                }
                onSaveGameCallBackListener = null;
            }

            @Override
            public void success(ChannelInfo channelInfo) {
                // A non-null ChannelInfo means a session exists; it is stopped with reason 1002
                // for this user, and success(true) follows whatever stopGame returns.
                if (channelInfo != null) {
                    LogUtils.e("setReleaseByUserId stopGame 0");
                    AtKit.post(()->{
                        try {
                            JSONObject object = new JSONObject();
                            object.put("reason", 1002);
                            object.put("userID", userId);
                            int stopGameRet = AtKit.stopGame(object);
                            LogUtils.e("checkPlayingGame success stopGameRet: " + stopGameRet);
                        } catch (JSONException error) {
                            // ignored
                        }
                        // This runs after the stop request inside the same posted task.
                        OnSaveGameCallBackListener listener = onSaveGameCallBackListener;
                        if (listener != null) {
                            listener.success(true);
                        }
                        onSaveGameCallBackListener = null;
                    });
                } else {
                    // A null ChannelInfo, from missing data or a parse failure in userLast, is
                    // reported as success(false).
                    LogUtils.e("setReleaseByUserId not fond device");
                    OnSaveGameCallBackListener listener = onSaveGameCallBackListener;
                    if (listener != null) {
                        listener.success(false);
                    }

                    onSaveGameCallBackListener = null;
                }
            }
        });
    }

    /**
     * 保存UserId游戏监听器
     */
    private OnSaveGameCallBackListener onSaveGameCallBackListener;

    /**
     * 设置主动释放CloudPC的Listener
     *
     * @param listener 监听类
     */
    public void setStopGameListener(StopGameStatusListener listener) {
        AtKit.setStopGameListener(listener);
    }

    /**
     * 云CloudPC故障后重连
     */
    public void cloudPcError() {
        // Installs a one-shot stop listener: when the status reaches StopGameEnding it removes
        // itself and, if a reconnect listener exists, replays reconnectData to it one second later
        // on the main thread; other statuses are ignored.
        AtKit.setStopGameListener(new StopGameStatusListener() {
            @Override
            public void onStopGameStatusChange(StopGameStatus status) {
                if (status == StopGameStatus.StopGameEnding) {

                    // 仅执行一次onStopGameStatusUpdate，立即释放。
                    AtKit.setStopGameListener(null);


                    // 最后自主释放回收成功后
                    if (onReconnectListener == null) {
                        return;
                    }
                    // The reconnect listener field is read when the delayed task runs, not when it
                    // is scheduled.
                    MainThreadExecutor.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onReconnectListener.onReconnect(reconnectData);
                        }
                        // 延时一秒
                    }, 1000);

                    // Logged only when a reconnect listener was present, because the null case
                    // returns earlier.
                    Log.cloudpcErrorReconnect();

                }
            }
        });
    }


    /**
     * 根据UserId查询连接状态
     *
     * @param userId
     * @param listener
     */
    public void checkPlayingGame(String userId, OnGameIsAliveListener listener) {
        // Wraps the id in a UserInfo with no other fields set.
        UserInfo userInfo = new UserInfo();
        userInfo.userId = userId;
        checkPlayingGame(userInfo, listener);
    }

    /**
     * Failures are reported at once; a successful request gets its answer later through the
     * "userLast" scene, userLast and notifyOnGameIsAliveListener.
     */
    public void checkPlayingGame(UserInfo userInfo, OnGameIsAliveListener listener) {
        LogUtils.d("checkPlayingGame userId: " + userInfo.userId);

        // The listener is stored before the init check, so even a rejected call replaces the
        // pending one.
        onGameIsAliveListener = listener;
        if (!isInit) {
            String errorMessage = ErrorInfo.getErrorMessage(2111111);
            onGameIsAliveListener.fail(errorMessage);
            LogUtils.d("checkPlayingGame: " + errorMessage);
            return;
        }

        String userId = userInfo.userId;
        if (TextUtils.isEmpty(userId)) {
            listener.fail("checkPlayingGame userId is empty");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("userID", userId);
            long time = System.currentTimeMillis();
            // A non-zero return is reported as a failure that includes the code; a return of 0
            // waits for the asynchronous result.
            int ret = AtKit.getUserGameInfo(object);
            LogUtils.d("getUserGameInfo: " + ret + ".useTime: " + (System.currentTimeMillis() - time));

            Log.userGameInfo(userId, ret);

            if (ret != 0) {
                listener.fail("get user game info result: " + ret);
                return;
            }
        } catch (JSONException e) {
            // A JSON error here is only printed, and the listener is never called.
            e.printStackTrace();
        }
    }

    private void notifyOnGameIsAliveListener(ChannelInfo channelInfo) {
        // Runs on the main thread and reads the listener field when the task runs, so the latest
        // registered listener receives the result.
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("notifyOnGameIsAliveListener channelInfo " + channelInfo);
                OnGameIsAliveListener listener = onGameIsAliveListener;
                if (listener != null) {
                    listener.success(channelInfo);
                }
            }
        });
    }

    /**
     * Convenience form that supplies only channel and access key; userId becomes empty.
     */
    public void init(Context context, String channelId, String accessKeyId) {
        Bundle args = new Bundle();
        args.putString(CHANNEL_ID, channelId);
        args.putString(ACCESS_KEY_ID, accessKeyId);
        init(args, context);
    }

    /**
     * 初始化AtPLayer,设置渠道,授权码
     *
     * @param args 渠道、授权码、用户id
     */
    public void init(Bundle args, Context context) {
        // Once is set up first because log() checks it for rate limiting.
        Once.initialise(context);
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Missing Bundle entries become empty strings rather than null.
        String channelId = args.getString(CHANNEL_ID, "");
        String accessKeyId = args.getString(ACCESS_KEY_ID, "");
        String userId = args.getString(USER_ID, "");
        LogUtils.e("---------------------------init start--------------------------------------------");
        LogUtils.i("PriviLioSDK init channelId: " + channelId + ". accessKeyId: " + accessKeyId
                + ". userId: " + userId
                + ". IS_TV: " + Constants.IS_TV
                + ". IS_PSP: " + Constants.IS_PSP
                + ". APP_VERSION: " + appVersionName
                + ". AtKit_VERSION: " + AtKit.getVersion()
                + ". IS_DEBUG: " + Constants.IS_DEBUG

        );

        LogUtils.e("---------------------------init end--------------------------------------------");

        // The fields must be set before initAtKit, which copies them into the AtKit config.
        this.accessKeyId = accessKeyId;
        this.channelId = channelId;
        this.userId = userId;
        initAtKit(context);
        // ResourceManager is initialised with an empty second argument.
        ResourceManager.getInstance().init(context, "");

        //日志打点
        {
            Map<String, Object> map = new HashMap<>();
            map.put("event", "init");
            map.put("accessKeyId", accessKeyId);
            map.put("channelId", channelId);
            // PriviLioESLogManage gets its context here, before log() and ipConf send through its
            // singleton.
            PriviLioESLogManage.getInstance().init(context).send(map);
        }
        initFpsWhitelist(context);
    }

    private void initFpsWhitelist(Context context) {
        // The whitelist manager is initialised and then asked for the list with a null callback.
        FpsWhitelistManager.getInstance().init(context);
        FpsWhitelistManager.getInstance().getFpsWhitelist(null);
    }

    private void ipConf(String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // data is required; if it is missing, the JSONException is printed and the previous
            // ipConf is kept.
            JSONObject data = jsonObject.getJSONObject("data");
            String json = data.toString();
            ipConf = AtConfig.gson().fromJson(json, IpConf.class);
            //给区域配置详情接口设置ipConf
            PriviLioESLogManage.getInstance().setIpConf(ipConf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public IpConf ipConf() {
        return ipConf;
    }


    /**
     * Decides what gets logged for each scene: keyQuality is rate-limited through Once with a
     * 30-second window, cursorInfo is formatted and logged locally only, timingFrameInfo is never
     * logged, and every other id is both logged and uploaded.
     */
    private void log(String id, String extra) {
        if ("keyQuality".equals(id)) {
            String key = "KeyQuality";
            // When Once reports the key done within 30 seconds the event is skipped; otherwise the
            // key is marked and the event goes through, so about one keyQuality event is recorded
            // per 30 seconds.
            boolean beenDone = Once.beenDone(TimeUnit.SECONDS, 30, key);
            if (beenDone) {
                return;
            }
            Once.markDone(key);
        } else if ("cursorInfo".equals(id)) {
            String format = CursorUtils.formatCursorData(extra);
            LogUtils.e("onSceneChange id = " + id + " extra = " + format);
            Log.onCursorInfo(format);
            return;
        } else if ("timingFrameInfo".equals(id)) {
            return;
        }
        LogUtils.e("onSceneChange id = " + id + " extra = " + extra);
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", id);
        map.put("extra", extra);
        try {
            // extra1 is added only when the payload parses as a JSON object; otherwise only the
            // raw string is sent.
            JSONObject extra1 = new JSONObject(extra);
            map.put("extra1", extra1);
        } catch (JSONException e) {
            // ignored
        }
        map.put("info", "sceneChange");
        PriviLioESLogManage.getInstance().send(map);
    }

    /**
     * 获取账号信息字符串
     *
     * @param platformId platform id
     * @param platformUid      platform 账户 id
     * @param gameId     game id
     * @param playerId   player id
     * @return
     */
    public String getAccountInfo(String platformId, String platformUid, String gameId, String playerId) {
        // All four parts are required, or the result is an empty string. Example:
        // ("p","u","g","a") gives "--platform=p --userid=u --gameid=g --account=a".
        if (TextUtils.isEmpty(platformId) || TextUtils.isEmpty(platformUid) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(playerId)) {
            return "";
        }

        StringBuilder accountInfo = new StringBuilder();
        accountInfo.append("--platform=");
        accountInfo.append(platformId);

        accountInfo.append(" --userid=");
        accountInfo.append(platformUid);

        accountInfo.append(" --gameid=");
        accountInfo.append(gameId);

        accountInfo.append(" --account=");
        accountInfo.append(playerId);
        return accountInfo.toString();
    }


    /**
     * 设置是否拦截 stop
     *
     * @param intercept 是否拦截
     */
    public void interceptStop(boolean intercept) {
        // Unlike the no-argument form, this also clears the duplicate filter, so identical events
        // right after the change are not dropped.
        stopReasonHandlerFactory.setInterceptStop(intercept);
        recentScenes.clear();
    }


    private void userLast(String extra) {

        // Without a pending checkPlayingGame listener the result is discarded.
        if (onGameIsAliveListener == null) {
            return;
        }

        ChannelInfo channelInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(extra);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String dataJson = data.toString();
                channelInfo = AtConfig.gson().fromJson(dataJson, ChannelInfo.class);
            }
        } catch (Exception e) {
            LogUtils.e("userLast error: " + e.getMessage());
        } finally {
            // The listener is always notified, with null when data is missing or parsing fails,
            // and setReleaseByUserId reads null as "no device".
            notifyOnGameIsAliveListener(channelInfo);
        }

    }

    /**
     * 处理 stop 事件的入口方法
     */
    private void handleStop(JSONObject stopCode) {
        String reason = stopCode.optString("reason", "");
        if (TextUtils.isEmpty(reason)) {
            // A stop without a reason is acted on only when both fromDevice and peerID are present
            // and a listener is set; otherwise it is ignored.
            boolean hasFromDevice = stopCode.has("fromDevice");
            boolean hasPeerId = stopCode.has("peerID");
            // 没有 reason 时，需同时带有 fromDevice 和 peerID 且已设置监听才处理
            if (!hasFromDevice || !hasPeerId || priviLioManagerListener == null) {
                return;
            }

            // 处理无 reason 的情况
            int gameErrorCode = 21112001;
            String errorMessage = ErrorInfo.getErrorMessage(gameErrorCode);
            priviLioManagerListener.onPlayErrorStop(gameErrorCode, errorMessage);
            stopReasonHandlerFactory.setInterceptStop(true);


            AtKit.post(() -> AtKit.stopGame(0));
        } else {
            // 有 reason 的情况，交给工厂类处理
            if (stopReasonHandlerFactory.handleStopReason(reason, stopCode)||stopReasonHandlerFactory.isInterceptStop()) {
                return;
            }

            // 非 normal 的 stop 原因
            if (!reason.equals("normal")){
                LogUtils.d("这种情况属于收到了stop，但是前面没有拦截，所以加个日志");
                Log.sendUNKnowStopReason(stopCode);
                AtKit.post(() -> AtKit.stopGame(0));
                int gameErrorCode = 21112001;
                String errorMessage = ErrorInfo.getErrorMessage(gameErrorCode);
                if (priviLioManagerListener != null) {
                    priviLioManagerListener.onPlayErrorStop(gameErrorCode, errorMessage);
                }
                return;
            }

            // A normal stop clears the duplicate filter so that the next session's identical
            // events pass.
            recentScenes.clear();

            LogUtils.e("handleStop ending ......");

        }
    }

    /**
     * 保存 powerJoin 返回的 playerToken
     */
    private void powerJoin(String extra) {
        try {
            JSONObject powerJoinJson = new JSONObject(extra);
            this.playToken = powerJoinJson.optString("playerToken", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
