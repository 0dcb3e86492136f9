/*
 * Runs a full-screen onboarding overlay in which each tap hides one group of guide views and
 * reveals the next. initView binds every view, then wires the first stage through
 * initFirstListener. That stage has the user drag a pointer onto a text box, open a small keyboard
 * and tap two keys. initDeputListener wires the second stage, which walks through the settings
 * panels and control mode, with clickNum choosing what each confirm press does. Ending the guide
 * either finishes the activity at once or, for a non-VIP game parameter, chains the VIP flag, VIP
 * feature and quality screens through callbacks before finishing.
 */
package com.sydalix.hm_cloud

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.sydalix.hm_cloud.model.FirstTryVip
import com.sydalix.hm_cloud.utils.AnimUtils
import com.sydalix.hm_cloud.utils.TextStyleFactory
import com.sydalix.hm_cloud.widget.DraggableNewView
import org.greenrobot.eventbus.EventBus

class GuideBaseActivity : AppCompatActivity() {
    private var viewFirst: ConstraintLayout? = null
    private var btnLeft: AppCompatTextView? = null
    private var btnRight: AppCompatTextView? = null
    private var tvTitle: AppCompatTextView? = null
    private var tvSubtitle: AppCompatTextView? = null
    private var ivGuideAnim: AppCompatImageView? = null
    private var mEdittext: AppCompatTextView? = null
    private var mSlideView: DraggableNewView? = null

    private var viewKey: ConstraintLayout? = null
    private var ivChooseKeyboard: AppCompatImageView? = null
    private var ivKeyboard: AppCompatImageView? = null
    private var ivKeyboardChooseA: AppCompatImageView? = null
    private var ivKeyboardChooseB: AppCompatImageView? = null
    private var viewDeputy: ConstraintLayout? = null
    private var ViewDeputyTitle: LinearLayout? = null
    private var tvDeputyTitle: AppCompatTextView? = null
    private var tvDeputySubtitle: AppCompatTextView? = null
    private var viewDeputySubtitle: LinearLayout? = null
    private var tvDeputySubtitleRight: AppCompatTextView? = null
    private var viewSign: ConstraintLayout? = null
    private var ivChooseSign: AppCompatImageView? = null
    private var tvConfirm: AppCompatTextView? = null
    private var viewLeft: ConstraintLayout? = null
    private var viewMaskLeft: View? = null
    private var viewRight: ConstraintLayout? = null
    private var viewMaskRight: View? = null
    private var viewConfig: ViewConfiguration? = null
    private var showNum = ""
    /**
     * Compared with TextUtils.equals, so the unset state is the empty string, not null, and
     * matches none of the confirm branches.
     */
    private var clickNum = ""

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var ivChooseAreaUp: AppCompatImageView? = null
    /**
     * Assigned at the end of initView and read only in newUserNewPlayer; reading it before
     * initView has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var newUserGuideLayout: View

    /**
     * Every view used here must already be bound, which is why initView calls this last; an
     * unbound field would throw on its !! when a listener fires.
     */
    private fun initDeputListener() {
        // Enters step "1": swaps the two-part subtitle for the single one, stops the sign icon's
        // ring animation and shows both control panels, the left undimmed and the right dimmed.
        viewSign!!.setOnClickListener {
            viewDeputySubtitle!!.visibility = View.GONE
            tvDeputySubtitle!!.visibility = View.VISIBLE
            viewSign!!.visibility = View.GONE
            AnimUtils.cancelChooseRoundAnim(ivChooseSign)
            TextStyleFactory.updateTitleText(false, "左侧为功能开关面板", tvDeputyTitle!!)
            TextStyleFactory.updateContentText(
                tvDeputySubtitle,
                "对游戏的画面、声音...进行设置", "e"
            )
            tvConfirm!!.visibility = View.VISIBLE
            viewLeft!!.visibility = View.VISIBLE
            viewRight!!.visibility = View.VISIBLE
            // Alpha 0 makes the left mask fully transparent, while alpha 153 of 255 (60%) darkens
            // the right panel, so the eye goes to the left one.
            viewMaskLeft!!.setBackgroundColor(Color.argb(0, 0, 0, 0))
            viewMaskRight!!.setBackgroundColor(Color.argb(153, 0, 0, 0))
            clickNum = "1"
            ViewDeputyTitle!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // Sets only marginStart to 80dp; step "2" later sets marginEnd to 100dp without
            // clearing this start margin.
            setShowDistance(false, 80f)
        }
        // clickNum drives this button as a small state machine: the sign click sets "1", each
        // press advances to "2" and then "3", and at "3" the guide ends through newUserNewPlayer.
        // While clickNum is still empty, a press does nothing.
        tvConfirm!!.setOnClickListener {
            // Step "1" to "2": the two masks swap alphas, so the focus moves from the left panel
            // to the right one.
            if (TextUtils.equals(clickNum, "1")) {
                viewMaskLeft!!.setBackgroundColor(Color.argb(153, 0, 0, 0))
                viewMaskRight!!.setBackgroundColor(Color.argb(0, 0, 0, 0))
                TextStyleFactory.updateTitleText(false, "右侧为游戏操作面板", tvDeputyTitle!!)
                TextStyleFactory.updateContentText(
                    tvDeputySubtitle,
                    "对手柄、鼠标模式...进行设置", "e"
                )
                clickNum = "2"
                setShowDistance(true, 100f)
            } else if (TextUtils.equals(clickNum, "2")) {
                TextStyleFactory.updateTitleText(false, "操控方式设置", tvDeputyTitle!!)
                TextStyleFactory.updateContentText(
                    tvDeputySubtitle,
                    "可选择操控方式，请点击选择", "e"
                )
                ivChooseAreaUp!!.visibility = View.VISIBLE
                clickNum = "3"
                // The button is hidden at step "3" and relabelled while hidden. It reappears only
                // after the area-up icon is tapped, so the next press ends the guide.
                tvConfirm!!.visibility = View.GONE
                tvConfirm!!.text = "开始畅玩"
                ViewDeputyTitle!!.gravity = Gravity.CENTER
            } else if (TextUtils.equals(clickNum, "3")) {
                AnimUtils.cancelChooseAnim()
                showNum = ""
                newUserNewPlayer()
            }
        }

        // Reachable only after step "2" made this icon visible; it moves the icon down, shows the
        // confirm button again and updates the text, so the next confirm press runs the "3"
        // branch.
        ivChooseAreaUp!!.setOnClickListener {
            TextStyleFactory.setMarginTop(ivChooseAreaUp, 189)
            tvConfirm!!.visibility = View.VISIBLE
            TextStyleFactory.updateTitleText(false, "触控方式设置", tvDeputyTitle!!)
            TextStyleFactory.updateContentText(
                tvDeputySubtitle,
                "可选择鼠标触控方式", "e"
            )
        }
    }

