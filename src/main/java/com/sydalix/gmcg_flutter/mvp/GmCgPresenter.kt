/*
 * Drives a cloud-game play screen from token fetch to live streaming, and forwards screen
 * lifecycle and input into the active play session. Control runs from getToken to SDK login and
 * then to a device query. An existing device is played at once; otherwise a device is allocated,
 * its game config is read for orientation, and the device list is queried again to start the
 * session. The session reports back through the GmCgPlayStatusCallback methods here, which record
 * playStatus, pick a stream quality and pass events to the view. playStatus gates key input and
 * resume handling, while gameLauncher handles in-game login requests and their activity results.
 */
package com.sydalix.gmcg_flutter.mvp

import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import com.elvishew.xlog.XLog
import com.sydalix.gmcg_flutter.model.GameInfoModel
import com.sydalix.gmcg_flutter.model.GmcgArgments
import com.sydalix.gmcg_flutter.model.TokenModel
import com.sydalix.gmcg_flutter.mvp.callback.GmCgDeviceCallback
import com.sydalix.gmcg_flutter.mvp.callback.GmCgPlayStatusCallback
import com.sydalix.gmcg_flutter.mvp.callback.LoadTokenCallback
import com.sydalix.gmcg_flutter.utils.CloudGamePlaySession
import com.sydalix.gmcg_flutter.utils.GmCgSdkUtils
import com.sydalix.gmcg_flutter.utils.LiveLinkHelper
import com.sydalix.gmcg_flutter.utils.StatUtils
import com.tencent.gamematrix.gmcg.api.GmCgApiService
import com.tencent.gamematrix.gmcg.api.GmCgError
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncher
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncherListener
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocatorListener
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocatorCfg
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo
import com.tencent.gamematrix.gmcg.api.model.GmCgGameConfigInfo
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherCfg
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherResult
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk
import org.json.JSONObject

