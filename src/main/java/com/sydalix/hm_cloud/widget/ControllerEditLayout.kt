package com.sydalix.hm_cloud.widget

import android.animation.ObjectAnimator
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.sydalix.hm_cloud.AddCombineKeyAnimatorListener
import com.sydalix.hm_cloud.AddCombineKeyListener
import com.sydalix.hm_cloud.AddContainerKeyAnimatorListener
import com.sydalix.hm_cloud.AddContainerKeyListener
import com.sydalix.hm_cloud.AddKeyboardConfigObserver
import com.sydalix.hm_cloud.AddRouletteKeyAnimatorListener
import com.sydalix.hm_cloud.AddRouletteKeyListener
import com.sydalix.hm_cloud.AtGameActivity
import com.sydalix.hm_cloud.AtGameCombineKeyEditListener
import com.sydalix.hm_cloud.GameActivity
import com.sydalix.hm_cloud.GameCombineKeyEditListener
import com.sydalix.hm_cloud.GameManagerUpdateKeyboardConfigObserver
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.AnimatorListenerImp
import com.sydalix.hm_cloud.databinding.DialogEditControllerNameBinding
import com.sydalix.hm_cloud.databinding.ViewControllerEditBinding
import com.sydalix.hm_cloud.databinding.ViewKeyEditBinding
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.model.ControllerConfigEvent
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.sagame.ui.widget.AddGamepadKey
import com.sydalix.sagame.ui.widget.AddKeyboardKey
import listener.GamepadKeyListener
import org.greenrobot.eventbus.EventBus
import q5.EditMode
import q5.ModeManager

/**
 * The controller edit panel over a play screen (view_controller_edit). The config's keys go into
 * edit mode: a drag moves a key, a tap edits it (view_key_edit), and from there the parts of a
 * combine, container or roulette key are edited in its editor once the panel slid away. The panel
 * adds keys from the gamepad or keyboard panel, opens the editors of new combine, container and
 * roulette keys, renames the config and saves it at the backend (keyboard/update). The game's default
 * config is not the player's: its edit is made on a copy, saved as a new config of the player's
 * (keyboard/create), and the default keeps its name, keys and state.
 */
