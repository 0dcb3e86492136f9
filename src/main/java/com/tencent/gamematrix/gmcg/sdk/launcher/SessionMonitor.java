/*
 * Sends named session events to StatsReporter, each with a JSON snapshot from an optional
 * StatusProvider and two elapsed times. Nothing is sent until setEnabled(true) initializes
 * StatsReporter. reportCallStart and reportCallRestart reset the clock. Every other report through
 * internalReportStatus measures time since that start and since the previous report.
 * reportWebRtcEvent skips the snapshot and timing and forwards its arguments directly.
 */
package com.tencent.gamematrix.gmcg.sdk.launcher;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGNetworkUtil;
import com.tencent.gamematrix.gmcg.sdk.service.CGQueryMobileConfigReqBody;
import com.tencent.gamematrix.gmcg.webrtc.RtcSession;
import com.tencent.gamematrix.gmcg.webrtc.stats.StatsReporter;

/**
 * 上报协议流程中的一些值得统计的事件
 */
public class SessionMonitor {

    /**
     * Its application context is handed to StatsReporter.init, and it is used directly for the
     * network check.
     */
    private final Context context;

    private final RtcSession rtcSession;

    private final StatusProvider statusProvider;

    /**
     * Both stay zero until a start or restart is reported, so earlier reports measure from the
     * epoch.
     */
    private long startTime;

    private long lastReportTime;

    private boolean initialized = false;

    private boolean enabled = false;

    /**
     * 创建一个实例
     */
    public static SessionMonitor create(@NonNull Context context, RtcSession rtcSession, StatusProvider statusProvider) {
        return new SessionMonitor(context, rtcSession, statusProvider);
    }

    /**
     * 上报会话释放请求事件
     */
    public void reportCallRelease() {
        internalReportStatus(rtcSession, "CallRelease", 0, "");
    }

    /**
     * 上报第一帧图像渲染完成的事件
     */
    public void reportFirstFrameRendered() {
        internalReportStatus(rtcSession, "FirstFrameRendered", 0, "");
    }

    /**
     * 上报会话开始事件，并重置计时起点
     */
    public void reportCallStart() {
        // The chained assignment sets both marks to the same instant, so the CallStart report
        // itself shows 0 for fromStart and fromLast.
        startTime = lastReportTime = System.currentTimeMillis();
        internalReportStatus(rtcSession, "CallStart", 0, "");
    }

    /**
     * 上报 aiSr 状态变化
     */
    public void reportAiSrStatus(int retcode, String params) {
        internalReportStatus(rtcSession, "AiSrStatus", retcode, params);
    }

    /**
     * 以传入的名称上报一个事件
     */
    public void reportEvent( String params) {
        // The argument becomes the event name, not the detail, and the detail is sent empty.
        internalReportStatus(rtcSession, params, 0, "");
    }


    /**
     * 上报错误发生
     */
    public void reportErrorHappen(int retcode, String errorMsg) {
        internalReportStatus(rtcSession, "ErrorHappen", retcode, errorMsg);
    }

    public void reportCloudAppStatus(String status) {
        internalReportStatus(rtcSession, "CloudAppStatus", 0, status);
    }

    /**
     * 上报状态
     */
    private void internalReportStatus(@NonNull RtcSession rtcSession, String param, int errorNo, String errMsg) {
        if (!enabled) {
            return; // 如果监控没有开启，则不需要上报
        }

        if (!initialized) {
            return; // 如果没有初始化，也不需要上报
        }

        // A missing provider, or one returning null, falls back to a default StatusInfo whose
        // strings are "unknown".
        StatusInfo statusInfo = null;
        if (statusProvider != null) {
            statusInfo = statusProvider.getStatusInfo();
        }
        if (statusInfo == null) statusInfo = new StatusInfo();
        // Detail is overwritten on whatever object the provider returned, so an empty errMsg
        // clears any detail it set.
        statusInfo.detail = errMsg;

        long now = System.currentTimeMillis();
        // For example, with CallStart at 1000 ms, FirstFrameRendered at 1500 and CallStop at 4000,
        // CallStop gets fromStart 3000 and fromLast 2500.
        long fromLast = now - lastReportTime;
        long fromStart = now - startTime;

        // Updated before sending, so every passed gate counts as the previous report, whatever
        // StatsReporter does with it.
        lastReportTime = now;

        String statusInfoString = new Gson().toJson(statusInfo);

        CGLog.i("CGSessionMonitor internalReportStatus: " + param + "|" + errorNo + "|" + statusInfoString + "|" + fromStart + "|" + fromLast);

        // networkReady is passed as a separate argument as well as inside the JSON.
        StatsReporter.reportStatus(rtcSession, param, errorNo, statusInfoString, statusInfo.networkReady, fromStart, fromLast);
    }

