/*
 * Hosts several interaction widgets inflated from one layout and routes their results to a single
 * ActionListener. init looks up each child and forwards shake, twist and wipe results.
 * setInteractionType then makes one of five widgets visible, passes the download flag to it,
 * starts it when needed and attaches an InteractionTouchListener to it. dispatchTouchEvent records
 * down and up positions into clickInfo before any child sees the event. The shake setters pass
 * their values straight to shakeView. The wipe URL and corners are only stored, and
 * setInteractionType hands them over for type 5, so they must be set before that call.
 */
package com.sy.adsdk.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sy.adsdk.R
import com.sy.adsdk.internal.AdShakeInfo
import com.sy.adsdk.internal.ClickInfo
import com.sy.adsdk.internal.InteractionTouchListener
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.internal.NumberParser

// region 交互控件容器

/**
 * 交互控件容器
 * - 包含多种交互控件：摇一摇、扭一扭、滑动、擦除疤痕点击、点击等
 * - 提供设置交互类型与交互动作回调等功能
 */
class AdInteractionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KeepView {

    // region 属性与字段
    /**
     * 交互动作监听器，提供各种交互操作的回调
     */
    interface ActionListener {
        /**
         * onShake receives whatever AdShakeInfo the shake widget's callback passes, possibly null;
         * the other callbacks carry no data.
         */
        fun onTouchClick()
        fun onShake(shakeInfo: AdShakeInfo?)
        fun onTwistComplete()
        fun onSlideComplete()
        fun onWipeComplete()

        /**
         * 为擦除完成与触摸点击提供空实现的适配器
         */
        abstract class ActionListenerAdapter : ActionListener {
            // Only these two get empty bodies; subclasses must still implement onShake,
            // onTwistComplete and onSlideComplete.
            override fun onWipeComplete() {}
            override fun onTouchClick() {}
        }
    }

    // 摇一摇控件
    private lateinit var shakeView: AdShakeView

    // 滑动交互布局
    private lateinit var slideLayout: LinearLayout

    // 扭一扭交互控件
    private lateinit var twistView: AdTwistView

    // 点击区域容器
    private lateinit var clickContainer: FrameLayout

    // 上滑交互控件
    private lateinit var slideUpView: AdSlideUpView

    // 刮刮交互控件
    private lateinit var wipeView: com.sy.adsdk.ui.view.AdWipeOverlayView

    // 可点击文字
    internal lateinit var tvClick: TextView

    // 交互容器
    private lateinit var interactionContainer: RelativeLayout

    // 交互动作回调
    var onActionListener: ActionListener? = null

    // 交互类型
    internal var actionType: Int = 1

    // 擦除疤痕覆盖物URL和圆角配置
    private var wipeOverlayUrl: String? = null
    /**
     * Four corner radii, all zero until a wipe-corner setter copies values in; wipeView only
     * receives them when setInteractionType takes type 5.
     */
    private val wipeOverlayCorners = FloatArray(4)

    // 是否允许触摸点击
    internal var allowTouchClick: Boolean = false

    // 点击位置信息
    internal var clickLocation: ClickInfo = ClickInfo()

    // 当前触摸点击信息
    val clickInfo: ClickInfo = ClickInfo()

    // 滑动控件使用的最小滑动距离
    var slideMinDistance: Int = 50

    private var timestamp: Long = 0L

    // endregion

    // region 初始化
    init {
        // 加载并持有交互视图，以获取各子控件
        val view = LayoutInflater.from(context).inflate(R.layout.syad_layout_interaction_view, this)

        // 获取摇一摇控件
        shakeView = view.findViewById(R.id.syad_shake_view)
        // The listener is read when the event fires, so a listener assigned after construction
        // still gets events; with no listener the result is dropped.
        shakeView.setCallback { shakeInfo: AdShakeInfo? ->
            onActionListener?.onShake(shakeInfo)
        }

        // 获取点击相关控件
        clickContainer = view.findViewById(R.id.syad_layout_shimmer_click)
        tvClick = view.findViewById(R.id.syad_tv_ad_click)

        // 获取滑动控件
        slideLayout = view.findViewById(R.id.syad_layout_ad_slide)

        // 获取扭一扭控件
        twistView = view.findViewById(R.id.syad_twist_view)
        twistView.setCallback {
            onActionListener?.onTwistComplete()
        }

        // 获取上滑控件
        slideUpView = view.findViewById(R.id.syad_slide_up_view)

        // 获取擦除疤痕控件
        wipeView = view.findViewById(R.id.syad_wipe_view)
        wipeView.setCallback(object : com.sy.adsdk.ui.view.AdWipeOverlayView.WipeCallback {
            override fun onWipeComplete() {
                onActionListener?.onWipeComplete()
            }
        })

        // 容器
        interactionContainer = view.findViewById(R.id.syad_layout_interaction_container)
    }
    // endregion

