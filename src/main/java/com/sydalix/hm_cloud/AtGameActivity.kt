package com.sydalix.hm_cloud

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.databinding.DataBindingUtil
import com.media.atkit.widgets.PriviLioVideoView
import com.sydalix.hm_cloud.databinding.ActivityGameBinding
import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.callback.OnTypeListener
import com.sydalix.hm_cloud.dialog.AdWatchDialogManager
import com.sydalix.hm_cloud.dialog.ControllerTypeDialog
import com.sydalix.hm_cloud.dialog.GameRestartDialog
import com.sydalix.hm_cloud.dialog.ProgressLoadingDialog
import com.sydalix.hm_cloud.http.repository.ArchiveRepository
import com.sydalix.hm_cloud.model.CloseAdWatchDialogEvent
import com.sydalix.hm_cloud.model.CloseTeammateManagementPage
import com.sydalix.hm_cloud.model.ControllerConfigEvent
import com.sydalix.hm_cloud.model.ExitGameEvent
import com.sydalix.hm_cloud.model.ShowAdWatchDialogEvent
import com.sydalix.hm_cloud.model.ShowAdWatchWeakRemindEvent
import com.sydalix.hm_cloud.model.TimeUpdateEvent
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.widget.GameSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The play screen of the PriviLio path: the SDK's stream of the game, the loading cover until the
 * first frame, and the reconnect countdown.
 */
class AtGameActivity : AppCompatActivity() {
    lateinit var dataBinding: ActivityGameBinding

    /** Seconds left of the reconnect countdown. */
    var remainingTime = 0