    /**
     * Runs before the deputy views are bound, which is fine because those views are read only when
     * the last key is tapped, long after initView has finished.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initFirstListener() {
        //开始输入引导
        btnLeft!!.setOnClickListener {
            // Starts the input practice: the two choice buttons give way to the text box and the
            // drag view, and a hint image begins its translate animation.
            btnLeft!!.visibility = View.GONE
            btnRight!!.visibility = View.GONE
            mEdittext!!.visibility = View.VISIBLE
            mSlideView!!.visibility = View.VISIBLE
            TextStyleFactory.updateTitleText(true, "输入信息", tvTitle!!)
            TextStyleFactory.updateContentText(
                tvSubtitle,
                "单指滑动屏幕控制鼠标指针至文本框，单击选中", "a"
            )
            ivGuideAnim!!.visibility = View.VISIBLE
            // Posting defers the animation until the view has been laid out, so it starts from the
            // view's measured size and position.
            ivGuideAnim!!.post {
                AnimUtils.startTranslateAnimation(ivGuideAnim)
            }
        }
        //老用户直接结束引导
        btnRight!!.setOnClickListener {
            // Skips the whole guide; newUserOldPlayer only finishes the activity.
            newUserOldPlayer()
            AnimUtils.cancelChooseRoundAnim(ivChooseSign)
        }
        // DraggableNewView reports whether its pointer is over the target rect set in initView;
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise.
        mSlideView!!.setOnHighlightListener(object : DraggableNewView.OnHighlightListener {
            override fun onHighlight(isHighlighted: Boolean) {
                if (isHighlighted) {
                    runOnUiThread {
                        mEdittext!!.background =
                            resources.getDrawable(R.drawable.shape_guide_edittext_choose, null)
                        mEdittext!!.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                } else {
                    runOnUiThread {
                        mEdittext!!.background =
                            resources.getDrawable(R.drawable.shape_guide_edittext_normal, null)
                        mEdittext!!.setTextColor(Color.parseColor("#61646C"))
                    }
                }
            }

            // Tapping inside the target area ends the drag practice: the keyboard prompt appears
            // with a ring animation, and the drag view and hint animation are hidden or stopped.
            override fun onAreaClick() {
                viewKey!!.visibility = View.VISIBLE
                TextStyleFactory.updateContentText(
                    tvSubtitle,
                    "点击右下角图标展开小键盘", "b"
                )
                ivChooseKeyboard!!.post {
                    AnimUtils.chooseRoundAnim(ivChooseKeyboard)
                }
                mSlideView!!.setHide()
                AnimUtils.cancelTranslateAnim()
            }
        })

        // Opens the keyboard image and moves the ring hint to the first key.
        viewKey!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseKeyboard)
            viewKey!!.visibility = View.GONE
            TextStyleFactory.updateContentText(
                tvSubtitle,
                "按照顺序输入3键和a键", "c"
            )
            TextStyleFactory.setMarginTop(tvTitle, 20)
            ivKeyboard!!.visibility = View.VISIBLE
            ivKeyboardChooseA!!.visibility = View.VISIBLE
            ivKeyboardChooseA!!.post {
                AnimUtils.chooseRoundAnim(ivKeyboardChooseA)
            }
        }

        // The first key writes "3" into the text box, swaps in the keyboard image showing that
        // key, then moves the ring hint to the second key.
        ivKeyboardChooseA!!.setOnClickListener {
            mEdittext!!.setText("3")
            mEdittext!!.setTextColor(Color.parseColor("#FFFFFF"))
            ivKeyboard!!.background = resources.getDrawable(R.mipmap.icon_virtual_keyboard_a, null)
            ivKeyboardChooseA!!.visibility = View.GONE
            AnimUtils.cancelChooseRoundAnim(ivKeyboardChooseA)
            ivKeyboardChooseB!!.visibility = View.VISIBLE
            ivKeyboardChooseB!!.post {
                AnimUtils.chooseRoundAnim(ivKeyboardChooseB)
            }
        }

        // The second key ends the first stage and shows the second stage with its two-part
        // subtitle and the sign view, whose ring animation has been running since initView.
        ivKeyboardChooseB!!.setOnClickListener {
            viewFirst!!.visibility = View.GONE
            viewDeputy!!.visibility = View.VISIBLE
            tvDeputyTitle!!.visibility = View.VISIBLE
            TextStyleFactory.updateTitleText(false, "切换操控方式", tvDeputyTitle!!)
            tvDeputySubtitle!!.visibility = View.GONE
            viewDeputySubtitle!!.visibility = View.VISIBLE
            TextStyleFactory.updateContentText(tvDeputySubtitleRight, "打开设置中心", "f")
            viewSign!!.visibility = View.VISIBLE
            ivKeyboardChooseB!!.visibility = View.GONE
            AnimUtils.cancelChooseRoundAnim(ivKeyboardChooseB)
        }
    }

    /**
     * Must run after setContentView, since every findViewById here reads the activity_guide_mask
     * layout; the listener setup calls are placed after the views they use are bound.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        viewFirst = findViewById(R.id.view_guide_a)
        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        btnLeft = findViewById(R.id.btn_left)
        btnRight = findViewById(R.id.btn_right)
        ivGuideAnim = findViewById(R.id.iv_guide_anim)
        mSlideView = findViewById(R.id.slide_view)
        mEdittext = findViewById(R.id.tv_edittext)
        // The global rect is only valid once the text box has been laid out, hence the post; it is
        // read once, so later layout changes to the text box do not move the drag target.
        mEdittext!!.post {
            val rect = Rect()
            mEdittext!!.getGlobalVisibleRect(rect)
            mSlideView!!.setTargetRect(rect)
        }
        // Every touch on the first stage is forwarded to the drag view; returning true consumes
        // the event, so this view keeps getting the rest of the gesture.
        viewFirst!!.setOnTouchListener { v, event ->
            mSlideView!!.handleMovement(event)
            true
        }

        viewKey = findViewById(R.id.view_guide_b)
        ivGuideAnim = findViewById(R.id.iv_guide_anim)
        ivChooseKeyboard = findViewById(R.id.iv_choose_keyboard)
        ivKeyboard = findViewById(R.id.iv_keyboard)
        ivKeyboardChooseA = findViewById(R.id.iv_choose_keyboard_a)
        ivKeyboardChooseB = findViewById(R.id.iv_choose_keyboard_b)

        //第一步点击事件
        initFirstListener()

        viewDeputy = findViewById(R.id.view_guide_c)
        ViewDeputyTitle = findViewById(R.id.view_guide_deputy)
        tvDeputyTitle = findViewById(R.id.tv_deputy_title)
        tvDeputySubtitle = findViewById(R.id.tv_deputy_subtitle)
        viewDeputySubtitle = findViewById(R.id.view_introduce_subtitle)
        tvDeputySubtitleRight = findViewById(R.id.tv_introduce_subtitle_right)
        viewSign = findViewById(R.id.view_guide_d)
        ivChooseSign = findViewById(R.id.iv_choose_control)
        // Starts the sign icon's ring at startup even though its parent stays hidden until the
        // second key is tapped.
        ivChooseSign!!.post {
            AnimUtils.chooseRoundAnim(ivChooseSign)
        }

        tvConfirm = findViewById(R.id.btn_confirm)
        viewLeft = findViewById(R.id.view_control_left)
        viewMaskLeft = findViewById(R.id.view_mask_left)
        viewRight = findViewById(R.id.view_control_right)
        viewMaskRight = findViewById(R.id.view_mask_right)

        ivChooseAreaUp = findViewById(R.id.iv_choose_area_up)
        ivChooseAreaUp!!.post {
            AnimUtils.chooseViewAnimation(ivChooseAreaUp, 1.1f)
        }
        newUserGuideLayout = findViewById(R.id.new_user_guide_layout)
        //切换操控方式 左，右
        initDeputListener()
    }

    /**
     * Only a non-null, non-VIP game parameter leads to the VIP screens: the guide layout is hidden
     * and each screen's button opens the next. A null parameter or a VIP user finishes at once.
     */
    private fun newUserNewPlayer() {
        val gameParam = GameManager.gameParam
        if (gameParam != null && !gameParam.isVip) {
            newUserGuideLayout.visibility = View.GONE
            showVipFlag {
                showVipFunc {
                    showHighVideoQuality {
                        finish()
                    }
                }
            }
            return
        }
        finish()
    }

