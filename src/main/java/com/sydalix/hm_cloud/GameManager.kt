package com.sydalix.hm_cloud

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bytedance.applog.AppLog
import com.google.gson.Gson
import com.media.atkit.PriviLioManager
import com.media.atkit.beans.ResolutionChanged
import com.media.atkit.beans.VideoDelayInfo
import com.media.atkit.listeners.PriviLioManagerListener
import com.media.sdk.CursorData
import com.sydalix.flaotingwindow.service.LeaveQueueWorker
import com.sydalix.hm_cloud.callback.KeyboardListCallback
import com.sydalix.hm_cloud.callback.RequestDeviceSuccess
import com.sydalix.hm_cloud.http.AppRepository
import com.sydalix.hm_cloud.http.HttpManager
import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.repository.ArchiveRepository
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.http.repository.UserRepository
import com.sydalix.hm_cloud.model.ArchiveData
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.ExitFlowResultEvent
import com.sydalix.hm_cloud.model.OrderStatus
import com.sydalix.hm_cloud.model.GameErrorEvent
import com.sydalix.hm_cloud.model.GameParam
import com.sydalix.hm_cloud.model.CloseAdWatchDialogEvent
import com.sydalix.hm_cloud.model.CloseTeammateManagementPage
import com.sydalix.hm_cloud.model.OnAdCloseEvent
import com.sydalix.hm_cloud.model.ShowAdWatchDialogEvent
import com.sydalix.hm_cloud.model.ShowAdWatchWeakRemindEvent
import com.sydalix.hm_cloud.dialog.AdWatchDialogManager
import com.sydalix.hm_cloud.model.HelperControllerItemInfo
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * The cloud game's heart: the Flutter channel on the cached engine and the game session. Dart starts a
 * game with getArchiveData(GameParam): queue, then the archive, then prepareGame through the streaming
 * SDK, then the play screen. releaseGame ends the session; exitGame tells Dart it is over.
 */
object GameManager : PriviLioManagerListener {
    private const val TAG = "GameManager"
    const val CHANNEL_NAME = "com.sydalix.hm_cloud/game"
    private const val QUEUE_POLL_MS = 3000L

    @JvmField
    val gson = Gson()

    lateinit var channel: MethodChannel

    /** The activity in front (the last one resumed). */
    lateinit var activity: Activity

    /** The Flutter page shown over a running game, if any. */
    var flutterActivity: Activity? = null

    var gameParam: GameParam? = null
    var isVideoShowed = false
    var isPlaying = false
    var isPartyPlay = false
    var isPriviLio = false
    var requestCount = 0
    var disposable: Disposable? = null

    val gamepadList = mutableListOf<ControllerInfo>()
    val keyboardList = mutableListOf<ControllerInfo>()
    var isFirstGetControllerInfo = true

    /** The order of the payment in progress, and WeChat's answer to it. */
    var order_no: String? = null
    var payResult = false
    var payMsg: String? = null

    private var queueId: String? = null
    private var queueJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    private val prepareGameListener: RequestDeviceSuccess = GameManagerPrepareGameListener()

