/*
 * Edit panel that slides down from above when attached, shows the selected key's zoom, opacity,
 * click mode and text, and writes button changes straight into that KeyInfo object. setKeyInfo
 * picks which controls are visible from the key's type string. The click listeners step values and
 * report each change to the ControllerEditCallback, and the text watcher pushes typed text into
 * the key. With no key set, the value buttons fall to ToastUtils.r instead. show, hide, slideIn
 * and slideOut only animate the root's translationY, so the collapse and hide offsets are separate
 * and the caller must call them in a sensible order.
 */
package com.sydalix.sagame.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ToastUtils
import com.sydalix.sagame.R
import com.sydalix.sagame.bean.KeyInfo
import q5.EditMode
import q5.ModeManager
import r5.ControllerEditBinding
import v5.ControllerEditCallback
import w5.AnimationListenerAdapter
import w5.SimpleTextWatcher

class ControllerEditLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the panel's views are added as children of this layout
     * at construction.
     */
    private val binding: ControllerEditBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_controller_edit, this, true
    )

    /**
     * Stays null until setCallback; every callback call uses ?., so presses before then only
     * update the panel itself.
     */
    private var callback: ControllerEditCallback? = null

    /**
     * The key being edited; listeners change this same object directly, and null means no key is
     * selected.
     */
    private var keyInfo: KeyInfo? = null

    init {
        setupListeners()
        // Starts invisible so the panel is not seen in place before show() slides it down from
        // above.
        visibility = INVISIBLE
    }

    fun setCallback(callback: ControllerEditCallback) {
        this.callback = callback
    }

    /**
     * Loading the text into etKeyText also fires the text watcher, which writes the same text back
     * into the key and calls onTextChanged.
     */
    fun setKeyInfo(keyInfo: KeyInfo?) {
        this.keyInfo = keyInfo
        if (keyInfo != null) {
            binding.tvZoom.text = String.format("%s", "${keyInfo.zoom}%")
            binding.tvOpacity.text = String.format("%s", "${keyInfo.opacity}%")
            // click 0 selects the default button; any other value, not only 1, selects the
            // alternate one.
            binding.btnClickDefault.isSelected = keyInfo.click == 0
            binding.btnClickAlternate.isSelected = keyInfo.click != 0

            val text = keyInfo.text
            if (text != null) {
                binding.etKeyText.setText(text)
                // Puts the cursor after the loaded text.
                binding.etKeyText.setSelection(text.length)
            } else {
                // Cleared while the reference is unset, so the key's own text stays null.
                this.keyInfo = null
                binding.etKeyText.setText("")
                this.keyInfo = keyInfo
            }

            // Visibility follows the type string: kb-round shows both the text field and the
            // click-mode buttons, kb-combination shows text and the copy button, kb-mouse-up shows
            // only the click mode, and an unlisted type hides all three groups.
            var showText =
                keyInfo.type == "kb-round" || keyInfo.type == "xbox-square" || keyInfo.type == "xbox-round-medium" || keyInfo.type == "xbox-round-small"
            showText =
                showText || keyInfo.type == "kb-combination" || keyInfo.type == "xbox-combination" || keyInfo.type == "kb-roulette" || keyInfo.type == "xbox-roulette"
            var showKeyMode =
                keyInfo.type == "kb-mouse-lt" || keyInfo.type == "kb-mouse-rt" || keyInfo.type == "kb-mouse-up" || keyInfo.type == "kb-mouse-down"
            showKeyMode =
                showKeyMode || keyInfo.type == "kb-mouse-md" || keyInfo.type == "kb-round"
            val showAdd =
                keyInfo.type == "kb-combination" || keyInfo.type == "xbox-combination" || keyInfo.type == "kb-roulette" || keyInfo.type == "xbox-roulette"
            binding.btnClickDefault.visibility = if (showKeyMode) VISIBLE else GONE
            binding.btnClickAlternate.visibility = if (showKeyMode) VISIBLE else GONE
            binding.tvClickMode.visibility = if (showKeyMode) VISIBLE else GONE
            binding.tvKeyText.visibility = if (showText) VISIBLE else GONE
            binding.etKeyText.visibility = if (showText) VISIBLE else GONE
            binding.btnCopyKey.visibility = if (showAdd) VISIBLE else GONE
        } else {
            // With no key the labels read 0% and the default click mode; keyInfo is already null
            // here, so clearing etKeyText changes no key, though the watcher still calls
            // onTextChanged.
            binding.tvZoom.text = String.format("%s", "0%")
            binding.tvOpacity.text = String.format("%s", "0%")
            binding.btnClickDefault.isSelected = true
            binding.btnClickAlternate.isSelected = false
            binding.etKeyText.setText("")

            binding.btnClickDefault.visibility = GONE
            binding.btnClickAlternate.visibility = GONE
            binding.tvClickMode.visibility = GONE
            binding.tvKeyText.visibility = GONE
            binding.etKeyText.visibility = GONE
            binding.btnCopyKey.visibility = GONE
        }
    }

    fun show() {
        // Switches ModeManager to EditMode.Edit before the animation begins.
        ModeManager.setMode(EditMode.Edit)
        val animator =
            ObjectAnimator.ofFloat(binding.root, "translationY", -binding.root.height.toFloat(), 0f)
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()
        animator.addListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                visibility = VISIBLE
            }
        })
        animator.start()
    }

    // Slides the panel back down after it was collapsed by slideOut()
    fun slideIn() {
        val animator =
            ObjectAnimator.ofFloat(binding.root, "translationY", -binding.layoutCollapsible.height.toFloat(), 0f)
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Deferred with post so show() reads the root height after layout; before measuring the
        // height is 0 and the slide would cover no distance.
        post {
            show()
        }
    }

    // Moves the panel up by the height of its collapsible part
    fun slideOut() {
        val animator =
            ObjectAnimator.ofFloat(binding.root, "translationY", 0f, -binding.layoutCollapsible.height.toFloat())
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()
        animator.start()
    }

    fun hide(adapter: AnimationListenerAdapter) {
        val animator =
            ObjectAnimator.ofFloat(binding.root, "translationY", 0f, -binding.root.height.toFloat())
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()
        animator.addListener(adapter)
        animator.start()
    }

    fun setupListeners() {
        binding.btnRemoveAll.setOnClickListener {
            callback?.onRemoveAll()
        }

        binding.btnMoveKey.setOnClickListener { callback?.onMoveKey() }
        binding.btnAddKey.setOnClickListener { callback?.onAddKey() }
        binding.btnSave.setOnClickListener { callback?.onSave() }
        binding.btnUndo.setOnClickListener { callback?.onUndo() }
        binding.btnConfirm.setOnClickListener { callback?.onConfirm() }

        // Steps in tens while below 100: from 90 one press gives 100 and further presses do
        // nothing; the label shows the zoom read back from the key after changeZoom.
        binding.btnZoomIn.setOnClickListener {
            keyInfo?.let {
                if (it.zoom < 100) {
                    val newValue = it.zoom + 10
                    it.changeZoom(newValue)
                    binding.tvZoom.text = String.format("%s", "${it.zoom}%")
                    callback?.onZoomIncrease()
                }
            } ?: ToastUtils.r(R.string.unselect_key)
        }

        binding.btnZoomOut.setOnClickListener {
            keyInfo?.let {
                // Lower limit 40: from 50 one press gives 40, after which the check fails.
                if (it.zoom > 40) {
                    val newValue = it.zoom - 10
                    it.changeZoom(newValue)
                    binding.tvZoom.text = String.format("%s", "${it.zoom}%")
                    callback?.onZoomDecrease()
                }
            } ?: ToastUtils.r(R.string.unselect_key)
        }

        binding.btnOpacityUp.setOnClickListener {
            keyInfo?.let {
                if (it.opacity < 100) {
                    val newValue = it.opacity + 10
                    it.changeOpacity(newValue)
                    binding.tvOpacity.text = String.format("%s", "${it.opacity}%")
                    callback?.onOpacityIncrease()
                }
            } ?: ToastUtils.r(R.string.unselect_key)
        }

        binding.btnOpacityDown.setOnClickListener {
            keyInfo?.let {
                // Lower limit 10: from 20 one press gives 10, and opacity does not step below that
                // here.
                if (it.opacity > 10) {
                    val newValue = it.opacity - 10
                    it.changeOpacity(newValue)
                    binding.tvOpacity.text = String.format("%s", "${it.opacity}%")
                    callback?.onOpacityDecrease()
                }
            } ?: ToastUtils.r(R.string.unselect_key)
        }

        // Setting click calls no callback method, unlike the zoom and opacity steps.
        binding.btnClickDefault.setOnClickListener {
            keyInfo?.let {
                it.click = 0
                binding.btnClickDefault.isSelected = true
                binding.btnClickAlternate.isSelected = false
            } ?: ToastUtils.r(R.string.unselect_key)
        }

        binding.btnClickAlternate.setOnClickListener {
            keyInfo?.let {
                it.click = 1
                binding.btnClickDefault.isSelected = false
                binding.btnClickAlternate.isSelected = true
            } ?: ToastUtils.r(R.string.unselect_key)
        }

        binding.btnDeleteKey.setOnClickListener {
            keyInfo?.let {
                // Clears the panel before notifying, so onDeleteKey runs with no key set here.
                setKeyInfo(null)
                callback?.onDeleteKey()
            } ?: ToastUtils.r(R.string.unselect_key)
        }

        binding.btnCollapse.setOnClickListener {
            // The collapse button's selected state records whether the panel is collapsed: a press
            // flips it, sliding out when it becomes selected and back in when it clears.
            val selected = !binding.btnCollapse.isSelected
            binding.btnCollapse.isSelected = selected
            if (selected) {
                slideOut()
            } else {
                slideIn()
            }
        }

        binding.etKeyText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Runs for every edit, including the setText calls in setKeyInfo; with no key only
                // onTextChanged fires.
                keyInfo?.changeText(s?.toString())
                callback?.onTextChanged()
            }
        })

        binding.btnCopyKey.setOnClickListener {
            // Unlike the other key buttons, a press with no key selected does nothing.
            keyInfo?.let {
                callback?.onCopyKey(it)
            }
        }

        // Initial states match what setKeyInfo(null) shows: default click mode selected and the
        // panel expanded.
        binding.btnClickDefault.isSelected = true
        binding.btnClickAlternate.isSelected = false
        binding.btnCollapse.isSelected = false
    }
}