    private fun newUserOldPlayer() {
        finish()
    }

    private fun oldUserNotVip() {
        showVipFlag {
            showVipFunc {
                showHighVideoQuality(finish = null)
            }
        }
    }

    /**
     * The parameter is named finish, so finish?.invoke() calls the passed lambda, while the
     * activity's own method is reached through this.finish(). It then posts FirstTryVip("vip_try")
     * on the default EventBus for any subscriber.
     */
    private fun showHighVideoQuality(finish: (() -> Unit)?) {
        val vipHighQualityLayout = findViewById<ConstraintLayout>(R.id.vip_high_quality_layout)
        vipHighQualityLayout.visibility = View.VISIBLE
        vipHighQualityLayout.visibility = View.GONE
        finish?.invoke()
        this.finish()
        EventBus.getDefault().post(FirstTryVip("vip_try"))
    }

    /**
     * Control returns at once; the continuation runs only when the user taps the button, and each
     * call replaces that button's previous listener.
     */
    private fun showVipFlag(show: (() -> Unit)?) {
        val vipFlagLayout = findViewById<ConstraintLayout>(R.id.vip_flag_layout)
        vipFlagLayout.visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_know_vip_flag).setOnClickListener {
            vipFlagLayout.visibility = View.GONE
            show?.invoke()
        }
    }

    /**
     * Works like showVipFlag but for the feature screen and its tv_know button.
     */
    private fun showVipFunc(show: (() -> Unit)?) {
        val vipFuncLayout = findViewById<ConstraintLayout>(R.id.vip_func_layout)
        vipFuncLayout.visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_know).setOnClickListener {
            vipFuncLayout.visibility = View.GONE
            show?.invoke()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen mode with hidden bars is set before the content view, so the overlay covers
        // the whole screen.
        ImmersionBar.with(this, false).apply {
            fullScreen(true)
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
        // Keeps the display awake for the rest of the guide.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewConfig = ViewConfiguration.get(this)
        setContentView(R.layout.activity_guide_mask)
        initView()
    }

    /**
     * Passing null removes every pending callback and message on the handler; because it is lazy,
     * this call creates the handler if nothing used it before.
     */
    public override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Converts dp to pixels with the display density and truncates; for example, 80dp at density
     * 2.0 gives 160px. If the title's params are not ConstraintLayout.LayoutParams, nothing
     * changes.
     */
    fun setShowDistance(marginEnd: Boolean, dp: Float) {
        val layoutParams = ViewDeputyTitle!!.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            val distanceInDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.displayMetrics
            ).toInt()
            if (marginEnd) {
                layoutParams.marginEnd = distanceInDp
            } else {
                layoutParams.marginStart = distanceInDp
            }
            // Reassigning the params schedules a layout pass; the posted requestLayout asks for
            // another pass after the current frame.
            ViewDeputyTitle!!.layoutParams = layoutParams
            ViewDeputyTitle!!.post {
                ViewDeputyTitle!!.requestLayout()
            }
        }
    }
}