    /**
     * 上报解码器类型
     */
    public void reportCodecType(String codecType) {
        // Prefixes the codec with the device config summary, separated by "|", so both travel in
        // the detail field.
        String detail = CGQueryMobileConfigReqBody.create().toSimpleString() + "|" + codecType;
        internalReportStatus(rtcSession, "CodecTypeReported", 0, detail);
    }

    /**
     * 上报码率切换事件
     */
    public void reportCallSwitchBitrate() {
        internalReportStatus(rtcSession, "CallSwitchBitrate", 0, "");
    }

    /**
     * 上报会话停止事件
     */
    public void reportCallStop() {
        internalReportStatus(rtcSession, "CallStop", 0, "");
    }

    /**
     * 如果启动耗时过长，则需要上报下
     */
    public void reportLaunchCostTooLong() {
        internalReportStatus(rtcSession, "LaunchCostTooLong", 0, "");
    }

    /**
     * 上报会话重新开始事件，并重置计时起点
     */
    public void reportCallRestart() {
        startTime = lastReportTime = System.currentTimeMillis();
        internalReportStatus(rtcSession, "CallRestart", 0, "");
    }

    public void reportWebRtcEvent(String event, int code, String msg) {
        if (!enabled) {
            return;
        }

        if (!initialized) {
            return;
        }

        // Sends msg raw as the status string, with networkReady false and both durations 0.
        // lastReportTime is left unchanged, so these events do not affect the next fromLast.
        StatsReporter.reportStatus(rtcSession, event, code, msg, false, 0, 0);
    }

    /**
     * 上报缺省事件【webrtc已连接】
     */
    public void reportWebRtcConnected() {
        internalReportStatus(rtcSession, "WebRTCConnected", 0, "");
    }

    /**
     * 上报缺省事件【建立webrtc连接前】
     */
    public void reportBeforeWebRtcConnect() {
        internalReportStatus(rtcSession, "BeforeWebRTCConnect", 0, "");
    }

    /**
     * 上报缺省事件【开始播放】
     */
    public void reportStartWebRtcPlay() {
        internalReportStatus(rtcSession, "StartWebRTCPlay", 0, "");
    }

    /**
     * 上报缺省事件【webrtc回调sessionId】
     */
    public void reportWebRtcSessionIdReceived() {
        internalReportStatus(rtcSession, "WebRTCSessionIdReceived", 0, "");
    }

    /**
     * 上报缺省事件【开始加载存档】
     */
    public void reportStartLoadArchive() {
        internalReportStatus(rtcSession, "StartLoadArchive", 0, "");
    }

    /**
     * 上报缺省事件【开始自动发起登录】
     */
    public void reportStartAutoLogin() {
        internalReportStatus(rtcSession, "StartAutoLogin", 0, "");
    }

    /**
     * Each call with true re-runs StatsReporter.init. Passing false only blocks reports, because
     * initialized stays true.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            StatsReporter.init(context.getApplicationContext());
            initialized = true;
        }
    }

    private SessionMonitor(@NonNull Context context, RtcSession rtcSession, StatusProvider statusProvider) {
        this.context = context;
        this.rtcSession = rtcSession;
        this.statusProvider = statusProvider;
    }

    /**
     * 会话状态信息，由调用者提供
     */
    public interface StatusProvider {
        /**
         * Called once per internalReportStatus call, so it should return the current state. It may
         * return null.
         */
        StatusInfo getStatusInfo();
    }

    /**
     * 会话的状态信息，序列化为 JSON 后随事件上报
     */
    public static class StatusInfo {
        /**
         * The JSON keys are these single letters, not the field names, so renaming a field leaves
         * the output unchanged but editing an annotation changes it.
         */
        @SerializedName("a")
        public String clientVersion = "unknown";
        @SerializedName("b")
        public String deviceName = "unknown";
        @SerializedName("c")
        public String networkType = "unknown";
        @SerializedName("d")
        public String osVersion = "unknown";
        @SerializedName("h")
        public String detail = ""; // 错误消息或者状态详细信息
        @SerializedName("e")
        public boolean isRendering = false;
        @SerializedName("f")
        public boolean isPendingReport = false;
        @SerializedName("g")
        public boolean networkReady = false;
    }

    /**
     * 判断当前网络是否可用，通过 {@link CGNetworkUtil#isNetworkConnected(Context)} 判断。
     */
    public boolean isNetworkAvailable() {
        // Checks connectivity at call time through the stored context, independent of the enabled
        // flag.
        return CGNetworkUtil.isNetworkConnected(context);
    }

}
