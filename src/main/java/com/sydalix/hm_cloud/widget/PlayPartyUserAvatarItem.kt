package com.sydalix.hm_cloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.sydalix.hm_cloud.databinding.ItemPlayPartyUserBinding

/**
 * One player's seat in the party bar: the item_play_party_user layout.
 */
class PlayPartyUserAvatarItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ItemPlayPartyUserBinding =
        ItemPlayPartyUserBinding.inflate(LayoutInflater.from(context), this, true)
}
