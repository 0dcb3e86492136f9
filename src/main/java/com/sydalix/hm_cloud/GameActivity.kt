package com.sydalix.hm_cloud

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.media.atkit.widgets.PriviLioVideoView
import com.sydalix.hm_cloud.databinding.ActivityGameBinding
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.widget.GameSettings
import org.json.JSONObject

/**
 * The play screen outside the PriviLio path: the stream of the running game on the same layout.
 */
class GameActivity : AppCompatActivity() {
    lateinit var dataBinding: ActivityGameBinding

    /** The notices and the settings panel over the game. */
    var gameSettings: GameSettings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_game)
        val videoView = PriviLioVideoView(this)
        dataBinding.layoutGame.addView(
            videoView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        PriviLioSDK.priviLioVideoView = videoView
        dataBinding.viewReconnect.visibility = View.GONE
        gameSettings = GameSettings(this).also {
            (dataBinding.root as ViewGroup).addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        dataBinding.btnGameSettings.setOnClickListener { showGameSetting() }
        if (GameManager.isPlaying) {
            dataBinding.layoutLoading.visibility = View.GONE
        } else {
            videoView.play(JSONObject(GameManager.gson.toJson(GameManager.gameParam)))
        }
    }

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

    override fun onDestroy() {
        if (PriviLioSDK.priviLioVideoView?.context === this) {
            PriviLioSDK.priviLioVideoView = null
        }
        super.onDestroy()
    }
}
