package com.sydalix.hm_cloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.ViewLoadingBinding

/**
 * The game screen's loading cover: shows the view_loading layout.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val dataBinding: ViewLoadingBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_loading, this, true)
}
