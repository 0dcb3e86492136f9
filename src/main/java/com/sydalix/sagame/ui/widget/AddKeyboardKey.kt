/*
 * Builds a panel that slides up from the bottom of its parent and offers keyboard keys, numpad
 * keys, mouse buttons, wheel steps and two pad controls. Tapping one of them produces a KeyInfo
 * that describes a new on-screen key and passes it to a GamepadKeyListener. Construction inflates
 * the layout, wires every button, and hides the view; attaching to a window then posts show(). The
 * two tab buttons switch between the keyboard layout and the pad layout. onClick maps the tapped
 * view to a type name, an input op code and a size before it notifies the listener. The showRocker
 * flag only takes effect at the next show(), and taps are dropped until setListener has been
 * called.
 */
package com.sydalix.sagame.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.privilio.keyboard.sa.constants.HMInputOpData
import com.sydalix.sagame.R
import com.sydalix.hm_cloud.model.KeyInfo
import q5.KeyNames
import com.sydalix.hm_cloud.databinding.ViewAddKeyboardKeyBinding as AddKeyboardKeyBinding
import listener.GamepadKeyListener
import com.sydalix.hm_cloud.callback.AnimatorListenerImp as AnimationListenerAdapter

/**
 * Acts as its own OnClickListener for every key button, so all key taps go through onClick. The
 * hide, keyboard-tab and pad-tab buttons use their own lambdas instead.
 */
