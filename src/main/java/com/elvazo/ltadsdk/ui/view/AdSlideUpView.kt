package com.elvazo.ltadsdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** "Slide up to open": the hint above the area the slide gesture is read on. */
class AdSlideUpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    private var needText = true

    init {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
    }

    fun setNeedText(needText: Boolean) {
        this.needText = needText
        if (!needText) text = ""
    }

    fun setData(isDownloadApk: Boolean) {
        if (needText) text = if (isDownloadApk) "向上滑动 下载应用" else "向上滑动 查看详情"
    }
}