    // region 设置点击区域
    /**
     * 设置点击区域的左右外边距
     */
    fun setClickTextMargin(margin: Int) {
        // Leaves the margins untouched when the container's params do not support margins.
        // Reassigning the params at the end makes the view request a new layout, so the new
        // margins apply.
        if (clickContainer.layoutParams !is MarginLayoutParams) {
            return
        }
        val layoutParams = clickContainer.layoutParams as MarginLayoutParams
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
        clickContainer.layoutParams = layoutParams
    }
    // endregion

    // region 尺寸与坐标处理
    private fun setText(textContent: String) {
        try {
            // Splits at the first newline: text before it gets 17dp, text after it 13dp, and the
            // newline itself has no span. E.g. "Open\nApp": indexOf is 4, so 0..4 is 17dp and 5..8
            // is 13dp. Text without a newline is set unchanged.
            if (NumberParser.contains(textContent, "\n")) {
                val spannableString = SpannableString(textContent)
                val start1 = 0
                val end1 = textContent.indexOf("\n")
                spannableString.setSpan(
                    AbsoluteSizeSpan(17, true),
                    start1,
                    end1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val start2 = textContent.indexOf("\n") + 1
                val end2 = textContent.length
                spannableString.setSpan(
                    AbsoluteSizeSpan(13, true),
                    start2,
                    end2,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tvClick.text = spannableString
            } else {
                tvClick.text = textContent
            }
        } catch (th: Throwable) {
            // Errors are only logged; if one is thrown before assignment, the TextView keeps its
            // previous text.
            Logger.instance.logException(th)
        }
    }

    /**
     * 设置文字大小
     */
    fun setTextSizeSp(size: Float) {

        // Size is in sp; ranges covered by the absolute spans from setText keep their span sizes.
        tvClick.textSize = size
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        // Coordinates are relative to this view and are stored before super dispatch, so they are
        // already in clickInfo when children and touch listeners handle the same event. downTime
        // is wall-clock milliseconds, and the event is never consumed here.
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                clickInfo.downX = motionEvent!!.x
                clickInfo.downY = motionEvent.y
                clickInfo.downTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                clickInfo.upX = motionEvent!!.x
                clickInfo.upY = motionEvent.y
                Logger.instance.log("dispatchTouchEvent mClickInfo=$clickInfo")
            }
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
    // endregion

    // region 交互事件
    /**
     * 设置是否允许触摸点击
     */
    fun setAllowTouchClick(allowTouchClick: Boolean) {
        // Only stores the flag; listeners created by setInteractionType took their own
        // allowTouchClick argument and are not rebuilt.
        this.allowTouchClick = allowTouchClick
    }

    /**
     * 设置交互按钮的外边距（底部）
     */
    fun setBottomMargin(px: Int) {
        try {
            // If the params are not MarginLayoutParams, the margin is skipped but the params are
            // still reassigned.
            val layoutParams = interactionContainer.layoutParams
            if (layoutParams != null) {
                (layoutParams as? MarginLayoutParams)?.bottomMargin = px
                interactionContainer.layoutParams = layoutParams
            }
        } catch (th: Throwable) {
            Logger.instance.logException(th)
        }
    }

    /**
     * 将交互区域居中
     */
    fun setContentCenter() {
        try {
            val layoutParams = interactionContainer.layoutParams
            // -1 is RelativeLayout.TRUE, the value addRule needs to switch a verb rule on; the
            // bottom margin is cleared so it no longer offsets the centered box.
            if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
                layoutParams.bottomMargin = 0
            }
        } catch (th: Throwable) {
            Logger.instance.logException(th)
        }
    }

    fun destroy() {
    }
    // endregion

    // region 交互类型设置
    /**
     * 设置交互类型及按钮文案，并根据类型绑定对应的触摸监听
     */
    fun setInteractionType(type: Int, showText: Boolean, canDownload: Boolean) {
        try {
            if (Logger.isDebug) {
                Logger.instance.log("type=$type, fullclick=$showText, download=$canDownload")
            }
            // The default 1, like any value outside 2 to 5, selects the plain click layout.
            actionType = type
            // 绑定点击监听
            if (showText) {
                // Gives the whole view its own InteractionTouchListener in addition to the one a
                // branch attaches to its child.
                bindClickListener(this, this)
            }

            when (type) {
                2 -> {
                    clickContainer.visibility = GONE
                    shakeView.visibility = GONE
                    slideLayout.visibility = VISIBLE
                    twistView.visibility = GONE
                    wipeView.visibility = GONE
                    // 传入是否可下载
                    slideUpView.setData(canDownload)
                    // Slide is the only type whose listener is created with allowTouchClick set to
                    // true.
                    bindClickListener(this, slideLayout, true)
                }

                3 -> {
                    clickContainer.visibility = GONE
                    shakeView.visibility = VISIBLE
                    twistView.visibility = GONE
                    slideLayout.visibility = GONE
                    wipeView.visibility = GONE
                    // 传入是否可下载
                    shakeView.setData(canDownload)
                    bindClickListener(this, shakeView)
                    // Started only after visibility, the download flag and the listener are in
                    // place.
                    shakeView.start()
                }

                4 -> {
                    clickContainer.visibility = GONE
                    shakeView.visibility = GONE
                    twistView.visibility = VISIBLE
                    slideLayout.visibility = GONE
                    wipeView.visibility = GONE
                    // 传入是否可下载
                    twistView.setData(canDownload)
                    bindClickListener(this, twistView)
                    twistView.start()
                }

                // Type 5 attaches no touch listener; completion arrives through the wipe callback
                // set in init, and the URL and corners come from the stored fields.
                5 -> {
                    clickContainer.visibility = GONE
                    shakeView.visibility = GONE
                    twistView.visibility = GONE
                    slideLayout.visibility = GONE
                    // 显示擦除疤痕点击控件
                    wipeView.visibility = VISIBLE
                    // 将是否可下载传递给擦除组件
                    wipeView.setData(canDownload)
                    // 设置覆盖物圆角与地址
                    wipeView.setCornerRadius(wipeOverlayCorners)
                    wipeView.setOverlayUrl(wipeOverlayUrl)
                    // 启动擦除交互
                    wipeView.start()
                }

                else -> {
                    clickContainer.visibility = VISIBLE
                    shakeView.visibility = GONE
                    slideLayout.visibility = GONE
                    twistView.visibility = GONE
                    // 隐藏擦除疤痕点击控件
                    wipeView.visibility = GONE
                    // The label is chosen by canDownload and passed through setText, so a newline
                    // in it would split it into a 17dp line and a 13dp line.
                    if (canDownload) {
                        setText("点击打开/下载第三方应用")
                    } else {
                        setText("点击跳转第三方应用/详情页")
                    }
                    clickContainer.setBackgroundResource(R.drawable.syad_bg_interaction_click)
                    bindClickListener(this, clickContainer)
                }
            }
            // 在 post 中输出点击文字大小
            clickContainer.post {
                // Posted so the size is read after the current message finishes; textSize is in
                // pixels.
                Logger.instance.log("mTvClick.textSize=${tvClick.textSize}")
            }
        } catch (th: Throwable) {
            Logger.instance.logException(th)
        }
    }
    // endregion

    // region 回调设置
    /**
     * 设置获取容器视图的回调
     */
    fun setOnGetContainerCallback(onGetContainerView: (() -> View)?) {

        // When the supplied lambda is null, the wrapper lambda returns null instead of a view.
        shakeView.setOnGetContainerView { onGetContainerView?.invoke() }
    }

    /**
     * 设置摇一摇收集信息回调
     */
    fun setOnShakeCollectInfoCallback(onCollectShakeInfo: ((Map<String, String>) -> Unit)?) {
        // ShakeCollectCallback holds the nullable lambda, so shakeView always gets a non-null
        // function that does nothing when no callback was given.
        shakeView.setOnCollectShakeInfoCallback(ShakeCollectCallback(onCollectShakeInfo))
    }

    /**
     * 设置摇一摇开始时的回调
     */
    fun setOnShakeStartCallback(onShakeStart: (() -> Unit)?) {
        shakeView.setOnStartCallback { onShakeStart?.invoke() }
    }
    // endregion

    // region 交互参数配置
    /**
     * 设置摇一摇阈值
     */
    fun setShakeParams(
        shakeValue: Double,
        needDuration: Int,
        needCount: Int,
        angleOffset: Double = 0.0,
        priority: Int
    ) {
        // Values pass straight through; angleOffset is 0.0 when Kotlin callers omit it.
        this.shakeView.setShakeParams(shakeValue, needDuration, needCount, angleOffset, priority)
    }

    /**
     * 设置摇一摇优先级
     */
    fun setShakePriorityControl(key: String, priority: Int, enable: Boolean) {
        this.shakeView.setUniqueKey(key)
        this.shakeView.setPriority(priority)
        this.shakeView.setEnablePriority(enable)
    }

    /**
     * 设置摇一摇图标尺寸（背景与图标）
     */
    fun setShakeIconSize(
        bgIconWidth: Int,
        bgIconHeight: Int,
        shakeIconWidth: Int,
        shakeIconHeight: Int
    ) {
        if (shakeView != null) {
            shakeView.setBgIconSize(bgIconWidth, bgIconHeight)
            shakeView.setShakeIconSize(shakeIconWidth, shakeIconHeight)
        }
    }

    /**
     * 设置摇一摇图标与文字间距
     */
    fun setShakeIconTextMargin(marginPx: Int) {
        this.shakeView.setIconTextMargin(marginPx)
    }

    /**
     * 是否显示摇一摇文案
     */
    fun setShakeNeedText(needText: Boolean) {
        this.shakeView.setNeedText(needText)
    }

    /**
     * 设置摇一摇是否需要振动
     */
    fun setShakeNeedVibrator(needVibrator: Boolean) {
        this.shakeView.setNeedVibrator(needVibrator)
    }

    /**
     * 设置摇一摇来源标记
     */
    fun setFrom(from: String) {
        this.shakeView.setFrom(from)
    }

    /**
     * 是否显示摇一摇控件
     */
    fun setEnableShake(enable: Boolean) {
        // Only changes visibility; a later setInteractionType call sets shake visibility again
        // based on the type.
        this.shakeView.setVisibility(if (enable) VISIBLE else GONE)
    }

    fun setSlideNeedText(needText: Boolean) {
        this.slideUpView.setNeedText(needText)
    }

    // 设置擦除点击覆盖物 URL
    fun setWipeOverlayUrl(url: String) {
        this.wipeOverlayUrl = url
    }

    // 设置擦除点击覆盖层四个角的圆角（不足 4 个值时忽略）
    fun setWipeOverlayCorner(corner: FloatArray) {
        // Arrays shorter than four are ignored and entries past index 3 are dropped; values are
        // copied, so later changes to the caller's array have no effect here.
        if (corner.size >= 4) {
            wipeOverlayCorners[0] = corner[0]
            wipeOverlayCorners[1] = corner[1]
            wipeOverlayCorners[2] = corner[2]
            wipeOverlayCorners[3] = corner[3]
        }
    }

    // 允许外部设置擦除点击覆盖层圆角（四边相同）
    fun setWipeOverlayCorners(cornerDp: Float) {
        // 四个角使用相同圆角
        wipeOverlayCorners[0] = cornerDp
        // Same value for every corner, e.g. 8f gives [8, 8, 8, 8]; it reaches wipeView only on the
        // next type-5 setInteractionType.
        wipeOverlayCorners[1] = cornerDp
        wipeOverlayCorners[2] = cornerDp
        wipeOverlayCorners[3] = cornerDp
    }
//endregion

    // region 文字大小
    /**
     * 设置摇一摇文字大小
     */
    fun setShakeTextSize(titleSize: Int = 17, subSize: Int = 13) {
        if (shakeView != null) {
            // The defaults 17 and 13 match the title and subtitle sizes that setText uses for the
            // click label.
            shakeView.setTextSize(titleSize, subSize)
        }
    }
    // endregion

    // region 辅助类与静态方法
    companion object {

        /**
         * 绑定点击监听到指定视图
         */
        @JvmStatic
        private fun bindClickListener(
            interactionView: AdInteractionView,
            view: View,
            allowTouchClick: Boolean = false
        ) {
            // A view holds only one touch listener, so repeated calls replace the earlier one;
            // clickable is forced on.
            view.isClickable = true
            view.setOnTouchListener(
                InteractionTouchListener(
                    interactionView,
                    allowTouchClick
                )
            )
        }

    }
    // endregion
}
// endregion
