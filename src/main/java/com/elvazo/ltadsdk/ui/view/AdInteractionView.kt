/*
 * Hosts one ad call-to-action, chosen by an integer type: a plain click label, slide-up, shake,
 * twist or wipe. Its children live in a layout inflated at construction, and their completion
 * callbacks are forwarded to a single OnActionListener. The host configures the view through
 * setters (shake tuning, wipe corners and overlay URL, margins, text size) and then calls
 * setInteractionType. That call shows one child, passes it the download flag, attaches an
 * AdInteractionTouchListener where a target needs one, and starts the shake, twist or wipe child.
 * Every touch passing through the view is stamped into clickInfo before children see it.
 */
package com.elvazo.ltadsdk.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.impl.AdInteractionTouchListener
import com.elvazo.ltadsdk.impl.AdClickInfo
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.ShakeInfo

class AdInteractionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * onShake, onTwistComplete and onWipeClick are relayed from the child views' callbacks wired
     * up in init.
     */
    interface OnActionListener {
        fun onShake(info: ShakeInfo?)
        fun onTwistComplete()
        fun onSlideComplete()
        fun onSlideStart()
        fun onWipeClick()

        /**
         * Gives empty bodies for onSlideComplete and onWipeClick only, so a subclass still has to
         * implement onShake, onTwistComplete and onSlideStart.
         */
        abstract class ActionListenerAdapter : OnActionListener {
            override fun onSlideComplete() {
            }

            override fun onWipeClick() {
            }
        }
    }

    /**
     * Exposed as a plain Java field. setInteractionType takes its own allowTouchClick argument and
     * does not write this field, so the field changes only through direct assignment or
     * setAllowTouchClick.
     */
    @JvmField
    var allowTouchClick = false
    /**
     * Holds the last value given to setInteractionType. The default 1 matches no special case
     * there, so it stands for the plain click label.
     */
    var type = 1
    var shakeClickInfo = AdClickInfo()
    /**
     * A single instance that dispatchTouchEvent mutates in place, so readers always see the latest
     * gesture. A down with no following up leaves the previous up coordinates in place.
     */
    val clickInfo = AdClickInfo()
    var slideMinDistance = 50
    private var wipeOverlayUrl: String? = null
    var onActionListener: OnActionListener? = null
    private lateinit var clickContainer: FrameLayout
    private lateinit var clickText: TextView
    lateinit var shakeView: AdShakeView
    private lateinit var slideUpView: AdSlideUpView
    private lateinit var slideLayout: LinearLayout
    private lateinit var twistView: AdTwistView
    private lateinit var wipeOverlayView: AdWipeOverlayView
    /**
     * Four radii kept for the wipe overlay and handed to it only when type 5 is set up. They are
     * all zero until a corner setter runs.
     */
    private var wipeCorners = FloatArray(4)
    private lateinit var interactionContainer: RelativeLayout
    var lastTouchTime = 0L

    init {
        // Inflates with this view as the parent, so the child ids looked up below resolve inside
        // it; each lookup expects the layout to contain that id.
        LayoutInflater.from(context).inflate(R.layout.ltad_layout_interaction_view, this)
        shakeView = findViewById(R.id.syad_shake_view)
        // The callbacks read onActionListener when they fire rather than now, so the listener can
        // be assigned after construction or replaced later.
        shakeView.setCallback { info ->
            onActionListener?.onShake(info)
        }
        clickContainer = findViewById(R.id.syad_layout_shimmer_click)
        clickText = findViewById(R.id.syad_tv_ad_click)
        slideLayout = findViewById(R.id.syad_layout_ad_slide)
        twistView = findViewById(R.id.syad_twist_view)
        twistView.setCallback {
            onActionListener?.onTwistComplete()
        }
        slideUpView = findViewById(R.id.syad_slide_up_view)
        wipeOverlayView = findViewById<AdWipeOverlayView>(R.id.syad_wipe_view).apply {
            setCallback(object : AdWipeOverlayView.WipeCallback {
                override fun onWipe() {
                    onActionListener?.onWipeClick()
                }
            })
        }
        interactionContainer =
            findViewById(R.id.syad_layout_interaction_container)
    }

    companion object {
        // Makes the target clickable and routes its touches to the interaction touch handler.
        fun bindClickListener(owner: AdInteractionView, target: View, slideMode: Boolean = false) {
            target.isClickable = true
            target.setOnTouchListener(
                AdInteractionTouchListener(
                    interactionView = owner,
                    slideMode = slideMode
                )
            )
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    // Records the down/up coordinates and time of the latest touch for click reporting.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before the super dispatch, so coordinates are recorded even when a child consumes
        // the event. x and y are relative to this view.
        ev?.let {
            // Only the exact DOWN and UP actions match. MOVE, CANCEL and multi-touch pointer
            // actions leave clickInfo untouched.
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    clickInfo.run {
                        downX = it.x
                        downY = it.y
                        // Wall-clock time of the press. Only the down sets it; the up leaves it as
                        // is.
                        clickTime = System.currentTimeMillis()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    clickInfo.run {
                        upX = it.x
                        upY = it.y
                    }
                    SdkLogger.logIfEnabled("dispatchTouchEvent mClickInfo=${clickInfo}")
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setAllowTouchClick(allow: Boolean) {
        allowTouchClick = allow
    }

    fun setBottomMargin(margin: Int) {
        try {
            // If the container has no layout params yet, nothing happens. Otherwise the params are
            // reassigned even when they are not MarginLayoutParams, which requests a new layout.
            val params = interactionContainer.layoutParams
            params?.apply {
                if (this is MarginLayoutParams) {
                    this.bottomMargin = margin
                }
                interactionContainer.layoutParams = this
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    fun setClickTextMargin(margin: Int) {
        // Left and right get the same margin. Params of any other kind leave the margins
        // unchanged.
        if (clickContainer.layoutParams is MarginLayoutParams) {
            val textParam = clickContainer.layoutParams as MarginLayoutParams
            textParam.leftMargin = margin
            textParam.rightMargin = margin
            clickContainer.layoutParams = textParam
        }
    }

    fun setEnableShake(enable: Boolean) {
        // Only toggles visibility; it neither starts nor stops the shake view, which
        // setInteractionType starts for type 3.
        shakeView.visibility = if (enable) VISIBLE else GONE
    }

    fun setFrom(value: String) {
        shakeView.setFrom(value)
    }

    fun setOnGetContainerCallback(onGetContainer: (() -> View)?) {
        // The wrapper is installed even for a null argument, in which case it yields null instead
        // of a view.
        shakeView.setOnGetContainerView { onGetContainer?.invoke() }
    }

    /**
     * As with the other callback setters here, null installs a wrapper that does nothing rather
     * than removing the callback.
     */
    fun setOnShakeCollectInfoCallback(callback: ((Map<String, String>) -> Unit)?) {
        shakeView.setOnCollectShakeInfoCallback { callback?.invoke(it) }
    }

    fun setOnShakeStartCallback(callback: (() -> Unit)?) {
        shakeView.setOnStartCallback { callback?.invoke() }
    }

    fun setShakeIconTextMargin(msg: Int) {
        shakeView.setIconTextMargin(msg)
    }

    fun setShakeNeedText(needText: Boolean) {
        shakeView.setNeedText(needText)
    }

    fun setShakeNeedVibrator(needVibrator: Boolean) {
        shakeView.setNeedVibrator(needVibrator)
    }

    fun setSlideNeedText(needText: Boolean) {
        slideUpView.setNeedText(needText)
    }

    fun setTextSizeSp(sizeSp: Float) {
        // TextView.setTextSize(float) interprets the value as scaled pixels.
        clickText.setTextSize(sizeSp)
    }

    fun setWipeOverlayCorner(corners: FloatArray) {
        // Copies exactly four values. A shorter array is ignored and any extra entries are
        // dropped; for example, [12, 12, 0, 0, 9] stores 12, 12, 0, 0.
        if (corners.size >= wipeCorners.size) {
            wipeCorners[0] = corners[0]
            wipeCorners[1] = corners[1]
            wipeCorners[2] = corners[2]
            wipeCorners[3] = corners[3]
        }
    }

    fun setWipeOverlayCorners(radius: Float) {
        // Sets all four entries to one radius. Like the other corner setter it only stores values,
        // which reach the wipe view the next time type 5 is applied.
        for (i in 0 until wipeCorners.size) {
            wipeCorners[i] = radius
        }
    }

    fun setWipeOverlayUrl(url: String) {
        // Read only in the type 5 branch of setInteractionType, so it must be set before that
        // call.
        wipeOverlayUrl = url
    }

    // Type 2: slide, 3: shake, 4: twist, 5: wipe, anything else: plain click.
    fun setInteractionType(type: Int, allowTouchClick: Boolean, isDownloadApk: Boolean) {
        // Any exception during setup is logged and swallowed, which can leave the children partly
        // configured.
        try {
            SdkLogger.logIfEnabled("type=${type}, fullclick=${allowTouchClick}, download=${isDownloadApk}")
            // Qualified because the parameter shadows the property of the same name.
            this@AdInteractionView.type = type
            // When true, the whole view gets a click touch listener in addition to the per-type
            // target bound below.
            if (allowTouchClick) {
                bindClickListener(this, this@AdInteractionView)
            }
            when (type) {
                // Slide: the slide row gets a slide-mode touch listener, the same effect as
                // bindClickListener with slideMode set to true.
                2 -> {
                    clickContainer.visibility = View.GONE
                    shakeView.visibility = View.GONE
                    twistView.visibility = View.GONE
                    slideLayout.visibility = View.VISIBLE
                    wipeOverlayView.visibility = View.GONE
                    slideUpView.setData(isDownloadApk)
                    slideLayout.run {
                        isClickable = true
                        setOnTouchListener(AdInteractionTouchListener(interactionView = this@AdInteractionView, slideMode = true))
                    }
                }

                else -> when (type) {
                    // Shake: the shake view gets a click touch listener and is then started. Call
                    // setShakeParams and configureShake before this so the values are in place
                    // when it starts.
                    3 -> {
                        clickContainer.visibility = View.GONE
                        shakeView.visibility = View.VISIBLE
                        twistView.visibility = View.GONE
                        slideLayout.visibility = View.GONE
                        wipeOverlayView.visibility = View.GONE
                        shakeView.setData(isDownloadApk)
                        bindClickListener(this, shakeView)

                        shakeView.start()
                    }

                    // Twist: started is set to true before startDetection is called.
                    4 -> {
                        clickContainer.visibility = View.GONE
                        twistView.visibility = View.VISIBLE
                        slideLayout.visibility = View.GONE
                        shakeView.visibility = View.GONE
                        wipeOverlayView.visibility = View.GONE
                        twistView.setData(isDownloadApk)
                        bindClickListener(this, twistView)
                        SdkLogger.logIfEnabled("twist start isAttachedToWindow=${twistView.isAttachedToWindow}")
                        twistView.started = true
                        twistView.startDetection()
                    }

                    // Wipe: no touch listener is bound here; completion arrives through the
                    // WipeCallback set in init. The corners and overlay URL are the values stored
                    // by the setters beforehand.
                    5 -> {
                        clickContainer.visibility = View.GONE
                        twistView.visibility = View.GONE
                        slideLayout.visibility = View.GONE
                        shakeView.visibility = View.GONE
                        wipeOverlayView.visibility = View.VISIBLE
                        wipeOverlayView.setData(isDownloadApk)
                        wipeOverlayView.setCornerRadius(wipeCorners)
                        wipeOverlayView.setOverlayUrl(wipeOverlayUrl)
                        wipeOverlayView.start()
                    }

                    else -> {
                        // Any other type, including the default 1, shows the click label. Its text
                        // is one of two fixed strings chosen by isDownloadApk; neither contains a
                        // newline, so setText takes its single-style branch.
                        clickContainer.visibility = View.VISIBLE
                        shakeView.visibility = View.GONE
                        slideLayout.visibility = View.GONE
                        twistView.visibility = View.GONE
                        wipeOverlayView.visibility = View.GONE
                        if (isDownloadApk) {
                            setText("点击打开/下载第三方应用")
                        } else {
                            setText("点击跳转第三方应用/详情页")
                        }
                        clickContainer.setBackgroundResource(R.drawable.ltad_bg_interaction_click)
                        bindClickListener(this, clickContainer)
                    }
                }
            }
            // Posted so the log runs after the current work on the UI thread finishes; textSize is
            // reported in pixels.
            clickContainer.post {
                SdkLogger.logIfEnabled("mTvClick.textSize=${clickText.textSize}")
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    /**
     * Only forwards the three values to the shake view; it does not restart it.
     */
    fun configureShake(uniqueKey: String, priority: Int, enablePriority: Boolean) {
        shakeView.setUniqueKey(uniqueKey)
        shakeView.setPriority(priority)
        shakeView.setEnablePriority(enablePriority)
    }

    fun setShakeParams(sensitivity: Double, hitCount: Int, mode: Int, maxRawZ: Double, version: Int) {
        // maxRawZ is applied even when the monitor is null. In that case every other value given
        // here is dropped.
        shakeView.maxRawZ = maxRawZ
        val monitor = shakeView.monitor
        if (monitor != null) {
            monitor.threshold = sensitivity
            monitor.version = version
            // A non-positive mode falls back to the monitor's default. For example, mode 0 uses
            // defaultMode, while mode 2 is kept as 2.
            if (mode <= 0) {
                monitor.mode = monitor.defaultMode
            } else {
                monitor.mode = mode
            }
            // A non-positive hitCount falls back to 3, so 0 gives 3 required hits while 5 gives 5.
            // The log line below prints the argument, not this resolved value.
            if (hitCount <= 0) {
                monitor.requiredHits = 3
            } else monitor.requiredHits = hitCount
            SdkLogger.logIfEnabled("shake params Sensitivity=${sensitivity}, mode=${monitor.mode}, hitcount=${hitCount}, version=${version}, collect=${monitor.collecting}")
        }
    }

    // Two-line text: first line at 17sp, second line at 13sp.
    private fun setText(text: String) {
        try {
            // One span covers everything before the first newline and the other everything after
            // it, so with several newlines all later lines share the second size. For a
            // 7-character text with its newline at index 3, the spans cover 0–3 and 4–7, and the
            // newline itself gets no span.
            if (text.contains("\n")) {
                val str = SpannableString(text)
                str.setSpan(
                    AbsoluteSizeSpan(17, true),
                    0,
                    text.indexOf("\n"),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    AbsoluteSizeSpan(13, true),
                    text.indexOf("\n") + 1,
                    text.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                clickText.setText(str)
            } else {
                clickText.setText(text)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
