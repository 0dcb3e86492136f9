/*
 * Builds the in-game settings panel and reports each user choice to gameSettingChangeListener.
 * That listener should be set before setupSettings, because setup itself fires listener callbacks.
 * setupSettings fills the resolution chips, switches and times from the caller's values. A
 * java.util.Timer then ticks once a second on a background thread and posts played-time and
 * remaining-time updates to the UI thread. freeEndTime decides whether the free-time switch and
 * the VIP entry act or ask for VIP.
 */
package com.sydalix.sagame.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import collection.ListUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.haima.hmcp.beans.ResolutionInfo
import com.sydalix.sagame.R
import controller.ControllerType
import databinding.GameSettingsBinding
import listener.GameSettingChangeListener
import switchview.OnSwitchChangeListener
import timeutil.TimeHelper
import java.util.Timer
import java.util.TimerTask

class GameSettings @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Seconds since the session start, advanced by one on each timer tick.
     */
    private var playedTime = 0
    /**
     * Seconds still remaining; it counts down only while countingDown is true and stops at 0.
     */
    private var leftTime = 0
    /**
     * Compared with the current time: a value at or after now lets the free-time switch and VIP
     * entry act, while an earlier value routes them to onVipRequired.
     */
    private var freeEndTime = 0L
    /**
     * Set by the first tick and cleared only by stopTimer, so startTimer does nothing while ticks
     * are already running.
     */
    private var tickPending = false
    var initialized = false
    private var countingDown = false
    var gameSettingChangeListener: GameSettingChangeListener? = null

    private var timer = Timer()
    /**
     * A cancelled Timer and its TimerTask cannot be scheduled again, so startTimer rebuilds both
     * when this is true.
     */
    private var timerCancelled = false

    private var timerTask = newTimerTask()

    /**
     * Runs on the Timer's own thread; post moves the view updates onto the UI thread, where views
     * may be touched.
     */
    private fun newTimerTask(): TimerTask = object : TimerTask() {
        override fun run() {
            tickPending = true
            post {
                playedTime++
                showPlayedTime(playedTime)
                if (countingDown) {
                    if (leftTime > 0) {
                        leftTime--
                        showLeftTime(leftTime)
                    } else {
                        showLeftTime(0)
                    }
                }
            }
        }
    }

    private var binding: GameSettingsBinding

    /**
     * The setter keeps the two controller switches in step, so assigning it in setupSettings or in
     * a click also updates the UI.
     */
    var controllerType: ControllerType = ControllerType.NONE
        set(value) {
            field = value
            updateControllerSwitch(value)
        }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_game_settings, this, true)
        binding.ivClose.setOnClickListener {
            gameSettingChangeListener?.onClose()
        }
        binding.ivQuit.setOnClickListener {
            gameSettingChangeListener?.onMenu()
        }
        binding.controllerSwitchXbox.setOnClickListener {
            controllerType = ControllerType.APP_STICK_XBOX
            gameSettingChangeListener?.onControllerTypeSelected(controllerType)
        }
        binding.controllerSwitchHandle.setOnClickListener {
            controllerType = ControllerType.APP_KEYBOARD
            gameSettingChangeListener?.onControllerTypeSelected(controllerType)
        }
        binding.vipFreeTimeSwitch.setOnSwitchChangeListener(object : OnSwitchChangeListener {
            override fun onSwitchChanged(isOn: Boolean) {
                if (freeEndTime >= System.currentTimeMillis()) {
                    gameSettingChangeListener?.onFreeTimeSwitch(isOn)
                } else {
                    // Without free time, the switch is forced back on and the choice is refused.
                    binding.vipFreeTimeSwitch.setSwitchOn(true)
                    gameSettingChangeListener?.onVipRequired()
                }
            }
        })
        binding.checkboxFullscreen.setOnSwitchChangeListener(object : OnSwitchChangeListener {
            override fun onSwitchChanged(isOn: Boolean) {
                gameSettingChangeListener?.onFullScreenChanged(isOn)
            }
        })
        binding.checkboxVibrate.setOnSwitchChangeListener(object : OnSwitchChangeListener {
            override fun onSwitchChanged(isOn: Boolean) {
                gameSettingChangeListener?.onVibrateChanged(isOn)
            }
        })
        binding.checkboxTouchAttack.setOnSwitchChangeListener(object : OnSwitchChangeListener {
            override fun onSwitchChanged(isOn: Boolean) {
                gameSettingChangeListener?.onTouchAttackChanged(isOn)
            }
        })
        binding.rlQuitGame.setOnClickListener {
            gameSettingChangeListener?.onExitGame()
        }
        binding.rlOpenVip.setOnClickListener {
            if (freeEndTime >= System.currentTimeMillis()) {
                gameSettingChangeListener?.onVipActive()
            } else {
                gameSettingChangeListener?.onVipRequired()
            }
        }
    }

    /**
     * Order matters here: the resolution chips are built before the later selectResolution call so
     * that it finds its children, and initialized is set only after everything else.
     */
    fun setupSettings(
        virtualDeviceType: ControllerType,
        resolutionList: List<ResolutionInfo>,
        fullscreen: Int,
        leftTime: Int,
        startTime: Long,
        vipFreeStartTime: Long,
        vipFreeActive: Boolean,
    ) {
        // 设置虚拟手柄
        this.controllerType = virtualDeviceType
        this.countingDown = vipFreeActive
        // 设置标清高清选择
        binding.clResolution.removeAllViews()
        // Each chip keeps resolution.id as its tag, which selectResolution matches to mark the
        // chosen chip.
        ListUtils.ordered(resolutionList).forEach { resolution ->
            val resolutionView = AppCompatTextView(binding.clResolution.context)
            resolutionView.setOnClickListener {
                // Once vipFreeStartTime has passed, a chip whose tag equals "1" does not switch
                // resolution and only reports onVipRequired.
                if (vipFreeStartTime < System.currentTimeMillis()) {
                    val isVip = (it.tag as String) == "1"
                    if (isVip) {
                        gameSettingChangeListener?.onVipRequired()
                        return@setOnClickListener
                    }
                }
                selectResolution(resolution.id)
                gameSettingChangeListener?.onResolutionSelected(resolution)
            }
            resolutionView.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.selector_img_quality_bg)
            )
            resolutionView.setTextColor(ContextCompat.getColor(context, R.color.color_image_quality))
            val layoutParams: ConstraintLayout.LayoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            layoutParams.setMargins(
                SizeUtils.dp2px(5f),
                SizeUtils.dp2px(5f),
                SizeUtils.dp2px(5f),
                SizeUtils.dp2px(5f)
            )
            resolutionView.layoutParams = layoutParams
            resolutionView.text = resolution.name
            resolutionView.tag = resolution.id
            resolutionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            // A chip starts selected when close or defaultChoice is "1".
            resolutionView.setSelected(resolution.close == "1" || resolution.defaultChoice == "1")
            binding.clResolution.addView(resolutionView)
        }
        // 设置全屏选择
        updateFullScreenSwitch(fullscreen > 0)

        // Played time is rebuilt from startTime; for example, an adjusted now of 1,000,125,000 ms
        // and a startTime of 1,000,000,000 ms give 125 s, while a startTime of 0 or less restarts
        // at 0.
        val playedTime = System.currentTimeMillis() - TimeHelper.timeOffset()
        if (startTime > 0) {
            this.playedTime = ((playedTime - startTime) / 1000).toInt()
        } else {
            this.playedTime = 0
        }
        this.leftTime = leftTime
        showLeftTime(leftTime)
        LogUtils.i("updatePlayedTime:" + this.playedTime)
        // The first tick runs at once, so the played time shows without a one-second wait.
        startTimer()

        freeEndTime = vipFreeStartTime
        // 设置震动
        updateVibrateSwitch()
        // 设置触摸按下攻击
        updateTouchAttackSwitch()
        // Once vipFreeStartTime has passed, free time is switched on and reported, and the
        // resolution from ListUtils.pick is selected and sent to the listener.
        if (vipFreeStartTime < System.currentTimeMillis()) {
            binding.vipFreeTimeSwitch.setSwitchOn(true)
            gameSettingChangeListener?.onFreeTimeSwitch(true)
            val info = ListUtils.pick(resolutionList)
            selectResolution(info.id)
            gameSettingChangeListener?.onResolutionSelected(info)
        }
        initialized = true
    }

    /**
     * Also clears initialized and tickPending, so a later startTimer builds a fresh Timer and
     * schedules it.
     */
    fun stopTimer() {
        initialized = false
        tickPending = false
        timer.cancel()
        timer.purge()
        timerCancelled = true
    }

    fun startTimer() {
        if (tickPending) {
            return
        }
        if (timerCancelled) {
            timer = Timer()
            timerTask = newTimerTask()
            timerCancelled = false
        }
        // No initial delay and a period of 1000 ms; each run adds one second to playedTime.
        timer.schedule(timerTask, 0, 1000)
    }

    fun showPlayedTime(time: Int) {
        binding.tvSettingPlayedTime.text= TimeHelper.formatTime(time)
    }

    fun showLeftTime(time: Int) {
        // The remaining time is written as the text of the ivClose view.
        binding.ivClose.text = TimeHelper.formatTime(time)
    }

    private fun updateFullScreenSwitch(isOn: Boolean) {
        binding.checkboxFullscreen.setSwitchOn(isOn)
        gameSettingChangeListener?.onFullScreenChanged(isOn)
    }

    private fun updateVibrateSwitch() {
        // The preference defaults to on when the key has never been written.
        val vibrate = SPUtils.getInstance().getBoolean("vibrable", true)
        binding.checkboxVibrate.setSwitchOn(vibrate)
    }

    private fun updateTouchAttackSwitch() {
        val attack = SPUtils.getInstance().getBoolean("touchAttack", true)
        LogUtils.i("updateTouchAttack:" + attack)
        binding.checkboxTouchAttack.setSwitchOn(attack)
    }

    private fun updateControllerSwitch(controllerType: ControllerType) {
        binding.controllerSwitchXbox.isSelected = controllerType == ControllerType.APP_STICK_XBOX
        binding.controllerSwitchHandle.isSelected = controllerType == ControllerType.APP_KEYBOARD
    }

    private fun selectResolution(resolutionId: String) {
        val childCount = binding.clResolution.childCount
        // Children that are not TextViews are skipped, and each TextView is selected only if its
        // tag equals resolutionId, which clears all other chips.
        for (i in 0..childCount) {
            val child = binding.clResolution.getChildAt(i)
            if (child is TextView) {
                val clarity = (child.tag) as String
                child.isSelected = TextUtils.equals(clarity, resolutionId)
            }
        }
    }
}
