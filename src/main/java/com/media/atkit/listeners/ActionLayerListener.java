/*
 * Declares calls for virtual keys, keyboard and mouse modes, mouse move ratio, vibration, cursor
 * and game-info events, an SdkObject setter, and a first-frame notice that may throw
 * JSONException.
 */
package com.media.atkit.listeners;

import com.media.sdk.CursorData;
import com.media.sdk.KeyboardData;
import com.media.sdk.SdkObject;

import org.json.JSONException;
import org.json.JSONObject;

public interface ActionLayerListener {
    int setVirtualKeys(JSONObject virtualKeys);

    boolean getFullKeyboardState();

    void setFullKeyboardState(boolean fullKeyboardState);

    int setMouseMode(int mouseMode);

    int getMouseMode();

    /**
     * Overloads the void boolean setter above, taking an int state and returning an int.
     */
    int setFullKeyboardState(int state);

    void vibrate(KeyboardData data);

    int enableVibrate(int data);
    int setMouseMoveRatio(int ratio);
    int getMouseMoveRatio();
    void onCursorData(CursorData data);

    void onGameInfo(JSONObject jsonObject);
    void onFirstFrame() throws JSONException;

    void setSdkObject(SdkObject data);
}