class AddKeyboardKey @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Receives each KeyInfo built in onClick. While it is null, key taps have no effect beyond the
     * lookup.
     */
    private var listener: GamepadKeyListener? = null
    /**
     * Set at the moment show() or hide() is called, not when the animation ends, so it can read
     * true while the panel is still sliding in.
     */
    private var shown: Boolean = false

    /**
     * The binding is attached to this view (attachToParent true), so binding.root is the inflated
     * layout inside this ConstraintLayout, and that root is what the animations move.
     */
    private var binding: AddKeyboardKeyBinding

    /**
     * Read only inside show()'s animation-start callback, where it decides whether the arrow-pad
     * and letter-pad buttons and their labels are visible or GONE.
     */
    private var showRocker = true

    init {
        // The binding must be created before setup(), because setup() reads binding fields.
        binding = DataBindingUtil.inflate<AddKeyboardKeyBinding>(
            LayoutInflater.from(context),
            R.layout.view_add_keyboard_key, this, true
        )
        setup()
        // The view starts INVISIBLE so it stays hidden until show()'s animator starts and sets it
        // VISIBLE.
        visibility = INVISIBLE
    }

    /**
     * Starts with the keyboard tab selected. Elevation 1 raises the selected tab above the other
     * tab, which has elevation 0, and both tab handlers keep this pairing.
     */
    private fun setup() {
        bindClickListeners()
        binding.btnSwitchKeyboard.isSelected = true
        binding.btnSwitchKeyboard.elevation = 1F
    }

    /**
     * Only reflects the last show(), hide() or setShow call. setShow changes the flag without
     * running any animation.
     */
    val isShow: Boolean
        get() = shown

    fun setShow(isShow: Boolean) {
        this.shown = isShow
    }

    fun getShowRocker(): Boolean = showRocker

    /**
     * Has no visible effect until the next show(), because only the animation-start callback
     * applies the flag.
     */
    fun setShowRocker(showRocker: Boolean) {
        this.showRocker = showRocker
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers show() to a later UI-thread message instead of running it during attach,
        // so binding.root.height is read later. If the height were still 0, the slide would cover
        // no distance.
        post { this.show() }
    }

    /**
     * Slides the root from its own height down to offset 0 over 500 ms. For a root 300 px tall,
     * translationY runs from 300 to 0.
     */
    fun show() {
        shown = true
        val valueAnimator = ObjectAnimator.ofFloat(
            binding.root, "translationY", binding.root.height.toFloat(), 0F
        )
        valueAnimator.duration = 500
        valueAnimator.interpolator = AccelerateInterpolator()
        // Visibility and the pad-button states are applied when the animation starts, so the panel
        // appears at its off-screen offset and then moves into place.
        valueAnimator.addListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                visibility = VISIBLE
                // With showRocker false, the pad buttons and their labels become GONE and take up
                // no layout space.
                binding.btnEditArrowPad.visibility = if (showRocker) View.VISIBLE else View.GONE
                binding.btnEditLetterPad.visibility = if (showRocker) View.VISIBLE else View.GONE
                binding.tvEditArrowPad.visibility = if (showRocker) View.VISIBLE else View.GONE
                binding.tvEditLetterPad.visibility = if (showRocker) View.VISIBLE else View.GONE
            }
        })
        valueAnimator.start()
    }

    /**
     * Moves the root down by its own height over 500 ms. The view's visibility is not changed
     * here, and a caller that needs to act when the slide ends can pass a listener.
     */
    fun hide(listener: AnimationListenerAdapter?) {
        shown = false
        val valueAnimator = ObjectAnimator.ofFloat(
            binding.root, "translationY", 0F, binding.root.height.toFloat()
        )
        valueAnimator.duration = 500
        valueAnimator.interpolator = AccelerateInterpolator()
        // The hide button passes null, so no extra listener is attached in that case.
        if (listener != null) {
            valueAnimator.addListener(listener)
        }
        valueAnimator.start()
    }

    private fun bindClickListeners() {
        binding.btnHide.setOnClickListener {
            hide(null)
        }
        // The guard makes a tap on the tab that is already selected do nothing. Otherwise it swaps
        // the selected state and elevation and shows only the keyboard layout.
        binding.btnSwitchKeyboard.setOnClickListener {
            if (!binding.btnSwitchKeyboard.isSelected) {
                binding.btnSwitchKeyboard.elevation = 1F
                binding.btnSwitchKeyboard.isSelected = true
                binding.btnSwitchPad.elevation = 0F
                binding.btnSwitchPad.isSelected = false
                binding.layoutKeyboard.visibility = View.VISIBLE
                binding.layoutPad.visibility = View.GONE
            }
        }
        // Mirror of the keyboard tab: selects the pad tab and shows only the pad layout.
        binding.btnSwitchPad.setOnClickListener {
            if (!binding.btnSwitchPad.isSelected) {
                binding.btnSwitchPad.elevation = 1F
                binding.btnSwitchPad.isSelected = true
                binding.btnSwitchKeyboard.elevation = 0F
                binding.btnSwitchKeyboard.isSelected = false
                binding.layoutKeyboard.visibility = View.GONE
                binding.layoutPad.visibility = View.VISIBLE
            }
        }
        // These five mouse and wheel buttons get fixed op codes in onClick, not a text lookup.
        binding.btnEditMouseLeft.setOnClickListener(this)
        binding.btnEditMouseRight.setOnClickListener(this)
        binding.btnEditMouseMiddle.setOnClickListener(this)
        binding.btnEditPulleyUp.setOnClickListener(this)
        binding.btnEditPulleyDown.setOnClickListener(this)

        binding.btnKeyEsc.setOnClickListener(this)
        binding.btnKeyF1.setOnClickListener(this)
        binding.btnKeyF2.setOnClickListener(this)
        binding.btnKeyF3.setOnClickListener(this)
        binding.btnKeyF4.setOnClickListener(this)
        binding.btnKeyF5.setOnClickListener(this)
        binding.btnKeyF6.setOnClickListener(this)
        binding.btnKeyF7.setOnClickListener(this)
        binding.btnKeyF8.setOnClickListener(this)
        binding.btnKeyF9.setOnClickListener(this)
        binding.btnKeyF10.setOnClickListener(this)
        binding.btnKeyF11.setOnClickListener(this)
        binding.btnKeyF12.setOnClickListener(this)
        binding.btnKeyIns.setOnClickListener(this)
        binding.btnKeyDel.setOnClickListener(this)
        binding.btnKeyPgUp.setOnClickListener(this)
        binding.btnKeyPgDn.setOnClickListener(this)
        binding.btnKeyHome.setOnClickListener(this)
        binding.btnKeyEnd.setOnClickListener(this)
        binding.btnKeyBackQuote.setOnClickListener(this)

        // Each "Re" variant is looked up in the numpad table in onClick, while its plain twin is
        // looked up in the keyboard table.
        binding.btnKey1.setOnClickListener(this)
        binding.btnKey1Re.setOnClickListener(this)
        binding.btnKey2.setOnClickListener(this)
        binding.btnKey2Re.setOnClickListener(this)
        binding.btnKey3.setOnClickListener(this)
        binding.btnKey3Re.setOnClickListener(this)
        binding.btnKey4.setOnClickListener(this)
        binding.btnKey4Re.setOnClickListener(this)
        binding.btnKey5.setOnClickListener(this)
        binding.btnKey5Re.setOnClickListener(this)
        binding.btnKey6.setOnClickListener(this)
        binding.btnKey6Re.setOnClickListener(this)
        binding.btnKey7.setOnClickListener(this)
        binding.btnKey7Re.setOnClickListener(this)
        binding.btnKey8.setOnClickListener(this)
        binding.btnKey8Re.setOnClickListener(this)
        binding.btnKey9.setOnClickListener(this)
        binding.btnKey9Re.setOnClickListener(this)
        binding.btnKey0.setOnClickListener(this)
        binding.btnKey0Re.setOnClickListener(this)
        binding.btnKeyReduce.setOnClickListener(this)
        binding.btnKeyReduceRe.setOnClickListener(this)
        binding.btnKeyEqual.setOnClickListener(this)
        binding.btnKeyBack.setOnClickListener(this)
        binding.btnKeyBias.setOnClickListener(this)
        binding.btnKeyBiasRe.setOnClickListener(this)
        binding.btnKeyBiasReverse.setOnClickListener(this)
        binding.btnKeyMul.setOnClickListener(this)
        binding.btnKeyAdd.setOnClickListener(this)
        binding.btnKeyTab.setOnClickListener(this)
        binding.btnKeyQ.setOnClickListener(this)
        binding.btnKeyW.setOnClickListener(this)
        binding.btnKeyE.setOnClickListener(this)
        binding.btnKeyR.setOnClickListener(this)
        binding.btnKeyT.setOnClickListener(this)
        binding.btnKeyY.setOnClickListener(this)
        binding.btnKeyU.setOnClickListener(this)
        binding.btnKeyI.setOnClickListener(this)
        binding.btnKeyO.setOnClickListener(this)
        binding.btnKeyP.setOnClickListener(this)
        binding.btnKeyR.setOnClickListener(this)
        binding.btnKeyBracketLeft.setOnClickListener(this)
        binding.btnKeyBracketRight.setOnClickListener(this)
        binding.btnKeyCapital.setOnClickListener(this)
        binding.btnKeyA.setOnClickListener(this)
        binding.btnKeyS.setOnClickListener(this)
        binding.btnKeyD.setOnClickListener(this)
        binding.btnKeyF.setOnClickListener(this)
        binding.btnKeyG.setOnClickListener(this)
        binding.btnKeyH.setOnClickListener(this)
        binding.btnKeyJ.setOnClickListener(this)
        binding.btnKeyK.setOnClickListener(this)
        binding.btnKeyL.setOnClickListener(this)
        binding.btnKeySemicolon.setOnClickListener(this)
        binding.btnKeyQuote.setOnClickListener(this)
        binding.btnKeyEnter.setOnClickListener(this)
        binding.btnKeyEnterRe.setOnClickListener(this)
        binding.btnKeyShift.setOnClickListener(this)
        binding.btnKeyShiftRe.setOnClickListener(this)
        binding.btnKeyZ.setOnClickListener(this)
        binding.btnKeyX.setOnClickListener(this)
        binding.btnKeyC.setOnClickListener(this)
        binding.btnKeyV.setOnClickListener(this)
        binding.btnKeyB.setOnClickListener(this)
        binding.btnKeyN.setOnClickListener(this)
        binding.btnKeyM.setOnClickListener(this)
        binding.btnKeyComma.setOnClickListener(this)
        binding.btnKeyDot.setOnClickListener(this)
        binding.btnKeyDotRe.setOnClickListener(this)
        binding.btnKeyUp.setOnClickListener(this)
        binding.btnKeyCtrl.setOnClickListener(this)
        binding.btnKeyCtrlRe.setOnClickListener(this)
        binding.btnKeyAlt.setOnClickListener(this)
        binding.btnKeyAltRe.setOnClickListener(this)
        binding.btnKeySpace.setOnClickListener(this)
        binding.btnKeyLeft.setOnClickListener(this)
        binding.btnKeyDown.setOnClickListener(this)
        binding.btnKeyRight.setOnClickListener(this)

        // The two pad buttons send no key code, so keyCode stays 0 for them.
        binding.btnEditArrowPad.setOnClickListener(this)
        binding.btnEditLetterPad.setOnClickListener(this)
    }

    /**
     * Builds a KeyInfo whose width is maxHeight and whose height is minWidth, centred on the point
     * (187, 333). A keyboard key gets 30 by 30 at left 172, top 318. A mouse or wheel button gets
     * 40 by 40 at left 167, top 313. A pad gets 90 by 90 at left 142, top 288.
     */
    override fun onClick(v: View?) {
        // The key code is found by matching the button's displayed label, so a label that differs
        // from the table's string yields code 0.
        val text = if (v is TextView) v.text?.toString() else null
        // These defaults apply to both key branches, and only the mouse, wheel and pad branches
        // override them.
        var keyName = ""
        var keyCode = 0
        var minWidth = 30
        var minHeight = 60
        var maxHeight = 30
        var leftWith = 60
        when (v?.id) {
            R.id.btn_key_0, R.id.btn_key_1, R.id.btn_key_2, R.id.btn_key_3, R.id.btn_key_4, R.id.btn_key_5, R.id.btn_key_6, R.id.btn_key_7, R.id.btn_key_8, R.id.btn_key_9,
            R.id.btn_key_f1, R.id.btn_key_f2, R.id.btn_key_f3, R.id.btn_key_f4, R.id.btn_key_f5, R.id.btn_key_f6, R.id.btn_key_f7, R.id.btn_key_f8, R.id.btn_key_f9, R.id.btn_key_f10, R.id.btn_key_f11, R.id.btn_key_f12,
            R.id.btn_key_q, R.id.btn_key_w, R.id.btn_key_e, R.id.btn_key_r, R.id.btn_key_t, R.id.btn_key_y, R.id.btn_key_u, R.id.btn_key_i, R.id.btn_key_o, R.id.btn_key_p, R.id.btn_key_a, R.id.btn_key_s, R.id.btn_key_d, R.id.btn_key_f, R.id.btn_key_g, R.id.btn_key_h, R.id.btn_key_j, R.id.btn_key_k, R.id.btn_key_l, R.id.btn_key_z, R.id.btn_key_x, R.id.btn_key_c, R.id.btn_key_v, R.id.btn_key_b, R.id.btn_key_n, R.id.btn_key_m,
            R.id.btn_key_esc, R.id.btn_key_ins, R.id.btn_key_del, R.id.btn_key_pg_up, R.id.btn_key_pg_dn, R.id.btn_key_home, R.id.btn_key_end, R.id.btn_key_tab, R.id.btn_key_capital, R.id.btn_key_shift, R.id.btn_key_shift_re, R.id.btn_key_ctrl, R.id.btn_key_ctrl_re, R.id.btn_key_alt, R.id.btn_key_alt_re, R.id.btn_key_enter,
            R.id.btn_key_back_quote, R.id.btn_key_reduce, R.id.btn_key_equal, R.id.btn_key_bias, R.id.btn_key_bracket_left, R.id.btn_key_bracket_right, R.id.btn_key_bias_reverse, R.id.btn_key_semicolon, R.id.btn_key_quote, R.id.btn_key_comma, R.id.btn_key_dot, R.id.btn_key_space, R.id.btn_key_back, R.id.btn_key_up, R.id.btn_key_left, R.id.btn_key_down, R.id.btn_key_right -> {
                // Looked up by label in the keyboard table and given the shared type "kb-round".
                keyCode = findKeyCode(KeyNames.keyboardCodes(), text)
                keyName = "kb-round"
            }

            R.id.btn_key_0_re, R.id.btn_key_1_re, R.id.btn_key_2_re, R.id.btn_key_3_re, R.id.btn_key_4_re, R.id.btn_key_5_re, R.id.btn_key_6_re, R.id.btn_key_7_re, R.id.btn_key_8_re, R.id.btn_key_9_re, R.id.btn_key_bias_re, R.id.btn_key_mul, R.id.btn_key_add, R.id.btn_key_enter_re, R.id.btn_key_reduce_re, R.id.btn_key_dot_re -> {
                // Same labels as some keyboard keys, but looked up in the numpad table, so a
                // digit's "Re" button gets a different code from the plain digit.
                keyCode = findKeyCode(KeyNames.numpadCodes(), text)
                keyName = "kb-round"
            }

            // Mouse buttons take their op code straight from HMInputOpData, and their label text
            // is still passed on as KeyInfo.text.
            R.id.btn_edit_mouse_left -> {
                keyCode = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseButtonLeft.value
                keyName = "kb-mouse-lt"
                minWidth = 40
                maxHeight = 40
            }

            R.id.btn_edit_mouse_right -> {
                keyCode = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseButtonRight.value
                keyName = "kb-mouse-rt"
                minWidth = 40
                maxHeight = 40
            }

            R.id.btn_edit_mouse_middle -> {
                keyCode = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseButtonMiddle.value
                keyName = "kb-mouse-md"
                minWidth = 40
                maxHeight = 40
            }

            R.id.btn_edit_pulley_up -> {
                keyCode = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseWheel.value
                keyName = "kb-mouse-up"
                minWidth = 40
                maxHeight = 40
            }

            R.id.btn_edit_pulley_down -> {
                // Wheel up and wheel down share the same wheel op code, and only the type name
                // ("kb-mouse-up" or "kb-mouse-down") tells them apart.
                keyCode = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseWheel.value
                keyName = "kb-mouse-down"
                minWidth = 40
                maxHeight = 40
            }

            // Both pad branches set only a type name and a larger size, so inputOp is sent as 0.
            R.id.btn_edit_arrow_pad -> {
                keyName = "kb-rock-arrow"
                minWidth = 90
                minHeight = 70
                maxHeight = 90
                leftWith = 80
            }

            R.id.btn_edit_letter_pad -> {
                keyName = "kb-rock-letter"
                minWidth = 90
                minHeight = 70
                maxHeight = 90
                leftWith = 80
            }
        }
        // New keys are placed centred on a fixed default position
        listener?.onAddKey(
            KeyInfo(
                type = keyName, text = text, inputOp = keyCode,
                left = 187 - maxHeight / 2, top = 333 - minWidth / 2, width = maxHeight, height = minWidth
            )
        )
    }

    /**
     * Does a linear scan of the table and returns the key of the first entry whose value equals
     * text. If text is null or no value matches, it returns 0.
     */
    private fun findKeyCode(codes: HashMap<Int, String>, text: String?): Int {
        var keyCode = 0
        text?.let { keyName ->
            codes.entries.forEach {
                if (it.value == keyName) {
                    keyCode = it.key
                    // This non-local return leaves findKeyCode directly from inside the forEach
                    // lambda, which works because forEach is inline.
                    return keyCode
                }
            }
        }
        return keyCode
    }

    fun getListener(): GamepadKeyListener? = listener

    /**
     * Pass null to stop key taps from being reported.
     */
    fun setListener(listener: GamepadKeyListener?) {
        this.listener = listener
    }
}