    fun setFlutterEngine(engine: FlutterEngine) {
        channel = MethodChannel(engine.dartExecutor, CHANNEL_NAME)
        channel.setMethodCallHandler { call, result -> onMethodCall(call, result) }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getArchiveData" -> {
                val param = gson.fromJson(gson.toJsonTree(call.arguments), GameParam::class.java)
                getArchiveData(param)
                result.success(true)
            }
            "releaseGame" -> {
                releaseGame(call.arguments?.toString() ?: "")
                result.success(true)
            }
            "releaseGameByUid" -> PriviLioManager.getInstance()
                .setReleaseByUserId(call.arguments?.toString() ?: "", GameManagerReleaseGameByUidListener(result))
            "onFlutterResult" -> {
                EventBus.getDefault().post(ExitFlowResultEvent(call.arguments?.toString() ?: ""))
                result.success(true)
            }
            "onFlutterReady" -> {
                ExitFlowManager.onFlutterReady()
                result.success(true)
            }
            "updateGamePlayableTime" -> {
                updateGamePlayableTime()
                result.success(true)
            }
            else -> if (onAdMethodCall(call)) result.success(true) else result.notImplemented()
        }
    }

    fun onActivityResumed(activity: Activity) {
        this.activity = activity
        if (activity is FlutterActivity) {
            flutterActivity = activity
        }
    }

    fun onActivityPaused(activity: Activity) {
        Log.d(TAG, "onActivityPaused: ${activity.javaClass.simpleName}")
    }

    fun invokeMethod(method: String) {
        channel.invokeMethod(method, null)
    }

    /**
     * Starts a game: the queue first (once per game), then the archive; GetArchiveDataObserver goes
     * on to prepareGame, or retries once and reports errorInfo.
     */
    fun getArchiveData(gameParam: GameParam) {
        this.gameParam = gameParam
        HttpManager.putCommonParam("user_id", gameParam.userId)
        if (queueId == null) {
            joinQueue(gameParam)
            return
        }
        AppRepository().fetchArchive(hashMapOf("game_id" to gameParam.gameId), GetArchiveDataObserver(gameParam))
    }

    private fun joinQueue(gameParam: GameParam) {
        val priority = if (gameParam.isVip) 2 else if (gameParam.isPeakChannel) 1 else 0
        queueJob = scope.launch {
            val joined = GameRepository.joinQueue(gameParam.gameId, priority)
            if (joined == null) {
                channel.invokeMethod("errorInfo", mapOf("errorCode" to "2111117", "errorMsg" to "排队失败", "errorCid" to ""))
                return@launch
            }
            queueId = joined.queue_id
            var status = joined.status
            var position = joined.position
            var wait = joined.estimated_wait
            while (status != "ready") {
                channel.invokeMethod("queueInfo", mapOf("queueTime" to wait, "rank" to position))
                delay(QUEUE_POLL_MS)
                val now = GameRepository.queryQueueStatus(joined.queue_id) ?: run {
                    queueId = null
                    channel.invokeMethod("errorInfo", mapOf("errorCode" to "2111117", "errorMsg" to "排队失败", "errorCid" to ""))
                    return@launch
                }
                status = now.status
                position = now.position
                wait = now.estimated_wait
            }
            getArchiveData(gameParam)
        }
    }

    /**
     * Starts the SDK session for the game and opens the play screen, which starts the stream.
     */
    fun prepareGame(archiveData: ArchiveData) {
        val param = gameParam ?: return
        archiveData.list?.firstOrNull()?.let {
            if (param.archiveCid.isNullOrEmpty()) param.archiveCid = it.cid
            if (param.archiveDownloadUrl.isNullOrEmpty()) param.archiveDownloadUrl = it.download_url
            if (param.archiveFormat.isNullOrEmpty()) param.archiveFormat = it.format
        }
        val manager = PriviLioManager.getInstance()
        // the SDK's session is its user's: another user's game inits it again
        if (!manager.hasInit() || manager.userId != param.userId) {
            val args = Bundle().apply {
                putString(PriviLioManager.CHANNEL_ID, activity.getString(R.string.privilio_channel_id))
                putString(PriviLioManager.ACCESS_KEY_ID, activity.getString(R.string.privilio_access_key_id))
                putString(PriviLioManager.USER_ID, param.userId)
            }
            manager.init(args, activity.applicationContext)
        }
        manager.setListener(this)
        isPriviLio = true
        isVideoShowed = false
        isFirstGetControllerInfo = true
        activity.startActivity(Intent(activity, AtGameActivity::class.java))
    }

    /**
     * Ends the session: the stream, the queue place and the play screen.
     */
    fun releaseGame(reason: String) {
        Log.d(TAG, "releaseGame: $reason")
        queueJob?.cancel()
        disposable?.dispose()
        PriviLioSDK.stopGame()
        queueId?.let {
            WorkManager.getInstance(activity.applicationContext).enqueue(
                OneTimeWorkRequestBuilder<LeaveQueueWorker>()
                    .setInputData(workDataOf(LeaveQueueWorker.KEY_QUEUE_ID to it)).build()
            )
        }
        queueId = null
        isPlaying = false
        isVideoShowed = false
        (activity as? AtGameActivity)?.finish()
    }

    /** Tells Dart the game is over and ends what is left of it. */
    fun exitGame() {
        releaseGame("exitGame")
        invokeMethod("exitGame")
    }

    fun closeFlutterPage() {
        invokeMethod("closeFlutterPage")
    }

    fun openExitFlowDialog() {
        invokeMethod("openExitFlowDialog")
    }

    fun closeExitFlowDialog() {
        invokeMethod("closeExitFlowDialog")
    }

    fun openPaymentMethodPage(productId: String, productName: String, productType: String, exitReason: String) {
        channel.invokeMethod(
            "openPaymentMethodPage",
            mapOf("productId" to productId, "productName" to productName, "productType" to productType, "exitReason" to exitReason)
        )
    }

    /** Opens Dart's VIP purchase page; type and source say where it was opened from. */
    @JvmOverloads
    fun openBuyVip(type: Int, source: String = "", tag: String = "") {
        channel.invokeMethod("openBuyVip", mapOf("type" to type, "source" to source, "tag" to tag))
    }

    /** Opens Dart's page of the recharge agreement. */
    fun openArgeement() {
        invokeMethod("openArgeement")
    }

    /** A WeChat payment starts: its answer is still to come. */
    fun registerWxPay() {
        payResult = false
        payMsg = null
    }

    /**
     * The backend's order status decides the exit flow's payment: paid goes on to exit, anything
     * else back to the payment methods.
     */
    fun checkExitFlowOrderStatus(orderNo: String?) {
        ArchiveRepository.queryOrderStatus(hashMapOf("order_no" to (orderNo ?: "")), object : BaseObserver<HttpResponse<OrderStatus>>() {
            override fun onNext(response: HttpResponse<OrderStatus>) {
                val paid = response.responseData?.order_status == 1
                EventBus.getDefault().post(ExitFlowResultEvent(if (paid) "orderPaySuccess" else "orderPayCancel"))
            }

            override fun onError(e: Throwable) {
                EventBus.getDefault().post(ExitFlowResultEvent("orderPayCancel"))
            }
        })
    }

    /** A step of the game's loading, for Dart to show or count. */
    fun processEvent(event: String) {
        channel.invokeMethod("processEvent", event)
    }

    /**
     * Loads the game's gamepad configs: the default first, then (as the observers decide) the
     * user's. A VIP keeps a config of their own in use; for others the default is used.
     */
    fun initGamepadData() {
        gamepadList.clear()
        GameRepository.getDefaultKeyboardForMode1(gameParam?.gameId, GetDefaultGamepadDataObserver(null, gameParam?.isVip != true))
    }

    fun initKeyboardData() {
        keyboardList.clear()
        GameRepository.getDefaultKeyboardForMode2(gameParam?.gameId, GetDefaultKeyboardDataObserver(null, gameParam?.isVip != true))
    }

    fun getUserGamepadData(callback: KeyboardListCallback?) {
        GameRepository.fetchKeyboardListForMode1(gameParam?.gameId, GetUserGamepadDataObserver(callback))
    }

    fun getUserKeyboardData(callback: KeyboardListCallback?) {
        GameRepository.fetchKeyboardListForMode2(gameParam?.gameId, GetUserKeyboardDataObserver(callback))
    }

    /** A tracking event, reported through the analytics SDK. */
    fun onEventV3(event: String, params: JSONObject) {
        AppLog.k0(event, params)
    }

    /** Dart showed a game's detail page; count is how many times so far. */
    fun toGameDetailViewStat(count: Int) {
        onEventV3("to_game_detail_view", JSONObject().put("count", count))
    }

    fun toTryGameStat() {
        onEventV3("to_try_game", JSONObject().put("game_id", gameParam?.gameId ?: ""))
    }

    fun toTryGameForBuyStat() {
        onEventV3("to_try_game_for_buy", JSONObject().put("game_id", gameParam?.gameId ?: ""))
    }

    /** Asks the backend for the playable time; GameManagerUpdateGameTimeObserver applies it. */
    fun updateGamePlayableTime() {
        val param = gameParam ?: return
        UserRepository.requestUserGameTime(hashMapOf("game_id" to param.gameId), GameManagerUpdateGameTimeObserver())
    }

    /**
     * Every failed request passes here once, from HttpError, before the AppHttpException is thrown.
     */
    fun onHttpError(code: Int?, url: String, exceptionName: String?) {
        Log.e(TAG, "onHttpError: code=$code url=$url exception=$exceptionName")
    }

    // ---- the in-game dialogs: archives, game helper, ad-watch ----

    /** Where the archive in use was picked: 1 the auto saves, 2 the bought ones; the row in each. */
    var chooseRegion = 0
    var selectedAutoPosition = -1
    var selectedBuyPosition = -1

    /** An archive trial (a recommended archive) is in use. */
    var chooseTyyRegion = false

    /** The helper entries switched on in this game (cleared when the archive changes). */
    val dynamicStrings = mutableListOf<String>()

    /** The game's helper entries the player may switch. */
    var list: MutableList<HelperControllerItemInfo> = mutableListOf()

    /** Days left of the game helper; null until fetched. */
    var helperUseTime: Long? = null
    var openGameHelperErrorTip = false

    /**
     * Dart's side of the ad-watch unlock and the quality card: the dialog after adIntervalTime
     * minutes of free play (at once without one), the ad's outcome, the card's experience.
     */
    private fun onAdMethodCall(call: MethodCall): Boolean {
        val front = activity as? FragmentActivity
        when (call.method) {
            "showAdWatchDialog" -> EventBus.getDefault().post(ShowAdWatchDialogEvent(call.argument<Int>("adIntervalTime")))
            "showAdWatchWeakRemind" -> EventBus.getDefault().post(ShowAdWatchWeakRemindEvent(call.arguments?.toString() ?: ""))
            "hideAdWatchDialog" -> front?.let { AdWatchDialogManager.hide(it) }
            "onAdLoadSuccess" -> AdWatchDialogManager.onAdLoadSuccess()
            "onAdLoadFailure" -> AdWatchDialogManager.onAdLoadFailure(call.argument<Int>("code") ?: 0, call.argument<String>("msg") ?: "")
            "onAdClosed" -> {
                AdWatchDialogManager.onAdClosed()
                EventBus.getDefault().post(OnAdCloseEvent())
            }
            // The ad was watched: the game is unlocked for another round of free play.
            "onAdRewardSuccess" -> {
                AdWatchDialogManager.onAdRewardSuccess()
                (activity as? AtGameActivity)?.gameSettings?.hideAdRemind()
                front?.let { AdWatchDialogManager.hide(it) }
                TimerManagerForFreeTime.instance.start()
            }
            "startQualityCardExperience" -> TimerManagerForQualityCard.startExperienceTimer()
            // Dart's own ad-watch page, drawn in AdWatchFragment's Flutter view over the game
            "openAdWatchPage" -> (activity as? AtGameActivity)?.showFlutterPanel(AdWatchFragment.newInstance())
            "closeAdWatchPage" -> EventBus.getDefault().post(CloseAdWatchDialogEvent(false))
            "closeTeammateManagementPage" -> EventBus.getDefault().post(CloseTeammateManagementPage())
            else -> return false
        }
        return true
    }

    /** The app supplies no OAID (the device identifiers are declined), so none is cached. */
    fun getOaidCache(): String = ""

    /** The app's channel, from the manifest's CHANNEL_NAME. */
    fun getChannel(): String = try {
        activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL_NAME") ?: "unknown"
    } catch (e: Exception) {
        "unknown"
    }

    fun gameModifierToggle() {
        invokeMethod("gameModifierToggle")
    }

    /** Dart draws the ad-watch dialog in AdWatchFragment's Flutter view. */
    fun openAdWatchDialog() {
        invokeMethod("openAdWatchDialog")
    }

    /** Dart draws the party team panel in PartyGameTeamPanelFragment's Flutter view. */
    fun openPartyTeamMatePanel() {
        invokeMethod("openPartyTeamMatePanel")
    }

    /** A game-ending error: Dart is told, and the game is released. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameErrorEvent(event: GameErrorEvent) {
        channel.invokeMethod(
            "errorInfo",
            mapOf("errorCode" to event.errorCode, "errorMsg" to event.errorMsg, "errorCid" to PriviLioManager.getInstance().playToken)
        )
        releaseGame(event.errorCode)
    }

    // ---- the streaming SDK's session ----
    override fun onQueueInfo(avgTime: Int, ranking: Int, waitingPeople: Int, waitingTotalNum: Int) {
        prepareGameListener.onQueueStatus(avgTime, ranking)
    }

    override fun play(playToken: String) {
        prepareGameListener.onRequestDeviceSuccess()
        (activity as? AtGameActivity)?.onFirstFrame()
    }

    override fun gameReady() {
        prepareGameListener.onStatusGameWindowsReady()
    }

    override fun gameWindowsReady() {
        prepareGameListener.onStatusGameWindowsReady()
    }

    override fun onPlayError(code: Int, message: String) {
        // 2111118: the SDK reconnects by itself; the play screen counts down meanwhile.
        if (code == 2111118) {
            (activity as? AtGameActivity)?.showReconnect()
            return
        }
        EventBus.getDefault().post(GameErrorEvent(code.toString(), message))
    }

    override fun onPlayErrorStop(code: Int, message: String) {
        EventBus.getDefault().post(GameErrorEvent(code.toString(), message))
    }

    override fun onConnecting() {
        Log.d(TAG, "onConnecting")
    }

    override fun onConnected() {
        Log.d(TAG, "onConnected")
    }

    override fun gameStartClose() {
        Log.d(TAG, "gameStartClose")
    }

    override fun onVideoDelayInfo(videoDelayInfo: VideoDelayInfo) {}

    override fun onResolutionChanged(resolutionChanged: ResolutionChanged) {}

    override fun onCursorInfo(cursorData: CursorData) {}

    override fun onCursorPos(x: Int, y: Int) {}

    override fun pinCodeResult(code: Int, playToken: String, pinCode: String, validityRemaining: Int) {}

    override fun powerQuery(code: Int, players: JSONArray) {}

    override fun powerChange(code: Int) {}

    override fun onEventNotification(type: Int, data: String) {}

    override fun playBack(data: String) {}

    override fun onTimeoutWarning() {}
}
