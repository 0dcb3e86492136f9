package com.sydalix.hm_cloud

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.media.atkit.widgets.PriviLioVideoView
import com.sydalix.hm_cloud.databinding.ActivityGameBinding
import com.sydalix.hm_cloud.model.ExitGameEvent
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
        ControllerDataCallback().getGamepadData()
    }

    /** The connection dropped and the SDK reconnects: a countdown shows meanwhile. */
    fun showReconnect() {
        dataBinding.viewReconnect.visibility = View.VISIBLE
        reconnectTimer?.cancel()
        reconnectTimer = ReconnectCountdownTimer(this).also { it.start() }
    }

    fun doExitGame() {
        GameManager.exitGame()
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitGameEvent(event: ExitGameEvent) {
        doExitGame()
    }

    override fun onDestroy() {
        reconnectTimer?.cancel()
        ExitFlowManager.unbindAtGameActivity(this)
        EventBus.getDefault().unregister(this)
        if (PriviLioSDK.priviLioVideoView?.context === this) {
            PriviLioSDK.priviLioVideoView = null
        }
        super.onDestroy()
    }
}
