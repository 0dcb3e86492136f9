package com.media.atkit.listeners;

import com.media.atkit.beans.ResolutionChanged;
import com.media.atkit.beans.VideoDelayInfo;
import com.media.sdk.CursorData;

import org.json.JSONArray;

/**
 * The cloud session's state, as PriviLioManager reports it to the app.
 */
public interface PriviLioManagerListener {
    void onQueueInfo(int avgTime, int ranking, int waitingPeople, int waitingTotalNum);

    void onConnecting();

    void onConnected();

    void play(String playToken);

    void gameReady();

    void gameWindowsReady();

    void gameStartClose();

    void onPlayError(int code, String message);

    void onPlayErrorStop(int code, String message);

    void onVideoDelayInfo(VideoDelayInfo videoDelayInfo);

    void onResolutionChanged(ResolutionChanged resolutionChanged);

    void onCursorInfo(CursorData cursorData);

    void onCursorPos(int x, int y);

    void pinCodeResult(int code, String playToken, String pinCode, int validityRemaining);

    void powerQuery(int code, JSONArray players);

    void powerChange(int code);

    void onEventNotification(int type, String data);

    void playBack(String data);

    void onTimeoutWarning();
}
