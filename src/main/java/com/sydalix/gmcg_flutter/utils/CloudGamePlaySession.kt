/*
 * Wraps one cloud-game play session from GmCgSdk. startPlay builds a fixed session config, creates
 * the session inside the given render container's Activity, registers this object as the session's
 * status, perf, DC and push listener, and then either restarts or starts play. The control methods
 * pass through to playSession when it exists; otherwise they log a warning or do nothing, and key
 * dispatch returns false. Most SDK callbacks are only logged. Non-null status changes, errors and
 * perf updates, plus login requests, go on to playStatusCallback when it is set. A DC login
 * request sets loginRequested; startPlay's restart branch passes it on and then clears it.
 */
package com.sydalix.gmcg_flutter.utils

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.FrameLayout

import com.elvishew.xlog.XLog
import com.sydalix.gmcg_flutter.mvp.callback.GmCgPlayStatusCallback
import com.tencent.gamematrix.gmcg.api.GmCgApiService
import com.tencent.gamematrix.gmcg.api.GmCgError
import com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener
import com.tencent.gamematrix.gmcg.api.GmCgPlayPerfListener
import com.tencent.gamematrix.gmcg.api.GmCgPlayPushEventListener
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatusListener
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherResult
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg
import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo
import com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg
import com.tencent.gamematrix.gmcg.sdk.GmCgPlaySession
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk

/**
 * One object serves as all four listener types, so every event that the session reports arrives
 * here.
 */
