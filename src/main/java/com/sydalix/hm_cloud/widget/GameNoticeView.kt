/*
 * Compound view that inflates the game notice layout into itself through data binding and shows a
 * GameNotice's title and description.
 */
package com.sydalix.hm_cloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.ViewGameNoticeBinding
import com.sydalix.hm_cloud.model.GameNotice

class GameNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Attaching to this view makes the inflated layout its child; the binding is kept for later
     * updates.
     */
    private val dataBinding = DataBindingUtil.inflate<ViewGameNoticeBinding>(LayoutInflater.from(context), R.layout.view_game_notice, this, true)

    /**
     * Can be called repeatedly; each call overwrites both texts.
     */
    fun setNoticeData (gameNotice: GameNotice) {
        dataBinding.tvTitle.text = gameNotice.title
        dataBinding.tvSubtitle.text = gameNotice.des
    }
}