class GmCgPresenter(
    private val view: GmCgContract.IGmCgView,
    private val gmcgArgments: GmcgArgments,
    private val gmCgRepository: IGmCgRepository
) : GmCgContract.IGmCgPresenter, GmCgPlayStatusCallback {

    /**
     * Created anew on each login request in startGameLauncher; onActivityResult and
     * onActivityResume reach only the latest instance and do nothing while it is null.
     */
    private var gameLauncher: GmCgGameLauncher? = null
    /**
     * Replaced by each startPlaySession call; every method that forwards to the session does
     * nothing until one exists.
     */
    private var playSession: CloudGamePlaySession? = null

    /**
     * Set only in onTokenAndGameLoaded; reading it in startGameLauncher before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gameInfoModel: GameInfoModel
    /**
     * Last status reported by the session, null until the first callback; onKeyDown, onKeyUp and
     * onActivityResume branch on it.
     */
    private var playStatus: GmCgPlayStatus? = null
    /**
     * Orientation passed to startPlay, coded 1 for portrait and 2 otherwise, as in
     * onConfigurationChanged; it stays 2 unless fetchGameConfig overwrites it, and a config value
     * of 0 is stored as 2.
     */
    private var screenOrientation = 2

    /**
     * Package name taken from the token; used for device allocation and the config lookup, and
     * also handed to startGameLauncher as its game id.
     */
    private var pkgName = ""
    /**
     * Returned by reference from getStreamQualityList, so callers see it emptied and refilled on
     * each StatusStreamQualityConfigGot.
     */
    private val streamQualityList: MutableList<GmCgGameStreamQualityCfg> = mutableListOf()

    override fun getArguments(): GmcgArgments {
        return gmcgArgments
    }

    override fun getStreamQualityList(): MutableList<GmCgGameStreamQualityCfg> {
        return streamQualityList
    }

    override fun changeStreamQuality(selectedStreamQuality: GmCgGameStreamQualityCfg) {
        // Only the pId is forwarded; without a session the choice is dropped.
        playSession?.setStreamQuality(selectedStreamQuality.pId)
    }

    override fun onPlayStatusChanged(playStatus: GmCgPlayStatus, payload: Any?) {
        // Stored before anything else so that key and resume handling already see the new status.
        this.playStatus = playStatus
        when (playStatus) {
            /**
             * 游戏画质配置获取
             */
            GmCgPlayStatus.StatusStreamQualityConfigGot -> {
                // A payload that is not a List leaves the stored list untouched; the cast does not
                // check the element types.
                val streamQualityList = payload as? List<GmCgGameStreamQualityCfg>
                streamQualityList?.let { list ->
                    this.streamQualityList.clear()
                    this.streamQualityList.addAll(list)
                    // Example: the payload [自动, A(default), 标清] leaves [A, 标清] stored and selects
                    // 标清.
                    this.streamQualityList.removeAll { streamQuality ->
                        streamQuality.pName == "自动"
                    }

                    var selectQuality = this.streamQualityList.find {
                        it.pName == "标清"
                    }

                    if (null == selectQuality) {
                        // The fallback searches the unfiltered payload, so a default-flagged 自动
                        // entry can still be chosen even though it was removed from the stored
                        // list.
                        selectQuality = list.find { it.pIsDefault }
                    }

                    selectQuality?.let {
                        changeStreamQuality(it)
                    }
                }
            }

            else -> {

            }
        }

        // Every status reaches the view, after any quality switch above.
        view.onPlayStatus(playStatus)
    }

    override fun startPlay() {
        XLog.e("onActivityStop")
        playSession?.stopPlay()
    }

    override fun stopPlay() {
        XLog.e("onActivityDestroy")
        playSession?.clearPlayStatusCallback()
    }

    override fun release() {
        playSession?.releasePlay()
    }

    override fun getToken() {
        // These are read now but used only after the token arrives asynchronously.
        val bizId = gmcgArgments.gmcg.bizId
        val gameId = gmcgArgments.gameId
        val userId = gmcgArgments.userId

        // GmCgApi fires onTokenLoaded and then onTokenAndGameLoaded; only the second logs in, once
        // gameInfoModel is set for startGameLauncher.
        gmCgRepository.loadToken(gameId, object : LoadTokenCallback {
            override fun onTokenAndGameLoaded(tokenModel: TokenModel, gameInfoModel: GameInfoModel) {
                this@GmCgPresenter.gameInfoModel = gameInfoModel

                val cToken = tokenModel.cToken
                pkgName = tokenModel.pkgname

                gmCgSdkLogin(cToken, pkgName, userId, gameId, bizId)
            }

            override fun onTokenLoaded(tokenModel: TokenModel) {
                val cToken = tokenModel.cToken
                pkgName = tokenModel.pkgname
            }

            override fun onError(error: String) {
                // Of the setup steps in this presenter, only a token failure is reported to the
                // view; later failures are logged or dropped.
                XLog.e("getToken onError")
                view.getTokenFailed(error)
            }
        })
    }

    fun gmCgSdkLogin(cToken: String, pkgName: String, userId: String, gameId: String, bizId: String) {
        // A failed login ends the chain here, because there is no branch for it.
        GmCgSdkUtils.login(cToken, pkgName, userId, gameId, bizId) { success ->
            if (success) {
                gmCgRepository.queryDeviceList(object : GmCgDeviceCallback {
                    override fun onDevicesLoaded(devices: List<GmCgDeviceInfo>) {
                        XLog.e("onDevices devices: ${devices.size}")
                        // An existing device starts straight away with the default orientation,
                        // skipping allocation and the config lookup.
                        if (devices.isNotEmpty()) {
                            startPlaySession(devices.first(), null)
                        } else {
                            allocatePlayDevice(pkgName)
                        }
                    }
                })
            }
        }
    }

    fun allocatePlayDevice(pkgName: String) {
        val gameId = gmcgArgments.gameId
        val userId = gmcgArgments.userId

        // Serialised to a string such as {"uid":"u1","game_id":"g1"} and attached as business
        // extra info.
        val extraInfo = JSONObject().apply {
            put("uid", userId)
            put("game_id", gameId)
        }.toString()

        val allocatorCfg = GmCgAllocatorCfg.Builder(pkgName, Long.MAX_VALUE)
            .setGamePlayType(1)
            .needNewDevice(false)
            .needColdStartDevice(true)
            .skipVipRefresh(true)
            .setBizExtraInfo(extraInfo)
            .setIdentityProfileType(0)
            .build()

        val allocator = GmCgSdk.createPlayAllocator(allocatorCfg)
        allocator.setPlayAllocatorListener(object : GmCgPlayAllocatorListener {
            override fun onGmCgAllocatorError(gmCgError: GmCgError) {
                // Allocation errors are only logged; the view is not told.
                XLog.i("Allocator [分配设备轮循结果]${gmCgError.errorMsg}")
            }

            override fun onGmCgAllocatorUpdate(type: Int, flag: Boolean, deviceInfo: GmCgAllocateDeviceInfo?) {
                // Updates without device info are ignored, including a type-3 success.
                deviceInfo ?: return
                // Types other than 1, 2 and 3 fall through with no action.
                when (type) {
                    // 排队中
                    1 -> {
                        StatUtils.onEvent("gameQueueShow")
                        val queueInfo = deviceInfo.mCgPlayQueueInfo
                        val pWaitPos = queueInfo.pWaitPos
                        val pWaitSec = queueInfo.pWaitSec
                        val pSaturated = queueInfo.pSaturated
                        XLog.e("Allocator [分配设备轮循结果]正在游戏排队 , 第${pWaitPos}位， 需要时间：$pWaitSec,集群${if (pSaturated) "已" else "未"}饱和")
                    }
                    // 冷启动
                    2 -> {
                        XLog.w("Allocator [分配设备轮循结果]正在冷启动游戏，进度：${deviceInfo.mCgColdStartDeviceInfo.startPercent}")
                    }
                    // 启动成功
                    3 -> {
                        XLog.w("Allocator [分配设备轮循结果]游戏启动成功")
                        // Success does not start play directly: the config lookup runs first and
                        // then the device list is queried again.
                        fetchGameConfig(pkgName)
                    }
                }
            }
        })

        allocator.startAllocate()
    }

    fun startPlaySession(deviceInfo: GmCgDeviceInfo, result: GmCgGameLauncherResult?) {
        val renderContainer = view.getRenderContainer()
        val session = CloudGamePlaySession()
        playSession = session
        // The callback is registered before startPlay so that statuses raised while starting reach
        // onPlayStatusChanged.
        session.setPlayStatusCallback(this)
        // Every caller in this presenter passes a null launcher result.
        playSession?.startPlay(deviceInfo, renderContainer, screenOrientation, result)
    }

    fun loadDevices() {
        gmCgRepository.queryDeviceList(object : GmCgDeviceCallback {
            override fun onDevicesLoaded(devices: List<GmCgDeviceInfo>) {
                XLog.e("onDevices devices: ${devices.size}")
                // An empty list ends the flow after logging; no session starts and the view is not
                // notified.
                val deviceInfo =
                    if (devices.isNotEmpty()) devices.first() else run {
                        XLog.e("没有历史设备，重连失败")
                        return
                    }
                startPlaySession(deviceInfo, null)
            }
        })
    }

    fun fetchGameConfig(pkgName: String) {
        val apiService = GmCgSdk.createApiService()
        apiService.getGameConfigInfo(pkgName, object : GmCgApiService.GetGameConfigResultListener {
            override fun onGotFail(e: GmCgError?) {
                XLog.e("getGameConfigInfo onGotFail: ${e?.errorMsg}")
            }

            override fun onGotGameConfig(gameConfigInfo: GmCgGameConfigInfo?) {
                // A null config, like a failed lookup, ends the flow with no session started.
                gameConfigInfo?.let {
                    screenOrientation = it.pScreenOrientation
                    if (screenOrientation == 0) screenOrientation = 2
                    loadDevices()
                }
            }
        })
    }

    fun startGameLauncher(gameId: String, channelType: Int) {
        val gameIcon = gameInfoModel.gameIcon
        val gameName = gameInfoModel.gameName

        XLog.e("startGameLauncher gameName: $gameName")
        XLog.e("startGameLauncher gameIcon: $gameIcon")

        // Each call builds a fresh launcher and replaces the previous reference.
        gameLauncher = GmCgSdk.createGameLauncher(
            GmCgGameLauncherCfg.Builder()
                .setGameId(gameId)
                .setChannelType(channelType)
                .setGameIcon(gameIcon)
                .setGameName(gameName)
                .setEnableLiveLink(true)
                .setEnableLoginLauncher(true)
                .build()
        )

        gameLauncher?.let {
            // Rebuilds the LiveLink login config from the launch arguments each time the launcher
            // asks for a refresh.
            it.setLiveLinkParamsRefreshListener {
                val actId = gmcgArgments.liveLink.actId
                val cGameId = gmcgArgments.liveLink.gameId
                val platId = gmcgArgments.liveLink.platId
                val userId = gmcgArgments.userId
                LiveLinkHelper.buildLoginCfg(cGameId, gmcgArgments.appId.qq, actId, platId, userId)
            }
        }

        gameLauncher?.setGameLauncherListener(object : GmCgGameLauncherListener {
            //授权登录启动器需要处理事件，技巧后在onActivityResult中回调
            override fun onJumpToLoginLauncher(intent: Intent, pRequestCode: Int) {
                XLog.e("onJumpToLoginLauncher")
                // The result comes back through onActivityResult, which forwards it to whichever
                // launcher is current.
                view.startActivityForResult(intent, pRequestCode)
            }

            //拉起小程序
            override fun onJumpToMiniProgram(
                channelType: Int,
                miniProgramId: String?,
                miniProgramType: Int,
                miniProgramPath: String?
            ) {
                XLog.e("onJumpToMiniProgram channelType: $channelType")
                view.onJumpToMiniProgram(
                    channelType,
                    miniProgramId,
                    miniProgramType,
                    miniProgramPath
                )
            }

            override fun onGameLauncherError(gmcgError: GmCgError) {
                XLog.e("onGameLauncherError gmcgError: ${gmcgError.detailErrorMsg}")
            }

            /**
             * 启动游戏成功，渠道类型为 3 或 4 时登录 LiveLink
             */
            override fun onGameLauncherSuccess(result: GmCgGameLauncherResult?) {
                // A null result gives a null channelType, which matches neither 3 nor 4.
                val channelType = result?.mChannelType

                if (result != null &&
                    (channelType == 4 ||
                            channelType == 3)
                ) {
                    val actId = gmcgArgments.liveLink.actId
                    val userId = gmcgArgments.userId
                    val cGameId = gmcgArgments.liveLink.gameId
                    val platId = gmcgArgments.liveLink.platId
                    val loginCfg = LiveLinkHelper.buildLoginCfg(cGameId, gmcgArgments.appId.qq, actId, platId, userId)
                    // With no session the LiveLink login is skipped.
                    playSession?.loginLiveLink(loginCfg!!, object : GmCgApiService.ActionResultListener {
                        override fun onActionSucceed() {
                            XLog.i("loginLiveLink onActionSucceed")
                        }

                        override fun onActionResult(gmcgError: GmCgError?) {
                            XLog.i("loginLiveLink onActionSucceed gmcgError: ${gmcgError?.errorMsg}")
                        }
                    })
                }
            }
        })

        // Both listeners are set before this call, so the launcher's callbacks have handlers from
        // the start.
        gameLauncher?.startGameLauncher()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        gameLauncher?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResume() {
        XLog.e("onActivityResume playStatus: $playStatus")
        // Restarts for any recorded status other than StatusRTCConnected, for example
        // StatusFirstFramedRendered; a null status means no callback has arrived yet, so nothing
        // restarts.
        if (playStatus != null && playStatus != GmCgPlayStatus.StatusRTCConnected) {
            XLog.e("onActivityResume playStatus: $playStatus")
            XLog.e("onActivityResume")
            playSession?.restartPlay()
            gameLauncher?.onActivityResume()
        } else {
            XLog.e("playStatus = $playStatus，无须再次连接")
        }
    }

    override fun onConfigurationChanged(config: Configuration) {
        // Example: ORIENTATION_UNDEFINED or ORIENTATION_SQUARE is treated as landscape and sent as
        // 2; only portrait sends 1.
        val orientation =
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE

        playSession?.changeOrientation(if (orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2)
    }

    override fun onGmCgPlayDcEventLoginRequest(channelType: Int) {
        startGameLauncher(pkgName, channelType)
    }

    override fun onGmCgPlayError(error: GmCgError) {
        // Only these five errors close the screen, after a GameError event; all other errors are
        // ignored here.
        when (error) {
            GmCgError.ErrorServerClosedAfterUserRelease,
            GmCgError.ErrorServerClosedByPassiveRelease,
            GmCgError.ErrorServiceTryTimeNoLeft,
            GmCgError.ErrorServiceOnLineTimeNoLeft,
            GmCgError.ErrorServiceNotUse -> {
                StatUtils.onEvent("GameError")
                view.finishActivity()
            }
            else -> {}
        }
    }

    override fun onGmCgPlayPerfUpdate(gmCgPlayPerfInfo: GmCgPlayPerfInfo) {
        view.onGmCgPlayPerfUpdate(gmCgPlayPerfInfo)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Outside the three streaming statuses the key is consumed and not sent; for example, a
        // null playStatus before the first callback returns true.
        if (playStatus != GmCgPlayStatus.StatusRTCConnected &&
            playStatus != GmCgPlayStatus.StatusFirstFramedRendered &&
            playStatus != GmCgPlayStatus.StatusStreamQualityConfigGot
        ) {
            return true
        }
        // Without a session this returns false, leaving the key to the system.
        return playSession?.dispatchKeyDown(keyCode, event) == true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Same gate as onKeyDown.
        if (playStatus != GmCgPlayStatus.StatusRTCConnected &&
            playStatus != GmCgPlayStatus.StatusFirstFramedRendered &&
            playStatus != GmCgPlayStatus.StatusStreamQualityConfigGot
        ) {
            return true
        }
        return playSession?.dispatchKeyUp(keyCode, event) == true
    }
}
