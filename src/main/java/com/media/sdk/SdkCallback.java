/*
 * Implements every ISdkCallback method as a stub that ignores its arguments and returns 0, so an
 * application can subclass it and override only the events it handles. Several stubs rename their
 * parameters relative to the interface. Java binds arguments by position, so the interface's order
 * decides what each parameter holds.
 */
package com.media.sdk;

import b.n_2;

/**
 * Keeps unused warnings quiet for the ignored parameters of the stubs.
 */
@SuppressWarnings("unused")
public class SdkCallback implements ISdkCallback {
    @Override
    public int onConnect(String deviceId, int width, int height, int streamId) {
        return 0;
    }

    @Override
    public int onStopSession(String deviceId, int reason) {
        return 0;
    }

    @Override
    public int onLocalVideoFrame(String strDevID, int streamId, VideoFrame frame) {
        return 0;
    }

    @Override
    public int onRemoteVideoFrame(String strDevID, int streamId, VideoFrame frame) {
        return 0;
    }

    @Override
    public int onJsonData(String deviceId, String jsonStr) {
        return 0;
    }

    @Override
    public int onFileTransferBegin(String deviceId, long fileId, String fileName, long fileSize) {
        return 0;
    }

    @Override
    public int onFileTransferData(String deviceId, long fileId, long offset, byte evtType, String fileName, byte[] data) {
        return 0;
    }

    @Override
    public int onFileTransferEnd(String deviceId, long fileId) {
        return 0;
    }

    @Override
    public int onFileTransferControl(String deviceId, long fileId, byte evtType) {
        return 0;
    }

    @Override
    public int onMouseData(String deviceId, MouseData mouseData) {
        return 0;
    }

    @Override
    public int onKeyboardData(String deviceId, KeyboardData keyData) {
        return 0;
    }

    @Override
    public int onCursorId(String deviceId, CursorData cursorData) {
        return 0;
    }

    @Override
    public int onCursorPos(String deviceId, CursorData cursorData) {
        return 0;
    }

    @Override
    public int onCursorData(String deviceId, CursorData cursorData) {
        return 0;
    }

    @Override
    public int onClearCursorCache(String deviceId) {
        return 0;
    }

    @Override
    public int onReplyResult(String deviceId, int evtSeqId, int evtType, byte[] result) {
        return 0;
    }

    @Override
    public int onStatsInfo(String deviceId, String jsonStats) {
        return 0;
    }

    @Override
    public int onIpcData(long msgId, byte[] data) {
        return 0;
    }

    @Override
    public int onResolutionChange(String deviceId, int width, int height, int cx, int cy, int keyFrameFlag, int streamId) {
        return 0;
    }

    @Override
    public int onNetworkConnected(n_2.b_2 netType) {
        return 0;
    }

    @Override
    public int onNetworkDisconnected() {
        return 0;
    }

    @Override
    public int onCameraEvent(int evtType) {
        return 0;
    }

    @Override
    public int onSetPrivacyScreen(String deviceId, int bOpen) {
        return 0;
    }

    @Override
    public int onSyncPrivacyScreen(String deviceId, int bOpen) {
        return 0;
    }

    @Override
    public int onListDirectories(String deviceId, String filePath) {
        return 0;
    }

    @Override
    public int onCustomData(String deviceId, String sender, byte[] data) {
        return 0;
    }

    @Override
    public int onServerNotifyUpdate(String deviceId, String version) {
        return 0;
    }

    @Override
    public int onDeviceInfo(String fromDeviceId, String deviceInfo) {
        return 0;
    }

    @Override
    public int onGrantScreenCapture(boolean granted) {
        return 0;
    }

    @Override
    public int onGrantAccessibility(boolean isSupport) {
        return 0;
    }

    @Override
    public int onIgnoreBatteryOptimizations(boolean isIgnore) {
        return 0;
    }

    @Override
    public int onStartExternScreen(String deviceId, String metrics) {
        return 0;
    }

    @Override
    public int onStopExternScreen(String deviceId) {
        return 0;
    }

    @Override
    public int onFileSendStatus(String deviceId, long fileId, long lenTrans, byte state, String br, byte[] code) {
        return 0;
    }

    @Override
    public int onSearchDeviceInfo(byte[] devId, String devInfo) {
        return 0;
    }

    @Override
    public int onRequestVerifyPassword(String devId, String reason, int failedTimes, int lockTimeout) {
        return 0;
    }
}
