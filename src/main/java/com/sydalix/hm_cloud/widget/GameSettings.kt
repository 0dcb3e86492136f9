package com.sydalix.hm_cloud.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.sydalix.hm_cloud.AgreementClickListener
import com.sydalix.hm_cloud.ArchiveDialogListener
import com.sydalix.hm_cloud.AtGameActivity
import com.sydalix.hm_cloud.ControllerDataCallback
import com.sydalix.hm_cloud.ExitFlowManager
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.HelperLayoutListener
import com.sydalix.hm_cloud.PurchaseHelperClickListener
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.ViewGameSettingsBinding
import com.sydalix.hm_cloud.dialog.ArchiveDialog
import com.sydalix.hm_cloud.dialog.ArchivePayDialog
import com.sydalix.hm_cloud.dialog.HelperDialog

/**
 * The play screen's overlay (view_game_settings): the notices of the trials, the idle kick and
 * payments, and the settings panel whose controls pick the gamepad or keyboard or list the configs,
 * and whose tools open the archive and helper dialogs.
 * The binding's field names are not the ids': each use names the id it stands for.
 */
class GameSettings @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding: ViewGameSettingsBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_game_settings, this, true)
    private val hidePayNotice = Runnable { binding.ninthLinearLayout.visibility = View.GONE }

    init {
        // layout_settings_panel, closed by btn_settings_close
        binding.sixthFrame.visibility = View.GONE
        binding.firstImage.setOnClickListener { hideSettings() }
        // btn_archive: the archive dialog; a trial chosen there starts its countdown
        binding.firstDrawableText.setOnClickListener {
            val activity = context as? AtGameActivity ?: return@setOnClickListener
            hideSettings()
            ArchiveDialog.show(activity, GameManager.gameParam?.gameId, ArchiveDialogListener(activity))
        }
        // btn_layout_ad_remind_watch / _buy: the ad (Dart plays it) or VIP before the free play ends
        binding.seventhText.setOnClickListener { GameManager.invokeMethod("handleNativeWatchAd") }
        binding.sixthText.setOnClickListener { GameManager.openBuyVip(25) }
        // btn_gamepad / btn_keyboard: the controls of the kind; btn_more_keyboard: the list of configs
        binding.firstFrame.setOnClickListener { hideSettings(); ControllerDataCallback().getGamepadData() }
        binding.secondFrame.setOnClickListener { hideSettings(); ControllerDataCallback().getKeyboardData() }
        binding.firstView.setOnClickListener {
            hideSettings()
            (parent as ViewGroup).addView(KeyboardListView(context))
        }
        // btn_helper: the game helper, its switches sent to the game
        binding.thirdDrawableText.setOnClickListener {
            val param = GameManager.gameParam ?: return@setOnClickListener
            hideSettings()
            HelperDialog.show(context as FragmentActivity, param.gameId, param.gameName, param.gamePic, HelperLayoutListener())
        }
        // btn_archive_recharge / btn_try_vip_recharge: buy the trial's archive; once paid, the trials end
        binding.firstText.setOnClickListener { showTrialPayDialog() }
        binding.tenthText.setOnClickListener { showTrialPayDialog() }
        // btn_recharge / btn_header_recharge: Dart's VIP purchase
        binding.eighthText.setOnClickListener { GameManager.openBuyVip(24, "native") }
        binding.fourthText.setOnClickListener { hideSettings(); GameManager.openBuyVip(24, "native") }
        // btn_exit_game: the exit flow, as the back key; btn_restart_game: the game starts again
        binding.secondDrawableText.setOnClickListener { hideSettings(); ExitFlowManager.startExitFlow() }
        binding.fifthDrawableText.setOnClickListener {
            val activity = context as? AtGameActivity ?: return@setOnClickListener
            hideSettings()
            activity.restartGame()
        }
    }

    /** The pay dialog of the trial's archive: the channel picked there pays through PurchaseHelperClickListener. */
    private fun showTrialPayDialog() {
        val activity = context as? AtGameActivity ?: return
        val param = GameManager.gameParam
        ArchivePayDialog.Builder(activity)
            .setTitle("购买存档", Color.WHITE)
            .setGameName(param?.archiveTryName, Color.WHITE)
            .setGamePayDescribe("支付方式")
            .setGamePic(param?.gamePic)
            .setCenterButton("立即支付¥${param?.archiveTryPrice}", Color.BLACK, PurchaseHelperClickListener(param, activity))
            .setAgreement("支付视为已阅读并同意", "《用户充值协议》", AgreementClickListener())
            .build()
            .show("tryArchivePay")
    }

    /** tv_available_time: the playable time left, from the backend's last update. */
    fun showAvailableTime(playTimeMs: Long) {
        binding.twelfthText.text = context.getString(R.string.hm_available_time, playTimeMs.coerceAtLeast(0) / 60_000)
    }

    fun showSettings() {
        binding.sixthFrame.visibility = View.VISIBLE
    }

    fun hideSettings() {
        binding.sixthFrame.visibility = View.GONE
    }

    /** layout_archive_try_game_notice: the archive trial's time left. */
    fun showArchiveTryGameNotice(time: String, name: String) {
        binding.eleventhText.text = context.getString(R.string.hm_archive_try_notice, name, time)
        binding.thirdLinearLayout.visibility = View.VISIBLE
    }

    fun hideArchiveTryGameNotcie() {
        binding.thirdLinearLayout.visibility = View.GONE
    }

    /** layout_try_vip_notice: the VIP trial's time left. */
    fun showTryVipNotice(remainingSeconds: Int) {
        binding.twentyFifthText.text =
            context.getString(R.string.hm_try_vip_notice, String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60))
        binding.eleventhLinearLayout.visibility = View.VISIBLE
    }

    fun hideTryVipNotcie() {
        binding.eleventhLinearLayout.visibility = View.GONE
    }

    /** layout_no_operation_notice: the idle kick's countdown. */
    fun showNoOperationNotice(time: String) {
        binding.eighteenthText.text = context.getString(R.string.hm_no_operation_notice, time)
        binding.firstConstraintLayout.visibility = View.VISIBLE
    }

    fun hideNoOperationNotcie() {
        binding.firstConstraintLayout.visibility = View.GONE
    }

    /** layout_ad_remind: the free play ends soon. */
    fun showAdRemind(remain: String) {
        binding.fifteenthText.text = context.getString(R.string.hm_ad_remind, remain)
        binding.secondLinearLayout.visibility = View.VISIBLE
    }

    fun hideAdRemind() {
        binding.secondLinearLayout.visibility = View.GONE
    }

    /** A paid order: the trial notices give way to the payment's notice. */
    fun setShowPayNotice() {
        hideArchiveTryGameNotcie()
        hideTryVipNotcie()
    }

    /** layout_pay_notice */
    fun showPayNotice(msg: String) {
        removeCallbacks(hidePayNotice)
        binding.nineteenthText.text = msg
        binding.ninthLinearLayout.visibility = View.VISIBLE
    }

    /** The payment's notice goes after a few seconds. */
    fun hidePayNotcie() {
        postDelayed(hidePayNotice, PAY_NOTICE_MS)
    }

    /** The game is over: no notice stays. */
    fun release() {
        removeCallbacks(hidePayNotice)
        hideArchiveTryGameNotcie()
        hideTryVipNotcie()
        hideNoOperationNotcie()
        hideAdRemind()
        binding.ninthLinearLayout.visibility = View.GONE
        hideSettings()
    }

    private companion object {
        const val PAY_NOTICE_MS = 3000L
    }
}