class ControllerEditLayout(private val activity: AppCompatActivity, private val given: ControllerInfo) : FrameLayout(activity) {
    /** The config being edited: the given one, or the copy (with its own keys) of the game's default. */
    val config = if (given.official) given.copy(keyboard = given.keyboard.map { it.copy() }, official = false, use = 0) else given
    private val binding: ViewControllerEditBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_controller_edit, this, true)
    private val controller: GameController = activity.findViewById(R.id.game_controller)
    private var addKeyPanel: View? = null

    init {
        ModeManager.setMode(EditMode.Edit)
        controller.setControllerInfo(config)
        controller.onEditKey = { editKey(it) }
        binding.addKeyButton.setOnClickListener { showAddKey() }
        binding.addCombineKeyButton.setOnClickListener { hide(editorOpener("combination", null)) }
        binding.addContainerKeyButton.setOnClickListener { hide(editorOpener("container", null)) }
        binding.addRouletteKeyButton.setOnClickListener { hide(editorOpener("roulette", null)) }
        binding.editFoldButton.setOnClickListener {
            binding.board.visibility = if (binding.board.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.editButton.setOnClickListener { rename() }
        binding.saveEditButton.setOnClickListener {
            if (given.official) {
                GameRepository.createKeyboard(config, AddKeyboardConfigObserver(config))
            } else {
                GameRepository.updateKeyboard(config, GameManagerUpdateKeyboardConfigObserver(config))
            }
            EventBus.getDefault().post(ControllerConfigEvent(config))
            close()
        }
        binding.exitEditButton.setOnClickListener { close() }
    }

    /** Back from a key's editor. */
    fun show() {
        translationY = 0f
        controller.setControllerInfo(config)
    }

    /** Slides the panel up, then the listener opens what comes next. */
    private fun hide(listener: AnimatorListenerImp) {
        ObjectAnimator.ofFloat(this, "translationY", 0f, -height.toFloat()).apply {
            duration = 500
            addListener(listener)
            start()
        }
    }

    /** The editor of a combine, container or roulette key: a new one of the kind, or the key tapped. */
    private fun editorOpener(kind: String, key: KeyInfo?): AnimatorListenerImp = when (activity) {
        is AtGameActivity -> when {
            key != null -> AtGameCombineKeyEditListener(key, activity)
            kind == "combination" -> AddCombineKeyAnimatorListener(activity)
            kind == "container" -> AddContainerKeyAnimatorListener(activity)
            else -> AddRouletteKeyAnimatorListener(activity)
        }
        else -> when {
            key != null -> GameCombineKeyEditListener(key, activity as GameActivity)
            kind == "combination" -> AddCombineKeyListener(activity as GameActivity)
            kind == "container" -> AddContainerKeyListener(activity as GameActivity)
            else -> AddRouletteKeyListener(activity as GameActivity)
        }
    }

    /** The add panel of the config's kind; a key picked there goes on the controller. */
    private fun showAddKey() {
        addKeyPanel?.let {
            if (it is AddGamepadKey) it.show() else (it as AddKeyboardKey).show()
            return
        }
        val picked = object : GamepadKeyListener {
            override fun onAddKey(keyInfo: KeyInfo) {
                config.keyboard = config.keyboard + keyInfo
                controller.setControllerInfo(config)
            }
        }
        val panel = if (config.type == 1) AddGamepadKey(context).also { it.listener = picked }
        else AddKeyboardKey(context).also { it.setListener(picked) }
        addKeyPanel = panel
        addView(panel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
    }

    private fun editKey(key: KeyInfo) {
        val edit: ViewKeyEditBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_key_edit, this, false)
        addView(edit.root)
        // The parts of a combine, container or roulette key are edited in its own editor.
        val composed = key.type.endsWith("-combination") || key.type.endsWith("-container") || key.type.endsWith("-roulette")
        edit.btnEdit.visibility = if (composed) View.VISIBLE else View.GONE
        edit.btnEdit.setOnClickListener {
            removeView(edit.root)
            hide(editorOpener("", key))
        }
        fun showSize() {
            edit.tvKeySize.text = "${key.width}x${key.height}"
        }
        showSize()
        edit.etKeyName.setText(key.text)
        edit.btnClick.isSelected = key.click != 0
        edit.btnPress.isSelected = key.click == 0
        edit.btnAddKeySize.setOnClickListener {
            key.width += SIZE_STEP
            key.height += SIZE_STEP
            showSize()
        }
        edit.btnReduceKeySize.setOnClickListener {
            if (key.width > SIZE_STEP && key.height > SIZE_STEP) {
                key.width -= SIZE_STEP
                key.height -= SIZE_STEP
                showSize()
            }
        }
        // click 1 toggles the key with each tap, 0 holds it while touched
        edit.btnClick.setOnClickListener { key.click = 1; edit.btnClick.isSelected = true; edit.btnPress.isSelected = false }
        edit.btnPress.setOnClickListener { key.click = 0; edit.btnPress.isSelected = true; edit.btnClick.isSelected = false }
        edit.btnDeleteKey.setOnClickListener {
            config.keyboard = config.keyboard.filter { it !== key }
            removeView(edit.root)
            controller.setControllerInfo(config)
        }
        edit.btnSaveEdit.setOnClickListener {
            key.text = edit.etKeyName.text.toString()
            removeView(edit.root)
            controller.setControllerInfo(config)
        }
        edit.btnExitEdit.setOnClickListener { removeView(edit.root) }
    }

    /** dialog_edit_controller_name: the config's new name, saved with the config. */
    private fun rename() {
        val dialog = Dialog(context)
        val name = DialogEditControllerNameBinding.inflate(LayoutInflater.from(context))
        name.etName.setText(config.name)
        name.btnClose.setOnClickListener { dialog.dismiss() }
        name.btnSave.setOnClickListener {
            config.name = name.etName.text.toString()
            dialog.dismiss()
        }
        dialog.setContentView(name.root)
        dialog.show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (current === this) current = null
    }

    private fun close() {
        ModeManager.setMode(EditMode.Normal)
        controller.onEditKey = null
        controller.setControllerInfo(config)
        (parent as? ViewGroup)?.removeView(this)
        if (current === this) current = null
    }

    companion object {
        private const val SIZE_STEP = 10

        /** The panel on screen, whose config the key editors edit. */
        var current: ControllerEditLayout? = null

        fun open(activity: AppCompatActivity, config: ControllerInfo) {
            current?.close()
            current = ControllerEditLayout(activity, config).also {
                activity.findViewById<ViewGroup>(android.R.id.content).addView(it)
            }
        }
    }
}
