/*
 * Clips an ImageView to a rounded rectangle and can stroke a border along the same corners. Corner
 * radii come from XML attributes or setCornerRadius. They are stored as eight values and turned
 * into mClipPath whenever the size or the radii change. With customDraw on, onLayout builds a
 * translation matrix that centers the drawable at its intrinsic size, and onDraw draws the
 * drawable itself; otherwise ImageView draws it. The border path is rebuilt on every draw and
 * inset by half the stroke width.
 */
package com.sy.adsdk.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.sy.adsdk.R
import com.sy.adsdk.internal.Logger

// region 圆角图片视图

/**
 * 支持圆角、描边和 Matrix 变换的 ImageView
 */
open class AdRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), KeepView {

    // region 缩放/对齐类型
    abstract class ScaleType {
        class CenterScaleType : ScaleType() {
            companion object {
                @JvmField
                val center = CenterScaleType()
            }
        }
    }

    abstract class Align {
        class AlignDefault : Align() {
            companion object {
                @JvmField
                val instance = AlignDefault()
            }
        }
    }
    // endregion

    // region 属性与字段
    private var mCornerRadius = 0f
    /**
     * Eight values, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    private var mCornerRadii = FloatArray(8)
    private var mBorderWidth = 0f
    private var mBorderColor = 0

    private val mBorderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mClipPath: Path = Path()
    private val mViewRect: RectF = RectF()
    private val mBorderRect: RectF = RectF()
    private val mBorderPath: Path = Path()
    /**
     * Null until a layout runs with customDraw on and a drawable of non-zero intrinsic size.
     */
    private var mImageMatrix: Matrix? = null
    private var mImageWidth = 0
    private var mImageHeight = 0
    private var mScaleType: ScaleType = ScaleType.CenterScaleType.center
    private var mAlign: Align = Align.AlignDefault.instance
    private var customDraw = false

    // endregion

