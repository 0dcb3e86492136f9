package com.sydalix.hm_cloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.ViewContainerItemKeyBinding
import com.sydalix.hm_cloud.databinding.ViewContainerKeyBinding
import com.sydalix.hm_cloud.model.KeyInfo

/**
 * A container key on the controller (view_container_key): its arrow shows or hides its parts, the
 * first half left of it and the rest right (view_container_item_key). A part plays as its own key
 * while touched.
 */
@SuppressLint("ClickableViewAccessibility")
class ContainerKeyView(context: Context, keyInfo: KeyInfo, controller: GameController) : FrameLayout(context) {
    private val binding: ViewContainerKeyBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_container_key, this, true)

    init {
        val parts = keyInfo.composeArr.orEmpty()
        parts.forEachIndexed { i, part ->
            val side = if (i < (parts.size + 1) / 2) binding.firstContainer else binding.secondContainer
            val item: ViewContainerItemKeyBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_container_item_key, side, true)
            item.name.text = part.text
            item.root.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> controller.keyEventListener?.onButtonPress(part, true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> controller.keyEventListener?.onButtonPress(part, false)
                }
                true
            }
        }
        showParts(false)
        binding.imageView.setOnClickListener { showParts(binding.firstContainer.visibility != View.VISIBLE) }
    }

    private fun showParts(show: Boolean) {
        binding.firstContainer.visibility = if (show) View.VISIBLE else View.GONE
        binding.secondContainer.visibility = if (show) View.VISIBLE else View.GONE
    }
}
