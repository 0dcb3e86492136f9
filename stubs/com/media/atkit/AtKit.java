/* Stand-in for the streaming SDK's native layer (AtKit): no cloud machine, no network, no decoder. It runs a
 * session locally and reports it through the scene callbacks the real layer sends. */
package com.media.atkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.media.atkit.enums.StopGameStatus;
import com.media.atkit.listeners.StopGameStatusListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One session at a time. Scenes are delivered on the main thread, in the order the native layer sends them:
 * queueInfo, conn connecting, play, conn connected, gameReady; stopGame sends stop. Every command sent to
 * the cloud is kept (commands()).
 */
public final class AtKit {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IAtKitCallback callback;
    private static StopGameStatusListener stopGameListener;
    private static String playToken = "";
    private static String userId = "";
    private static int sessions = 0;
    private static final List<String> commands = new ArrayList<>();

    public static volatile StopGameStatus stopGameStatus = StopGameStatus.StopGameEnding;

    private AtKit() {
    }

    public static String getVersion() {
        return "local-1.0";
    }

    public static void init(Context context, JSONObject config, IAtKitCallback atKitCallback) {
        callback = atKitCallback;
        userId = config.optString("userId", "");
        scene("init", "{}");
    }

    public static String getPlayToken() {
        return playToken;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Starts a session with the game parameters; the stream is ready at once (one free device). */
    public static int startGame(JSONObject params) {
        if (callback == null) return -1;
        sessions++;
        playToken = "cid-" + sessions;
        stopGameStatus = StopGameStatus.StopGameEnding;
        int captureType = params.optInt("gameCaptureType", 1);
        scene("queueInfo", json("ranking", 0, "avgTime", 0, "waitingPeople", 0, "waitingTotalNum", 0));
        scene("conn", json("state", "connecting"));
        scene("play", json("playToken", playToken));
        scene("conn", json("state", "connected"));
        scene("gameReady", "{\"data\":{\"gameCaptureType\":" + captureType + "}}");
        return 0;
    }

    /** A command to the cloud (input, save, option); false when no session is running. */
    public static synchronized boolean send(String command) {
        if (playToken.isEmpty()) return false;
        commands.add(command);
        return true;
    }

    public static synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    public static int stopGame(JSONObject reason) {
        return stopGame(reason.optInt("reason", 0));
    }

    public static int stopGame(int reason) {
        if (playToken.isEmpty()) return -1;
        setStatus(StopGameStatus.StopGameIng);
        playToken = "";
        scene("stop", json("reason", "normal"));
        MAIN.post(() -> setStatus(StopGameStatus.StopGameEnding));
        return 0;
    }

    public static void setStopGameListener(StopGameStatusListener listener) {
        stopGameListener = listener;
    }

    /** Asks for the user's running session; answered with a userLast scene. */
    public static int getUserGameInfo(JSONObject user) {
        boolean running = !playToken.isEmpty() && user.optString("userID").equals(userId);
        scene("userLast", running ? "{\"data\":{\"playToken\":\"" + playToken + "\"}}" : "{}");
        return 0;
    }

    private static void setStatus(StopGameStatus status) {
        stopGameStatus = status;
        if (stopGameListener != null) stopGameListener.onStopGameStatusChange(status);
    }

    private static void scene(String id, String extra) {
        final IAtKitCallback target = callback;
        if (target != null) MAIN.post(() -> target.onSceneChange(id, extra));
    }

    private static String json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) object.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
