/*
 * Provides a LinearLayout panel that slides up from its own bottom edge and lists the gamepad key
 * types a user can add. It starts INVISIBLE, and when attached it posts show(), which animates
 * translationY from the panel height to 0 and becomes visible when the animation starts. show()
 * uses showRocker to choose between the rocker, d-pad and setting buttons and the menu button.
 * hide() slides the panel back down and leaves the follow-up to an optional animator listener.
 * Tapping a type turns fixed size, background and input values into a KeyInfo centred on a fixed
 * point and hands it to listener.onAddKey.
 */
package com.sydalix.sagame.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.privilio.keyboard.sa.constants.HMInputOpData
import com.sydalix.sagame.R
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.databinding.ViewAddGamepadKeyBinding
import com.sydalix.hm_cloud.callback.AnimatorListenerImp as AnimationListenerAdapter
import listener.GamepadKeyListener

/**
 * 游戏内新增/编辑按键入口面板，提供默认十字键、功能键和摇杆等类型。
 */
class AddGamepadKey @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
	/**
	 * Set at the start of show and hide, so it reflects the requested state even while an
	 * animation is still running.
	 */
	var isShow = false

	//是否展示摇杆相关按键
	var showRocker = true
	/**
	 * When null, taps on key types do nothing.
	 */
	var listener: GamepadKeyListener? = null

	private val binding: ViewAddGamepadKeyBinding

	init {
		// With attachToRoot set to true the layout is added as a child of this view, and
		// binding.root is the panel that gets animated.
		binding =
			DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_add_gamepad_key, this, true)
		initListeners()

		// INVISIBLE rather than GONE keeps the panel measured, so binding.root.height is non-zero
		// when show reads it.
		visibility = INVISIBLE
	}

	/** 单击关闭按钮退后，并且执行一个退后动画 */
	private fun onCloseClick(view: View) {
		// No listener is passed, so the panel only slides out of view and keeps its visibility.
		hide(null)
	}

	fun show() {
		isShow = true
		// Starts one panel height below its resting spot, so a height of 400 slides from 400 to 0;
		// a height of 0 produces no visible movement.
		val animatorY = ObjectAnimator.ofFloat(binding.root, "translationY", binding.root.height.toFloat(), 0F)
		animatorY.setDuration(500)
		animatorY.setInterpolator(AccelerateInterpolator())
		animatorY.addListener(object : AnimationListenerAdapter() {
			override fun onAnimationStart(animation: Animator) {
				// Visibility changes at animation start, so the panel never appears at rest before
				// sliding in.
				visibility = VISIBLE
				// showRocker is read again on every show, so a value changed after construction
				// applies here.
				binding.btnEditRockerL.setVisibility(if (showRocker) VISIBLE else GONE)
				binding.btnEditRockerR.setVisibility(if (showRocker) VISIBLE else GONE)
				binding.btnEditDPad.setVisibility(if (showRocker) VISIBLE else GONE)
				binding.btnKeySetting.setVisibility(if (showRocker) VISIBLE else GONE)
				binding.btnKeyMenu.setVisibility(if (showRocker) GONE else VISIBLE)
			}
		})
		animatorY.start()
	}

	/**
	 * isShow clears at once, but visibility stays VISIBLE; the supplied listener is the hook for
	 * acting when the slide ends.
	 */
	fun hide(listener: AnimationListenerAdapter?) {
		isShow = false
		val animatorY = ObjectAnimator.ofFloat(binding.root, "translationY", 0F, binding.root.height.toFloat())
		animatorY.setDuration(500)
		animatorY.setInterpolator(AccelerateInterpolator())
		if (listener != null) {
			animatorY.addListener(listener)
		}
		animatorY.start()
	}

	fun initListeners() {
		binding.btnClose.setOnClickListener { this.onCloseClick(it) }

		binding.btnKeyEditLt.setOnClickListener(this)
		binding.btnKeyEditLb.setOnClickListener(this)
		binding.btnKeyEditLs.setOnClickListener(this)
		binding.btnKeyEditRb.setOnClickListener(this)
		binding.btnKeyEditRt.setOnClickListener(this)
		binding.btnKeyEditRs.setOnClickListener(this)

		binding.btnEditRockerL.setOnClickListener(this)
		binding.btnEditRockerR.setOnClickListener(this)
		binding.btnEditDPad.setOnClickListener(this)
		binding.btnKeySetting.setOnClickListener(this)

		binding.btnKeyMenu.setOnClickListener(this)

		binding.btnKeyEditX.setOnClickListener(this)
		binding.btnKeyEditY.setOnClickListener(this)

		binding.btnKeyEditA.setOnClickListener(this)
		binding.btnKeyEditB.setOnClickListener(this)

		// This runs from init before any caller can set showRocker, so it always uses the default
		// true; show applies the current value.
		binding.btnEditRockerL.setVisibility(if (showRocker) VISIBLE else GONE)
		binding.btnEditRockerR.setVisibility(if (showRocker) VISIBLE else GONE)
		binding.btnEditDPad.setVisibility(if (showRocker) VISIBLE else GONE)
		binding.btnKeySetting.setVisibility(if (showRocker) VISIBLE else GONE)
		binding.btnKeyMenu.setVisibility(if (showRocker) GONE else VISIBLE)
	}

	//页面添加到window后，执行一个滑入动画
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Posting defers show until after layout, so the root height is already measured.
		post { show() }
	}

	/**
	 * An id outside the when still calls onAddKey with an empty type, null text, input 0 and size
	 * 0x0 at (187, 333).
	 */
	override fun onClick(view: View?) {
		var bkImage = ""
		var text: String? = null
		var width = 0
		var height = 0
		var circle = 0
		var virtualKeycode = 0

		when (view?.id) {
			R.id.btn_key_edit_a -> {
				bkImage = "xbox-round-medium"
				width = 30
				height = 30
				circle = 60
				virtualKeycode = 4096
				text = "A"
			}

			R.id.btn_key_edit_b -> {
				bkImage = "xbox-round-medium"
				width = 30
				height = 30
				circle = 60
				virtualKeycode = 8192
				text = "B"
			}

			R.id.btn_key_edit_x -> {
				bkImage = "xbox-round-medium"
				width = 30
				height = 30
				circle = 60
				virtualKeycode = 16384
				text = "X"
			}

			R.id.btn_key_edit_y -> {
				bkImage = "xbox-round-medium"
				width = 30
				height = 30
				circle = 60
				virtualKeycode = 32768
				text = "Y"
			}

			R.id.btn_key_edit_lb -> {
				bkImage = "xbox-square"
				width = 37
				height = 50
				circle = 60
				virtualKeycode = 256
				text = "LB"
			}

			R.id.btn_key_edit_rb -> {
				bkImage = "xbox-square"
				width = 37
				height = 50
				circle = 60
				virtualKeycode = 512
				text = "RB"
			}

			R.id.btn_key_edit_lt -> {
				bkImage = "xbox-square"
				width = 37
				height = 50
				circle = 60
				// The trigger codes come from the HMInputOpData enum, while the other keys use
				// literal numbers.
				virtualKeycode = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.getValue()
				text = "LT"
			}

			R.id.btn_key_edit_rt -> {
				bkImage = "xbox-square"
				width = 37
				height = 50
				circle = 60
				virtualKeycode = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.getValue()
				text = "RT"
			}

			R.id.btn_key_edit_ls -> {
				bkImage = "xbox-round-small"
				width = 25
				height = 25
				circle = 50
				virtualKeycode = 64
				text = "LS"
			}

			R.id.btn_key_edit_rs -> {
				bkImage = "xbox-round-small"
				width = 25
				height = 25
				circle = 50
				virtualKeycode = 128
				text = "RS"
			}

			// The rockers and the d-pad keep inputOp 0 and null text; only their type and size
			// differ.
			R.id.btn_edit_rocker_l -> {
				bkImage = "xbox-rock-lt"
				width = 90
				height = 90
				circle = 50
			}

			R.id.btn_edit_rocker_r -> {
				bkImage = "xbox-rock-rt"
				width = 90
				height = 90
				circle = 50
			}

			// The setting and menu keys get an input code but no label text.
			R.id.btn_key_setting -> {
				bkImage = "xbox-elliptic"
				width = 25
				height = 40
				circle = 50
				virtualKeycode = 32
			}

			R.id.btn_key_menu -> {
				bkImage = "xbox-elliptic"
				width = 25
				height = 40
				circle = 50
				virtualKeycode = 16
			}

			R.id.btn_edit_d_pad -> {
				bkImage = "xbox-cross"
				width = 80
				height = 80
				circle = 50
			}
		}

		// The new key is centred on (187, 333) using integer division. For example, A at 30x30
		// gives (172, 318), LB at 37x50 gives (169, 308), and a rocker at 90x90 gives (142, 288).
		listener?.onAddKey(KeyInfo(type = bkImage, text = text, inputOp = virtualKeycode, left = 187 - width / 2, top = 333 - height / 2, width = width, height = height))
	}
}
