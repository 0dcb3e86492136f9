package com.sydalix.hm_cloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalix.hm_cloud.DeleteKeyboardConfigObserver
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.GameManagerUseKeyboardDataObserver
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.adapter.ItemViewHolder
import com.sydalix.hm_cloud.databinding.ViewKeyboardListBinding
import com.sydalix.hm_cloud.http.repository.GameRepository
import com.sydalix.hm_cloud.model.ControllerInfo
import java.lang.ref.WeakReference

/**
 * The player's controller configs of the game, gamepad and keyboard: the one in use, and the
 * buttons to use, edit or delete one. The config observers refresh the view on screen after the
 * backend answered.
 */
class KeyboardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val dataBinding: ViewKeyboardListBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_keyboard_list, this, true)
    private val gamepadAdapter = ConfigAdapter()
    private val keyboardAdapter = ConfigAdapter()

    init {
        dataBinding.keyboardList.layoutManager = LinearLayoutManager(context)
        dataBinding.keyboardList.adapter = gamepadAdapter
        dataBinding.mouseList.layoutManager = LinearLayoutManager(context)
        dataBinding.mouseList.adapter = keyboardAdapter
        gamepadAdapter.show(GameManager.gamepadList)
        keyboardAdapter.show(GameManager.keyboardList)
        shown = WeakReference(this)
        dataBinding.iconView.setOnClickListener { (parent as? ViewGroup)?.removeView(this) }
    }

    private inner class ConfigAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        private var configs: List<ControllerInfo> = emptyList()

        fun show(list: List<ControllerInfo>) {
            configs = list.toList()
            notifyDataSetChanged()
        }

        override fun getItemCount() = configs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_keyboard, parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val config = configs[position]
            holder.emptyLayout.visibility = View.GONE
            holder.nameText.text = config.name
            holder.useButton.text = if (config.use == 1) "使用中" else "使用"
            // The game's default config can be used but not deleted.
            holder.deleteButton.visibility = if (config.official) View.GONE else View.VISIBLE
            holder.useButton.setOnClickListener {
                if (config.use != 1) {
                    val used = config.copy(use = 1)
                    GameRepository.updateKeyboard(used, GameManagerUseKeyboardDataObserver(false, used))
                }
            }
            // The edit panel opens over the play screen with the config's keys.
            holder.editButton.setOnClickListener {
                (parent as? ViewGroup)?.removeView(this@KeyboardListView)
                ControllerEditLayout.open(context as AppCompatActivity, config)
            }
            holder.deleteButton.setOnClickListener {
                GameRepository.deleteKeyboard(config.id, DeleteKeyboardConfigObserver(config))
            }
        }
    }

    companion object {
        private var shown: WeakReference<KeyboardListView>? = null

        /** The gamepad configs after a change at the backend (action: what changed). */
        @JvmStatic
        fun updateGamePad(list: List<ControllerInfo>, action: String) {
            shown?.get()?.gamepadAdapter?.show(list)
        }

        @JvmStatic
        fun updateKeyboard(list: List<ControllerInfo>, action: String) {
            shown?.get()?.keyboardAdapter?.show(list)
        }
    }
}
