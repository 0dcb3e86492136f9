package com.sydalix.hm_cloud

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.model.ControllerConfigEvent
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.widget.ControllerEditLayout
import com.sydalix.hm_cloud.widget.EditKeyView
import com.sydalix.hm_cloud.widget.GameController
import org.greenrobot.eventbus.EventBus

/**
 * The editor of a combine, container or roulette key over a play screen. It lists the key's parts,
 * a key tapped on the controller meanwhile becomes a part, a part goes with its delete button, and
 * saving puts the key into the controller config being edited (else the one in use) and updates
 * that config at the backend (keyboard/update). Without a key it makes a new one of the kind,
 * "xbox-" on a gamepad config and "kb-" on a keyboard one.
 */
object KeyEditLayout {
    fun show(root: ViewGroup, layout: Int, kind: String, keyInfo: KeyInfo?) {
        val config = ControllerEditLayout.current?.config
            ?: (GameManager.gamepadList + GameManager.keyboardList).firstOrNull { it.use == 1 } ?: return
        // A new key goes to the middle of the add panels' drop point (187, 333).
        val key = keyInfo ?: KeyInfo(
            type = (if (config.type == 1) "xbox-" else "kb-") + kind, composeArr = mutableListOf(),
            left = 157, top = 303, width = 60, height = 60
        )
        val parts = key.composeArr?.toMutableList() ?: mutableListOf()
        val editor = LayoutInflater.from(root.context).inflate(layout, root, false)
        root.addView(editor)
        val keyLayout = editor.findViewById<ViewGroup>(R.id.layout_key)
        fun showParts() {
            keyLayout.removeAllViews()
            for (part in parts) {
                keyLayout.addView(EditKeyView(root.context).also {
                    it.data = part
                    it.findViewById<View>(R.id.iv_delete).setOnClickListener {
                        parts.remove(part)
                        showParts()
                    }
                })
            }
        }
        showParts()
        // A key tapped on the controller in edit mode meanwhile becomes a part.
        val controller = root.findViewById<GameController>(R.id.game_controller)
        controller.addPart = { part ->
            parts.add(KeyInfo(type = part.type, text = part.text, inputOp = part.inputOp))
            showParts()
        }
        fun close() {
            root.removeView(editor)
            controller.addPart = null
            ControllerEditLayout.current?.show()
        }
        editor.findViewById<View>(R.id.iv_back).setOnClickListener { close() }
        editor.findViewById<View>(R.id.btn_save_edit).setOnClickListener {
            key.composeArr = parts
            if (config.keyboard.none { it === key }) {
                config.keyboard = config.keyboard + key
            }
            GameRepository.updateKeyboard(config, GameManagerUpdateKeyboardConfigObserver(config))
            EventBus.getDefault().post(ControllerConfigEvent(config))
            close()
        }
    }
}
