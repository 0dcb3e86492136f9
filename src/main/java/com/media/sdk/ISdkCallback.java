/*
 * Declares the events the SDK reports to the application, one int-returning method each. These
 * cover session connect and stop, local and remote video frames, JSON, custom and IPC data, and
 * the begin, data, end, control and send-status steps of file transfer. They also cover mouse,
 * keyboard and cursor input, statistics, resolution, network and camera changes, privacy screen,
 * permission grants, external screen, device search and password verification. Most take the id of
 * the device concerned; SdkCallback implements each method as a stub returning 0.
 */
package com.media.sdk;

import b.n_2;

public interface ISdkCallback {
    int onConnect(String deviceId, int width, int height, int streamId);

    int onStopSession(String deviceId, int reason);

    int onLocalVideoFrame(String deviceId, int streamId, VideoFrame frame);

    int onRemoteVideoFrame(String deviceId, int streamId, VideoFrame frame);

    int onJsonData(String deviceId, String jsonStr);

    int onFileTransferBegin(String deviceId, long fileId, String fileName, long fileSize);

    int onFileTransferData(String deviceId, long fileId, long offset, byte evtType, String fileName, byte[] data);

    int onFileTransferEnd(String deviceId, long fileId);

    int onFileTransferControl(String deviceId, long fileId, byte evtType);

    int onMouseData(String deviceId, MouseData mouseData);

    int onKeyboardData(String deviceId, KeyboardData keyData);

    int onCursorId(String deviceId, CursorData cursorData);

    int onCursorPos(String deviceId, CursorData cursorData);

    int onCursorData(String deviceId, CursorData cursorData);

    int onClearCursorCache(String deviceId);

    int onReplyResult(String deviceId, int evtSeqId, int evtType, byte[] result);

    int onStatsInfo(String deviceId, String jsonStats);

    int onIpcData(long msgId, byte[] data);

    /**
     * SdkCallback names the last parameters cx, cy and keyFrameFlag, but arguments bind by
     * position, so overrides receive alignedWidth, expandWidth and orientation in that order.
     */
    int onResolutionChange(String deviceId, int width, int height, int alignedWidth, int expandWidth, int orientation, int streamId);

    int onNetworkConnected(n_2.b_2 netType);

    int onNetworkDisconnected();

    /**
     * SdkCameraCaptureEventsHandler passes -1 here on camera error and -2 on disconnect.
     */
    int onCameraEvent(int evtType);

    int onSetPrivacyScreen(String deviceId, int bOpen);

    int onSyncPrivacyScreen(String deviceId, int bOpen);

    int onServerNotifyUpdate(String deviceId, String version);

    int onListDirectories(String deviceId, String filePath);

    int onCustomData(String deviceId, String sender, byte[] data);

    int onDeviceInfo(String fromDeviceId, String deviceInfo);

    int onGrantScreenCapture(boolean granted);

    int onGrantAccessibility(boolean isSupport);

    int onIgnoreBatteryOptimizations(boolean isIgnore);

    int onStartExternScreen(String deviceId, String metrics);

    int onStopExternScreen(String deviceId);

    int onFileSendStatus(String deviceId, long fileId, long lenTrans, byte state, String fileName, byte[] info);

    int onSearchDeviceInfo(byte[] peerDeviceId, String peerInfo);

    int onRequestVerifyPassword(String deviceId, String strBlankInfo, int lRemainTimes, int lockTimeout);
}
