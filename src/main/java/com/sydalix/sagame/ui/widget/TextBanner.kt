/*
 * A text ticker that cycles through an array of strings. setData stores the array, installs a
 * styled view factory on its first call and shows the current entry. startAutoScroll posts a
 * runnable that, after three seconds, shows the next entry and reschedules itself, so rotation
 * runs until stopAutoScroll removes it. As a lifecycle observer it starts on resume and stops on
 * pause. Colour, size and gravity are read from attributes at construction, before any view is
 * created.
 */
package com.sydalix.sagame.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextSwitcher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.sydalix.sagame.R

class TextBanner(context: Context, attrs: AttributeSet?) : TextSwitcher(context, attrs), LifecycleEventObserver {

    /**
     * One shared instance, so removeCallbacks can find and cancel whatever is queued.
     */
    private val rotateRunnable = Runnable(::showNextText)
    private var data: Array<CharSequence>? = null
    /**
     * Never reset or wrapped; reads take it modulo the array size, so index 5 with 3 entries shows
     * entry 2.
     */
    private var currentIndex = 0
    private var textSize = 0
    private var textColor = 0

    @SuppressLint("CustomViewStyleable")
    private var gravity = 0

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_RESUME -> startAutoScroll()
            Lifecycle.Event.ON_PAUSE -> stopAutoScroll()
            else -> {}
        }
    }

    init {
        readAttributes(context, attrs)
    }

    @SuppressLint("ResourceAsColor")
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TextBanner)
        val indexCount = a.indexCount
        textColor = ContextCompat.getColor(context,R.color.default_text_color)
        textSize = context.resources.getDimensionPixelOffset(R.dimen.default_text_size)
        for (i in 0 until indexCount) {
            val index = a.getIndex(i)
            when (index) {
                R.styleable.TextBanner_bannerTextColor -> {
                    textColor = a.getColor(index, textColor)
                }
                R.styleable.TextBanner_bannerTextSize -> {
                    textSize = a.getDimensionPixelSize(index, context.resources.getDimensionPixelOffset(R.dimen.default_text_size))
                }
                R.styleable.TextBanner_bannerTextGravity -> {
                    gravity = a.getInt(index, gravity)
                }
            }
        }
        // Maps the enum attribute values 0 to 6 to Gravity flags. An absent attribute stays 0 and
        // gives CENTER, and so does any unknown value.
        gravity = when (gravity) {
            0 -> Gravity.CENTER
            1 -> Gravity.TOP
            2 -> Gravity.BOTTOM
            3 -> Gravity.START
            4 -> Gravity.END
            5 -> Gravity.CENTER_HORIZONTAL
            6 -> Gravity.CENTER_VERTICAL
            else -> Gravity.CENTER
        }
        a.recycle()
    }

    fun startAutoScroll() {
        if (data != null) {
            // Clearing first keeps at most one post queued, so repeated calls do not speed up
            // rotation. When the view is not attached, handler is null and nothing is scheduled.
            stopAutoScroll()
            handler?.postDelayed(rotateRunnable, 3000L)
        }
    }

    fun stopAutoScroll() {
        handler?.removeCallbacks(rotateRunnable)
    }

    fun setData(data: Array<CharSequence>?) {
        this.data = data
        // setFactory adds the switcher's child views, so it runs only when none exist yet. Later
        // calls reuse the already styled children.
        if (childCount == 0) setFactory {
            val textView = DrawableTextView(context)
            textView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            textView.gravity = this@TextBanner.gravity
            textView.setTextColor(textColor)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            return@setFactory textView
        }
        if (this.data?.isNotEmpty()==true) {
            // The index is kept across new data, so it continues modulo the new size.
            setText(this.data?.let { it[currentIndex % it.size] })
        }
        setInAnimation(context, R.anim.anim_text_banner_vertical_in)
        setOutAnimation(context, R.anim.anim_text_banner_vertical_out)
    }

    private fun showNextText(){
        val e = data
        if (e.isNullOrEmpty()) {
            return
        }
        currentIndex++
        setText(e[currentIndex % e.size])
        // Re-posts the runnable, which keeps the three-second cycle going.
        startAutoScroll()
    }
}
