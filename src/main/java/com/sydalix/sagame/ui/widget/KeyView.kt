/*
 * Draws one on-screen key from a KeyInfo and handles touches on it in two ways, chosen by
 * ModeManager.mode(). setKeyInfo picks by type between a text key (applyKeyInfo) and an icon key
 * (applyIcon), and sizes the chosen child from dp. In Edit mode a touch drags the view inside its
 * parent and reports its screen position to positionListener on release; the release counts as a
 * click only when the view was not dragged. In Normal mode it forwards the press and release of
 * the pointer that pressed the key to onKeyTouchListener. The mode is read again at each event, so
 * a mode switch during a gesture changes how the later events of that gesture are handled.
 */
package com.sydalix.sagame.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.sydalix.sagame.R
import com.sydalix.hm_cloud.model.KeyInfo
import q5.EditMode
import q5.KeyNames
import q5.ModeManager
import com.sydalix.hm_cloud.databinding.ViewKeyBinding
import com.sydalix.hm_cloud.callback.OnKeyTouchListener as KeyTouchListener
import w5.PositionListener
import x5.KeyInputController

class KeyView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this FrameLayout in init, so every later method can reach its
     * children.
     */
    private lateinit var binding: ViewKeyBinding
    /**
     * Mirrors into isSelected, so selector drawables can show the long-click state.
     */
    var longClick: Boolean = false
        set(value) {
            field = value
            isSelected = value
        }

    /**
     * Touch point at ACTION_DOWN, relative to this view; it is not updated while dragging.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * Parent size captured at edit-mode ACTION_DOWN to bound dragging; it stays 0 if the parent
     * has never been a ViewGroup.
     */
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0
    /**
     * Despite its name, true means the edit-mode gesture has dragged the view, which stops the
     * click on ACTION_UP.
     */
    private var canClick = false
    var positionListener: PositionListener? = null
    var onKeyTouchListener: KeyTouchListener? = null
    /**
     * Id of the pointer that pressed this key in Normal mode; only that pointer's release ends the
     * key press.
     */
    var activePointerId = 0

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_key, this, true)
    }

    /**
     * Sizes nameText to keyInfo width and height (dp converted to px) and shows keyInfo.text;
     * nameText is made visible for every type, kb-round also shows a label and xbox-square swaps
     * the background.
     */
    fun applyKeyInfo(keyInfo: KeyInfo) {
        val layoutParams =
            LayoutParams(SizeUtils.dp2px(keyInfo.width.toFloat()), SizeUtils.dp2px(keyInfo.height.toFloat()))
        binding.nameText.text = keyInfo.text
        binding.nameText.layoutParams = layoutParams
        when (keyInfo.type) {
            "kb-round" -> {
                // The label comes from stringNames when it has inputOp, otherwise from codeNames;
                // if neither has it, the label is set to null.
                binding.labelText.text = KeyNames.stringNames()[keyInfo.inputOp]
                    ?: KeyNames.codeNames()[keyInfo.inputOp]
                binding.labelText.visibility = View.VISIBLE
            }

            "xbox-square" -> {
                binding.nameText.background = ContextCompat.getDrawable(context, R.drawable.selector_key_middle_bg)
            }
        }
        binding.nameText.visibility = View.VISIBLE
    }

    /**
     * Shows iconView sized the same way as applyKeyInfo's text and picks the drawable by type;
     * types not listed keep whatever drawable iconView already had.
     */
    fun applyIcon(keyInfo: KeyInfo) {
        val layoutParams =
            LayoutParams(SizeUtils.dp2px(keyInfo.width.toFloat()), SizeUtils.dp2px(keyInfo.height.toFloat()))
        binding.iconView.visibility = View.VISIBLE
        when (keyInfo.type) {
            "kb-mouse-lt" -> binding.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_mouse_left
                )
            )

            "kb-mouse-md" -> binding.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_mouse_middle
                )
            )

            "kb-mouse-rt" -> binding.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_mouse_right
                )
            )

            "kb-mouse-up" -> binding.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_pulley_up
                )
            )

            "xbox-elliptic" -> {
                // For xbox-elliptic only inputOp 32 and 16 choose a drawable; any other value
                // leaves the icon unchanged.
                if (keyInfo.inputOp == 32) {
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_key_setting))

                }
                if (keyInfo.inputOp == 16) {
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_key_menu))
                }
            }

            "kb-mouse-down" -> binding.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_pulley_down
                )
            )
        }
        binding.iconView.layoutParams = layoutParams
    }

    /**
     * Routes text-style types to applyKeyInfo and mouse or elliptic types to applyIcon; any other
     * type is only logged and nothing is made visible.
     */
    fun setKeyInfo(keyInfo: KeyInfo) {
        when (keyInfo.type) {
            "kb-round", "kb-combination", "xbox-combination", "xbox-square", "xbox-round-small", "xbox-round-medium" -> {
                applyKeyInfo(keyInfo)
            }

            "kb-mouse-lt", "kb-mouse-md", "kb-mouse-rt",
            "kb-mouse-up", "kb-mouse-down", "xbox-elliptic" -> {
                applyIcon(keyInfo)
            }

            else -> LogUtils.i("setKeyInfo:$keyInfo")
        }
    }

    /**
     * Text changes are dropped while nameText is not visible.
     */
    fun updateText(text: String) {
        if (binding.nameText.visibility == View.VISIBLE) {
            binding.nameText.text = text
            LogUtils.i("updateText:$text")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var isSelfKey = false
        event?.run {
            // Masking the action lets the pointer-indexed multi-touch actions reach the cases
            // below.
            when (action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // Drives the pressed-state selectors in both modes.
                    isPressed = true
                    if (ModeManager.mode() == EditMode.Edit) {
                        //编辑模式
                        canClick = false
                        // The bounds captured here are reused by every ACTION_MOVE of this
                        // gesture.
                        if (parent is ViewGroup) {
                            parentWidth = (parent as ViewGroup).width
                            parentHeight = (parent as ViewGroup).height
                        }
                        downX = event.x
                        downY = event.y
                    } else if (ModeManager.mode() == EditMode.Normal) {
                        //非编辑模式
                        activePointerId = getPointerId(actionIndex)

                        // 首次触摸
                        KeyInputController.reset()

                        // Reports the key as pressed; the matching false comes from ACTION_UP,
                        // ACTION_CANCEL or ACTION_POINTER_UP of the same pointer.
                        onKeyTouchListener?.onKeyTouch(true)
                    }
                }

                // Extra fingers landing on this key are only logged; they never become
                // activePointerId.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    LogUtils.i("onTouchEventPOINTERDOWN:${getPointerId(actionIndex)}, $activePointerId")
                }

                // ACTION_CANCEL ends the press like an UP, so in Normal mode the listener still
                // hears false.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isPressed = false
                    if (ModeManager.mode() == EditMode.Edit) {
                        //编辑模式
                        val location = IntArray(2)
                        // positionListener receives screen coordinates, not parent-relative ones,
                        // taken after any drag has moved the view.
                        getLocationOnScreen(location)
                        positionListener?.onPositionChanged(location[0], location[1])

                        // Only an UP of a press that never moved at least 0.6 px counts as a click;
                        // a drag or a cancelled gesture does not.
                        if (!canClick && (action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            performClick()
                        }
                    } else if (ModeManager.mode() == EditMode.Normal) {
                        //非编辑模式
                        if (getPointerId(actionIndex) == activePointerId) {
                            // For ACTION_UP, actionIndex is the last remaining pointer, so this
                            // matches when the finger that pressed the key lifts last.
                            onKeyTouchListener?.onKeyTouch(false)
                        }
                    }
                }
                // Handled in both modes; when the pressing finger lifts while others stay down,
                // the key is released at once.
                MotionEvent.ACTION_POINTER_UP -> {
                    if (getPointerId(actionIndex) == activePointerId) {
                        onKeyTouchListener?.onKeyTouch(false)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (ModeManager.mode() == EditMode.Edit) {
                        //编辑模式
                        val wasMoved = canClick
                        // Marks a drag only when the parent bounds are known; with zero bounds the
                        // flag stays false and the UP still clicks.
                        canClick = parentWidth > 0 && parentHeight > 0
                        val moveX = event.x - downX
                        val moveY = event.y - downY
                        val moveDistance = Math.sqrt((moveX * moveX + moveY * moveY).toDouble())
                        // Moves under 0.6 px are jitter: the previous drag flag is restored and
                        // the view stays where it is.
                        if (moveDistance < 0.6) {
                            canClick = wasMoved
                        } else {
                            // event.x is relative to the view, which earlier events have already
                            // moved, so event.x minus downX is the step since the last position;
                            // for example, downX 20, event.x 50 and view x 100 put the view at
                            // 130, which brings the finger back to 20 inside it.
                            var x = moveX + this@KeyView.x
                            var y = moveY + this@KeyView.y

                            // The clamp allows for scale: width 100 with scaleX 1.2 gives
                            // offsetScaleX 20, so x stays within 10 to parentWidth - 110, which is
                            // 10 to 890 in a 1000 px parent.
                            val offsetScaleX = width * scaleX - width
                            val offsetScaleY = height * scaleY - height
                            val minX = offsetScaleX / 2f
                            val minY = offsetScaleY / 2f
                            val maxX = parentWidth - width - offsetScaleX / 2
                            val maxY = parentHeight - height - offsetScaleY / 2
                            x = if (x < minX) minX else if (x > maxX) maxX else x
                            y = if (y < minY) minY else if (y > maxY) maxY else y

                            setX(x)
                            setY(y)
                        }
                    }
                }
            }

            // In edit mode the event is always consumed; otherwise only when its pointer is
            // activePointerId. A null event returns false.
            isSelfKey = ModeManager.mode() == EditMode.Edit || getPointerId(actionIndex) == activePointerId
        }
        return isSelfKey
    }
}