class CloudGamePlaySession : GmCgPlayStatusListener, GmCgPlayPerfListener, GmCgPlayDcEventListener,
    GmCgPlayPushEventListener {
    /**
     * Only startPlay assigns this, and nothing here clears it. Calls made before startPlay find it
     * null and are skipped or only logged.
     */
    @JvmField
    var playSession: GmCgPlaySession? = null
    /**
     * Receives the events that are passed on. While it is null, those events are dropped after
     * logging.
     */
    @JvmField
    var playStatusCallback: GmCgPlayStatusCallback? = null

    fun changeOrientation(orientation: Int) {
        XLog.i("changeOrientation($orientation)")
        if (playSession != null) {
            playSession!!.changeOrientationOnFly(orientation)
        } else {
            XLog.w("gmcgSession is null, changeOrientationOnFly not work")
        }
    }

    fun enableGps(enable: Boolean) {
        XLog.i("enableGps($enable)")
        // When playSession is null, the safe call yields null and the elvis operator logs the
        // warning instead of calling the session.
        playSession?.switchOnGps(enable) ?: XLog.w("gmcgSession is null, enableGps not work")
    }

    fun enableVoice(enable: Boolean) {
        XLog.i("enableVoice($enable)")
        playSession?.switchOnVoice(enable) ?: XLog.w("gmcgSession is null, enableVoice not work")
    }

    fun startFaceRecognition(activity: Activity, appId: String, pkgName: String, url: String) {
        XLog.i("faceRecognition($activity, $appId, $pkgName, $url)")
        playSession?.startCloudGameFaceRecognition(
            activity,
            appId,
            pkgName,
            url
        ) ?: XLog.w("gmcgSession is null, startCloudGameFaceRecognition not work")
    }

    /**
     * Without a session nothing happens here, and this code never calls the listener.
     */
    fun login(channelType: Int, userId: String?, cloudCode: String?, listener: GmCgApiService.ActionResultListener) {
        playSession?.login(channelType, userId, cloudCode, listener)
    }

    fun loginLiveLink(liveLinkLoginCfg: GmCgLiveLinkLoginCfg, listener: GmCgApiService.ActionResultListener) {
        playSession?.loginLiveLink(liveLinkLoginCfg, listener)
    }

    /**
     * Returning false without a session tells the caller that the key was not handled.
     */
    fun dispatchKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return playSession?.onKeyDown(keyCode, event) ?: false
    }

    fun dispatchKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return playSession?.onKeyUp(keyCode, event) ?: false
    }

    fun relaunchGame() {
        XLog.i("relaunchGame")
        playSession?.sendRestartGameReq() ?: XLog.w("gmcgSession is null, relaunchGame not work")
    }

    /**
     * 初始化游戏会话、启动云游戏
     */
    fun startPlay(device: GmCgDeviceInfo, renderContainer: FrameLayout, screenOrientation: Int, launchResult: GmCgGameLauncherResult?) {
        // 使用约定的游戏配置进行初始化
        val config = GmCgSessionCfg.Builder()
            .enablePinchFace(true) // 捏脸功能
            .enableAdaptiveStreamQuality(true) // 自适应码率
            .setFeatSwitchForLocalImeInput(2) // 本地输入法上屏
            .setGameScreenOrientation(screenOrientation) // 初始游戏方向
            .enableClipboard(false) // 是否开启剪切板功能
            .enableKeepSession(true) // 是否开启session保持功能
            .setNoTouchEventTimeSeconds(1)
            .useCustomLoadingView(true) // 使用业务loading
            .enableViewConfigCallback(false)
            .enableCloudAppMonitor(true)
            .build()

        // The container's context is cast to Activity, so a container whose context is not an
        // Activity throws ClassCastException here. The listeners are set inside apply, before play
        // starts, so early status events still reach this object.
        playSession = GmCgSdk.createPlaySessionFromDevice(
            renderContainer.context as Activity,
            device,
            config,
            renderContainer
        ).apply {
            setPlayStatusListener(this@CloudGamePlaySession)
            setPlayPerfListener(this@CloudGamePlaySession)
            setPlayDcEventListener(this@CloudGamePlaySession)
            setPlayPushEventListener(this@CloudGamePlaySession)
        }
        // restartOnStartPlay picks a restart over a fresh start. On a restart the pending login
        // flag is passed in and then reset. For example, a login request sets it to true, the next
        // startPlay calls restartPlay(true), and later restarts get false.
        if (restartOnStartPlay) {
            playSession!!.restartPlay(loginRequested)
            XLog.e("gmcgSession is null, restartPlay not work")
            loginRequested = false
        } else {
            playSession!!.startPlay()
            XLog.e("gmcgSession is null, startPlay not work")
        }

    }

    /**
     * Stops the session, or does nothing when there is none.
     */
    fun stopPlay() {
        playSession?.stopPlay()
    }

    /**
     * Releases the session's resources, or does nothing when there is none.
     */
    fun releasePlay() {
        XLog.e("release releasePlay")
        playSession?.releasePlay()
    }

    /**
     * This restart takes no arguments and leaves loginRequested unchanged, unlike the restart
     * inside startPlay.
     */
    fun restartPlay() {
        playSession?.restartPlay()
    }

    fun clearPlayStatusCallback() {
        this.playStatusCallback = null
    }

    fun setPlayStatusCallback(callback: GmCgPlayStatusCallback) {
        this.playStatusCallback = callback
    }

    /**
     * The warning is logged when the whole safe-call expression is null, which a null playSession
     * causes.
     */
    fun setStreamQuality(level: Int) {
        XLog.i("setStreamQuality($level)")
        if (playSession?.setPlayStreamQuality(level) == null) XLog.w("gmcgSession is null, setStreamQuality not work")
    }

    /**
     * Only startPlay reads this, so callers must set it before calling startPlay.
     */
    @JvmField
    var restartOnStartPlay = false

    /**
     * onGmCgPlayDcEventLoginRequest sets this, and the restart branch of startPlay uses it and
     * clears it.
     */
    @JvmField
    var loginRequested = false

    /* ======= 游戏状态回调 start ======= */
    override fun onGmCgPlayStatusUpdate(playStatus: GmCgPlayStatus?, userData: Any?) {
        // A null status is not passed on, but it is still logged.
        if (playStatus != null) {
            playStatusCallback?.onPlayStatusChanged(playStatus, userData)
        }
        XLog.e("onGmCgPlayStatusUpdate playStatus: $playStatus")
    }

    /**
     * A null error is not passed on. The log line uses a safe call, so it prints null instead of
     * throwing.
     */
    override fun onGmCgPlayError(error: GmCgError?) {
        if (error != null) {
            playStatusCallback?.onGmCgPlayError(error)
        }
        XLog.e("onGmCgPlayError error: ${error?.getErrorMsg()}")
    }

    /**
     * Progress is only logged and is not passed to playStatusCallback.
     */
    override fun onGmCgPlayLoadingProgressUpdate(
        playStatus: GmCgPlayStatus?,
        progressPercent: Int,
        expectFinishTimeSeconds: Boolean
    ) {
        XLog.e("onGmCgPlayLoadingProgressUpdate percent: $progressPercent resumed: $expectFinishTimeSeconds")
    }

    override fun onGmCgPlaySoftKeyboardShow(show: Boolean) {
        XLog.i("onGmCgPlaySoftKeyboardShow($show)")
    }

    override fun onGmCgPlayEventVoiceSwitched(enable: Boolean) {
        XLog.e("onGmCgPlayEventVoiceSwitched")
    }

    override fun onGmCgPlayEventGpsSwitched(enable: Boolean) {
        XLog.i("onGmCgPlayEventGpsSwitched($enable)")
    }

    override fun onGmCgPlayEventGalleryOpen() {
        XLog.i("onGmCgPlayEventGalleryOpen")
    }

    /* ======= 游戏回调 end ======= */
    /* ======= 性能信息回调 start ======= */
    override fun onGmCgPlayPerfUpdate(perfInfo: GmCgPlayPerfInfo?) {
        // Perf data reaches the callback only when it is non-null.
        XLog.e("onGmCgPlayPerfUpdate")
        if (perfInfo != null) {
            playStatusCallback?.onGmCgPlayPerfUpdate(perfInfo)
        }
    }


    override fun onGmCgPlayPerfStreamQualityAdjust(
        enable: Boolean,
        adjustedCfg: GmCgGameStreamQualityCfg?
    ) {
        XLog.i("onGmCgPlayPerfStreamQualityAdjust")
    }

    override fun onGmCgPlayPerfStreamStutterHappen() {
        XLog.i("onGmCgPlayPerfStreamStutterHappen")
    }

    /**
     * Latency reports are ignored.
     */
    override fun onGmCgPlayPerfStreamShutterLatency(
        streamId: Int,
        latencyMills: Long,
        fps: Int
    ) {
    }

    /* ======= 性能信息回调 end ======= */
    /* ======= 码率统计回调 start ======= */
    override fun onGmCgPlayVDecoderPerfData(streamId: String?, perfDataMap: Map<String, String>?) {
        XLog.i("onGmCgPlayVDecoderPerfData")
    }

    /* ======= 码率统计回调 end ======= */
    /* ======= DC事件回调 start ======= */
    override fun onGmCgPlayDcEventLoginRequest(channelType: Int) {
        // The flag is set before the callback is notified, so a startPlay reached from that
        // callback already sees true.
        loginRequested = true
        XLog.i("onGmCgPlayDcEventLoginRequest channelType: $channelType")
        playStatusCallback?.onGmCgPlayDcEventLoginRequest(channelType)
    }

    override fun onGmCgPlayDcEventLoginResult(data: String?, p1: Int, p2: Boolean) {
        XLog.i("onGmCgPlayDcEventLoginResult($data, $p1, $p2)")
    }

    override fun onGmCgPlayDcEventWXFaceIdentify(identifyUrl: String?) {
        XLog.i("onGmCgPlayDcEventWXFaceIdentify identifyUrl: $identifyUrl")
    }

    override fun onGmCgPlayDcEventQQIntentForward(intent: Intent?) {
        XLog.i("onGmCgPlayDcEventQQIntentForward")
    }

    override fun onGmCgPlayDcEventScreenRotate(gameOrientation: Int) {
        XLog.i("onGmCgPlayDcEventScreenRotate gameOrientation: $gameOrientation")
    }

    /* ======= DC事件回调 end ======= */
    /* ======= Push事件回调 start ======= */
    override fun onGmCgPlayPushEventTimeUpdate(gmCgOpenId: Long) {
        XLog.i("onGmCgPlayPushEventTimeUpdate leftTime: $gmCgOpenId")
    }

    override fun onGmCgPlayPushEventTimeNotEnoughV2(
        threshold: Long,
        remainTimeSeconds: Long,
        isInQueue: Boolean,
        userActType: Int
    ) {
        XLog.i("onGmCgPlayPushEventTimeNotEnoughV2 timeThreshold: $threshold, leftTime: $remainTimeSeconds, needCharge: $isInQueue, hintType: $userActType")
    }

    override fun onGmCgPlayPushEventGameRechargeGiveTime(
        gameId: String?,
        giveTimeHours: Int,
        rechargeAmount: Int,
        remainTimeSeconds: String?
    ) {
        XLog.i("onGmCgPlayPushEventGameRechargeGiveTime gameId: $gameId giveTimeHours: $giveTimeHours, rechargeAmount: $rechargeAmount, time: $remainTimeSeconds")
    }
}