    // region 初始化
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AdRoundImageView)
        // 支持统一圆角
        mCornerRadius = ta.getDimension(R.styleable.AdRoundImageView_rivCornerRadius, 0f)
        // Each corner attribute falls back to the uniform radius, so setting only rivCornerRadius
        // rounds all four corners; x and y radii are kept equal.
        mCornerRadii[0] = ta.getDimension(R.styleable.AdRoundImageView_rivCornerRadiusTopLeft, mCornerRadius)
        mCornerRadii[1] = mCornerRadii[0]
        mCornerRadii[2] = ta.getDimension(R.styleable.AdRoundImageView_rivCornerRadiusTopRight, mCornerRadius)
        mCornerRadii[3] = mCornerRadii[2]
        mCornerRadii[4] = ta.getDimension(R.styleable.AdRoundImageView_rivCornerRadiusBottomRight, mCornerRadius)
        mCornerRadii[5] = mCornerRadii[4]
        mCornerRadii[6] = ta.getDimension(R.styleable.AdRoundImageView_rivCornerRadiusBottomLeft, mCornerRadius)
        mCornerRadii[7] = mCornerRadii[6]
        mBorderWidth = ta.getDimension(R.styleable.AdRoundImageView_rivBorderWidth, 0f)
        mBorderColor = ta.getColor(R.styleable.AdRoundImageView_rivBorderColor, 0)
        ta.recycle()
        initPaint()
    }

    /**
     * 初始化描边画笔与层类型
     */
    private fun initPaint() {
        mBorderPaint.style = Paint.Style.STROKE
        mBorderPaint.strokeWidth = mBorderWidth
        mBorderPaint.color = mBorderColor
        mBorderPaint.isAntiAlias = true
        // Set once here, so this view draws on a software layer for its whole life.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    // endregion

    // region 绘制与布局
    /**
     * 在布局时计算绘制所需的 Matrix
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (customDraw) {
            mImageWidth = if (drawable != null) drawable.intrinsicWidth else 0
            mImageHeight = if (drawable != null) drawable.intrinsicHeight else 0
            // A missing drawable gives 0 and returns early, which leaves any previous matrix in
            // place.
            if (mImageWidth == 0 || mImageHeight == 0) {
                return
            }
            mImageMatrix = Matrix()
            try {
                // 初始化
                val viewWidth = measuredWidth.toFloat()
                val viewHeight = measuredHeight.toFloat()
                val imageAspectRatio = mImageWidth / mImageHeight.toFloat()
                val viewAspectRatio = viewWidth / viewHeight
                Logger.instance.log("updateTransformMatrix viewWidth=" + viewWidth + ", viewHeight=" + viewHeight
                        + ", imageWidth=" + mImageWidth + ", imageHeight=" + mImageHeight + "，imageRatio=" + imageAspectRatio
                        + "，viewRatio=" + viewAspectRatio + ", mScaleType=" + mScaleType);
                mImageMatrix?.reset()
                // Only CenterScaleType adds a translation; any other ScaleType leaves the matrix
                // at identity after the reset.
                when (mScaleType) {
                    is ScaleType.CenterScaleType -> {
                        // Centers the intrinsic-size image in the padded area. Example: a view 300
                        // wide with padding 10 on each side and an image 200 wide gives dx = (300
                        // - 20 - 200) / 2 = 40. onDraw first translates by paddingLeft, so the
                        // image spans 50 to 250.
                        val dx = (viewWidth - paddingLeft - paddingRight - mImageWidth) / 2
                        val dy = (viewHeight - paddingTop - paddingBottom - mImageHeight) / 2
                        mImageMatrix?.postTranslate(dx, dy)
                    }
                }
            } catch (th: Throwable) {
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The clip covers the whole view, padding included. It is rebuilt here because the radii
        // setters build from mViewRect, which stays empty until the first size change.
        mViewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        mClipPath.reset()
        mClipPath.addRoundRect(mViewRect, mCornerRadii, Path.Direction.CW)
    }

    /**
     * 绘制圆角裁剪、Matrix 应用以及描边圆角矩形
     */
    override fun onDraw(canvas: Canvas) {
        try {
            // The clip is applied before the save below and is never restored, so it also bounds
            // the border drawn later.
            canvas.clipPath(mClipPath)
            if (customDraw) {
                if (drawable != null) {
                    // saveCount is taken before save, so restoreToCount undoes that save and
                    // anything pushed after it.
                    val saveCount = canvas.saveCount
                    canvas.save()
                    // Clips to the padded area, shifted by the scroll offset, when cropToPadding
                    // is on.
                    if (cropToPadding) {
                        val scrollX = scrollX
                        val scrollY = scrollY
                        canvas.clipRect(
                            scrollX + paddingLeft.toFloat(), scrollY + paddingTop.toFloat(),
                            (scrollX + right - left - paddingRight).toFloat(),
                            (scrollY + bottom - top - paddingBottom).toFloat()
                        )
                    }
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
                    if (mImageMatrix != null) {
                        canvas.concat(mImageMatrix)
                    }
                    drawable.draw(canvas)
                    canvas.restoreToCount(saveCount)
                }
            } else {
                super.onDraw(canvas)
            }
            if (mBorderWidth > 0) {
                // The stroke is centered on the path, so insetting by half its width keeps it
                // inside the view: a 4px border puts the path 2px in, and the paint covers 0 to
                // 4px.
                val innerLeft = mBorderWidth / 2f
                val innerTop = mBorderWidth / 2f
                val innerRight = width.toFloat() - mBorderWidth / 2f
                val innerBottom = height.toFloat() - mBorderWidth / 2f
                // Each border corner uses its own radius from mCornerRadii, matching the clip.
                mBorderRect.set(innerLeft, innerTop, innerRight, innerBottom)
                mBorderPath.reset()
                mBorderPath.addRoundRect(mBorderRect, mCornerRadii, Path.Direction.CW)
                canvas.drawPath(mBorderPath, mBorderPaint)
            }
        } catch (th: Throwable) {
            Logger.instance.logException(th)
        }
    }

    // endregion

    // region 配置方法
    /**
     * 设置对齐方式
     */
    fun setAlign(align: Align) {
        mAlign = align
    }

    /**
     * 设置是否自行绘制图片
     */
    fun setCustomDraw(customDraw: Boolean) {
        // Takes effect at the next layout, since the matrix is only computed in onLayout; until
        // then onDraw uses no translation or the old matrix.
        this.customDraw = customDraw
    }

    /**
     * 设置缩放类型
     */
    fun setScaleType(scaleType: ScaleType) {
        mScaleType = scaleType
    }

    /**
     * 设置统一圆角半径
     */
    fun setCornerRadius(cornerRadius: Float) {
        // Replaces the array and rebuilds the clip at once; before the first size change mViewRect
        // is empty, and onSizeChanged rebuilds the clip again.
        mCornerRadii = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        mClipPath.reset()
        mClipPath.addRoundRect(mViewRect, mCornerRadii, Path.Direction.CW)
        invalidate()
    }

    /**
     * 设置四个角的个性化圆角
     */
    fun setCornerRadius(cornerRadius: FloatArray) {
        // Order is top-left, top-right, bottom-right, bottom-left; e.g. [8, 0, 0, 8] rounds only
        // the left corners. Fewer than four values change nothing, and extra values are ignored.
        if (cornerRadius.size < 4) {
            return
        }
        mCornerRadii = floatArrayOf(
            cornerRadius[0], cornerRadius[0],
            cornerRadius[1], cornerRadius[1],
            cornerRadius[2], cornerRadius[2],
            cornerRadius[3], cornerRadius[3]
        )
        mClipPath.reset()
        mClipPath.addRoundRect(mViewRect, mCornerRadii, Path.Direction.CW)
        invalidate()
    }

    /**
     * 设置描边宽度与颜色
     */
    fun setBorder(borderWidth: Float, borderColor: Int) {
        // The paint is updated immediately; a width of 0 or less makes onDraw skip the border.
        mBorderWidth = borderWidth
        mBorderColor = borderColor
        mBorderPaint.strokeWidth = mBorderWidth
        mBorderPaint.color = mBorderColor
        invalidate()
    }

    // endregion
}
// endregion
