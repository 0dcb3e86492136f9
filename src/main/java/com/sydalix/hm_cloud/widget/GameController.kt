package com.sydalix.hm_cloud.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.OnKeyEventListener
import com.sydalix.hm_cloud.callback.OnRockerOperationListener
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.sagame.ui.widget.KeyView
import q5.EditMode
import q5.ModeManager
import w5.PositionListener

/**
 * The layer of the game screen that holds the virtual gamepad and keyboard keys.
 */
class GameController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var keyEventListener: OnKeyEventListener? = null
    var rockerListener: OnRockerOperationListener? = null

    /** In edit mode: told the key the player tapped. */
    var onEditKey: ((KeyInfo) -> Unit)? = null

    /** While a key's parts are edited: takes the key tapped as a part instead. */
    var addPart: ((KeyInfo) -> Unit)? = null

    /**
     * Lays out the keys of a controller config: while playing, a rocker for each rocker or d-pad and
     * the container and roulette views of those keys; a key for the rest.
     */
    fun setControllerInfo(info: ControllerInfo) {
        removeAllViews()
        // In edit mode every key is a KeyView, which moves and is tapped to edit.
        val playing = ModeManager.mode() == EditMode.Normal
        for (keyInfo in info.keyboard) {
            val view = if (playing && (keyInfo.type.contains("-rock") || keyInfo.type == "xbox-cross")) {
                RockerView(context).also {
                    it.setBackgroundBitmap(ContextCompat.getDrawable(context, R.drawable.img_rocker_cross_default))
                    it.onShakeListener = CrossRockerShakeListener(it, this, keyInfo)
                }
            } else if (playing && keyInfo.type == "kb-container") {
                ContainerKeyView(context, keyInfo, this)
            } else if (playing && keyInfo.type.endsWith("-roulette")) {
                RouletteKeyView(context, keyInfo, this)
            } else {
                KeyView(context).also {
                    it.setKeyInfo(keyInfo)
                    it.onKeyTouchListener = KeyButtonTouchListener(keyInfo, it, this)
                    it.setOnClickListener { addPart?.invoke(keyInfo) ?: onEditKey?.invoke(keyInfo) }
                    // A key dragged in edit mode keeps its new place in the config.
                    it.positionListener = object : PositionListener {
                        override fun onPositionChanged(x: Int, y: Int) {
                            keyInfo.left = it.x.toInt()
                            keyInfo.top = it.y.toInt()
                        }
                    }
                }
            }
            addView(view, LayoutParams(keyInfo.width, keyInfo.height).apply {
                leftMargin = keyInfo.left
                topMargin = keyInfo.top
            })
        }
    }
}