    private var reconnectTimer: ReconnectCountdownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_game)
        EventBus.getDefault().register(this)
        ExitFlowManager.bindAtGameActivity(this)
        // Leaving the game goes through the exit flow (save, pay, or quit).
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ExitFlowManager.startExitFlow()
            }
        })
        val videoView = PriviLioVideoView(this)
        dataBinding.layoutGame.addView(
            videoView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        PriviLioSDK.priviLioVideoView = videoView
        dataBinding.layoutLoading.visibility = View.VISIBLE
        dataBinding.viewReconnect.visibility = View.GONE
        initGameSettings()
        // Brought back to a running game, the view shows the session's stream again.
        if (GameManager.isPlaying) {
            onFirstFrame()
        } else {
            videoView.play(JSONObject(GameManager.gson.toJson(GameManager.gameParam)))
        }
    }

    /** The stream shows: the loading cover goes. */
    fun onFirstFrame() {
        dataBinding.layoutLoading.visibility = View.GONE
        GameRestartDialog.hide(this)
        // The player picks the controls: the gamepad or the keyboard configs load.
        ControllerTypeDialog.showDialog(this, object : OnTypeListener {
            override fun onGamepadType() {
                ControllerTypeDialog.hideDialog(this@AtGameActivity)
                ControllerDataCallback().getGamepadData()
            }

            override fun onKeyboardType() {
                ControllerTypeDialog.hideDialog(this@AtGameActivity)
                ControllerDataCallback().getKeyboardData()
            }
        })
        startPlayTimers()
    }

    /** The connection dropped and the SDK reconnects: a countdown shows meanwhile. */
    fun showReconnect() {
        dataBinding.viewReconnect.visibility = View.VISIBLE
        reconnectTimer?.cancel()
        reconnectTimer = ReconnectCountdownTimer(this).also { it.start() }
    }

    /** The panel's restart: the session starts again behind GameRestartDialog, which goes at its first frame. */
    fun restartGame() {
        GameRestartDialog.show(this)
        PriviLioSDK.stopGame()
        PriviLioSDK.priviLioVideoView?.play(JSONObject(GameManager.gson.toJson(GameManager.gameParam)))
    }

    fun doExitGame() {
        GameManager.exitGame()
        finish()
    }

    /** The controller config to play with: its keys go on screen and send their input. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onControllerConfigEvent(event: ControllerConfigEvent) {
        dataBinding.gameController.keyEventListener = KeyEventAdapter()
        dataBinding.gameController.rockerListener = RockerOperationAdapter()
        dataBinding.gameController.setControllerInfo(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitGameEvent(event: ExitGameEvent) {
        doExitGame()
    }

    /** The playable time the backend last gave: the panel shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeUpdateEvent(event: TimeUpdateEvent) {
        gameSettings?.showAvailableTime(event.param.playTime)
    }

    override fun onDestroy() {
        reconnectTimer?.cancel()
        stopPlayTimers()
        ExitFlowManager.unbindAtGameActivity(this)
        EventBus.getDefault().unregister(this)
        if (PriviLioSDK.priviLioVideoView?.context === this) {
            PriviLioSDK.priviLioVideoView = null
        }
        super.onDestroy()
    }

    // ---- the overlay of notices and settings, the play timers, the ad-watch unlock, payments ----

    /** The notices and the settings panel over the game. */
    var gameSettings: GameSettings? = null

    fun showGameSetting() {
        gameSettings?.showSettings()
    }

    // ---- the editors of combine, container and roulette keys ----

    fun showEditCombineKeyLayout(keyInfo: KeyInfo? = null) =
        KeyEditLayout.show(dataBinding.root as ViewGroup, R.layout.view_edit_combine_key, "combination", keyInfo)

    fun showEditContainerKeyLayout(keyInfo: KeyInfo? = null) =
        KeyEditLayout.show(dataBinding.root as ViewGroup, R.layout.view_edit_container_key, "container", keyInfo)

    fun showEditRouletteKeyLayout(keyInfo: KeyInfo? = null) =
        KeyEditLayout.show(dataBinding.root as ViewGroup, R.layout.view_edit_roulette_key, "roulette", keyInfo)

    private fun initGameSettings() {
        gameSettings = GameSettings(this).also {
            (dataBinding.root as ViewGroup).addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        dataBinding.btnGameSettings.setOnClickListener { gameSettings?.showSettings() }
        // the party play's team panel
        dataBinding.showDialogButton.setOnClickListener { showFlutterPanel(PartyGameTeamPanelFragment.newInstance()) }
    }

    /**
     * The game shows: the idle kick counts from now, a VIP trial counts down its time, and a
     * non-VIP may be offered the quality card.
     */
    private fun startPlayTimers() {
        val param = GameManager.gameParam ?: return
        TimerManagerForNoOperate.instance.registerCallback(NoOperateTimerCallback(this))
        TimerManagerForNoOperate.instance.reset()
        if (param.isTryVipGame) {
            TimerManagerForTryVip.instance.registerCallback(TryVipTimerCallback(this))
            TimerManagerForTryVip.instance.start()
        }
        if (!param.isVip) {
            TimerManagerForQualityCard.registerCallback(QualityCardTimerCallback())
            TimerManagerForQualityCard.startTriggerTimer()
        }
    }

    private fun stopPlayTimers() {
        TimerManagerForNoOperate.instance.stop()
        TimerManagerForTryVip.instance.stop()
        TimerManagerForTryGame.instance.stop()
        TimerManagerForFreeTime.instance.stop()
        TimerManagerForQualityCard.stopAll()
        QualityCardManager.resetSession()
        gameSettings?.release()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        TimerManagerForNoOperate.instance.reset()
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        TimerManagerForNoOperate.instance.reset()
        return super.dispatchKeyEvent(event)
    }

    /** Dart asks for the ad-watch unlock: after the free play it gives, or at once without one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAdWatchDialogEvent(event: ShowAdWatchDialogEvent) {
        val minutes = event.adIntervalTime ?: 0
        if (minutes <= 0) {
            AdWatchDialogManager.show(this, AdWatchDialogManager.DialogType.DURING_PLAY_GAME)
            return
        }
        TimerManagerForFreeTime.instance.stop()
        TimerManagerForFreeTime.instance.setTotalDuration(minutes * 60)
        TimerManagerForFreeTime.instance.registerCallback(FreeTimeTimerCallback(this, minutes))
        TimerManagerForFreeTime.instance.start()
    }

    /** Dart's weak reminder that the free play ends soon (the ad can be watched already). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAdWatchWeakRemindEvent(event: ShowAdWatchWeakRemindEvent) {
        gameSettings?.showAdRemind(event.remainS)
    }

    /**
     * Closed with its close button (no ad, no VIP) the game stays locked: it ends. Closed by Dart,
     * its page goes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseAdWatchDialogEvent(event: CloseAdWatchDialogEvent) {
        if (!event.closeAdDialogByCloseBtn) {
            hideFlutterPanel()
            return
        }
        AdWatchDialogManager.hide(this)
        doExitGame()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseTeammateManagementPage(event: CloseTeammateManagementPage) {
        hideFlutterPanel()
    }

    /** A Flutter page over the game (the ad-watch page, the party team panel). */
    fun showFlutterPanel(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container2, fragment, FLUTTER_PANEL_TAG)
            .commitAllowingStateLoss()
    }

    fun hideFlutterPanel() {
        supportFragmentManager.findFragmentByTag(FLUTTER_PANEL_TAG)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /**
     * Back from the WeChat app: unless the exit flow owns the payment, the backend's status of the
     * order decides; a paid one shows its notice.
     */
    override fun onResume() {
        super.onResume()
        if (ExitFlowManager.onResumeCheckPayment()) return
        val orderNo = GameManager.order_no
        if (SPUtils.getInstance().getString("registerWxPay").isEmpty() || orderNo.isNullOrEmpty()) return
        SPUtils.getInstance().remove("registerWxPay")
        ProgressLoadingDialog.show(this)
        ArchiveRepository.queryOrderStatus(
            hashMapOf("order_no" to orderNo),
            PayStatusObserver(SPUtils.getInstance().getString("payProductPrice"), true, this, getString(R.string.hm_pay_success_notice))
        )
    }

    private companion object {
        const val FLUTTER_PANEL_TAG = "flutter_panel"
    }
}
