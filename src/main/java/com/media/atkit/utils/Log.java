package com.media.atkit.utils;

import com.media.atkit.PriviLioESLogManage;
import com.media.atkit.enums.StopGameStatus;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's reports of notable session events, sent through PriviLioESLogManage.
 */
public final class Log {
    private Log() {
    }

    private static void report(String event, Object extra) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("extra", String.valueOf(extra));
        PriviLioESLogManage.getInstance().send(map);
    }

    public static void releaseByUserId(String userId, StopGameStatus stopGameStatus) {
        report("releaseByUserId", userId + " " + stopGameStatus);
    }

    public static void cloudpcErrorReconnect() {
        report("cloudpcErrorReconnect", "");
    }

    public static void userGameInfo(String userId, int ret) {
        report("userGameInfo", userId + " " + ret);
    }

    public static void onCursorInfo(String cursorInfo) {
        report("cursorInfo", cursorInfo);
    }

    public static void sendUNKnowStopReason(JSONObject stopCode) {
        report("unknownStopReason", stopCode);
    }
}
