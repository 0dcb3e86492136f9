/*
 * An interactive tutorial screen that teaches five input modes: keyboard entry, keymouse, mouse
 * drag, handle and touch click. It does this by showing masks, pulsing target icons and changing
 * the title and subtitle. showNum holds the chosen mode. Picking a mode on the intro panel calls
 * setSubtitle, which shows the settings step. Tapping ivChooseSign then calls doChooseKey, which
 * reveals that mode's icon. Each mode's chain of taps ends in setEndView. From there btnLeft
 * returns to the intro panel and btnRight finishes the activity. The mouse-drag mode ends
 * differently: it hands over to touch-click mode instead.
 */
package com.sydalix.hm_cloud

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.sydalix.hm_cloud.utils.AnimUtils
import com.sydalix.hm_cloud.utils.TextStyleFactory
import com.sydalix.hm_cloud.widget.DraggableNewView

class GuideControlActivity : AppCompatActivity() {

    /**
     * Mode selector read only by ivChooseSign's when: 1 keymouse, 2 mouse, 3 handle, 4 touch
     * click. Keyboard entry, btnLeft, btnRight and viewClose reset it to 0, which matches no
     * branch there. Value 4 is never set from the intro panel, only by onAreaClick at the end of
     * the mouse-drag step.
     */
    private var showNum = 0
    private var viewConfig: ViewConfiguration? = null

    private var tvTitle: AppCompatTextView? = null
    private var tvSubtitle: AppCompatTextView? = null
    private var viewSubtitle: LinearLayout? = null
    private var tvSubtitleRight: AppCompatTextView? = null
    private var viewMask: ConstraintLayout? = null
    private var viewRightMask: View? = null
    private var viewIntroduceUse: ConstraintLayout? = null
    private var viewChooseUp: ConstraintLayout? = null
    private var ivChooseSign: AppCompatImageView? = null
    private var viewClose: FrameLayout? = null
    private var edittext: AppCompatTextView? = null
    private var viewChooseKeyboard: ConstraintLayout? = null
    private var ivChooseKeyboard: AppCompatImageView? = null
    private var ivKeyboard: AppCompatImageView? = null
    private var ivChooseKeyboardFor3: AppCompatImageView? = null
    private var ivChooseKeyboardForA: AppCompatImageView? = null

    private var ivChooseKeymouse: AppCompatImageView? = null
    private var viewKeymouseMask: ConstraintLayout? = null
    private var ivChooseKeymouseClick: AppCompatImageView? = null
    private var ivChooseHandle: AppCompatImageView? = null
    private var viewHandleMask: ConstraintLayout? = null
    private var ivChooseHandleClick: AppCompatImageView? = null
    private var ivChooseMouse: AppCompatImageView? = null
    private var viewMouseMask: ConstraintLayout? = null
    private var ivChooseClick: AppCompatImageView? = null
    private var viewMouseClickMask: ConstraintLayout? = null
    private var ivChooseClick1Bg: AppCompatImageView? = null
    private var ivChooseClick1: AppCompatImageView? = null
    private var ivChooseClick2Bg: AppCompatImageView? = null
    private var ivChooseClick2: AppCompatImageView? = null
    private var ivChooseClick3: AppCompatImageView? = null
    private var btnLeft: AppCompatTextView? = null
    private var btnRight: AppCompatTextView? = null

    private var ivAnim: AppCompatImageView? = null
    private var tvReck: AppCompatTextView? = null
    private var mSlideView: DraggableNewView? = null

    /**
     * Bars are hidden and the keep-screen-on flag is set before the layout is inflated. initView
     * must run before initListener, because every listener dereferences the cached fields with !!
     * and would throw if they were still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this, false).apply {
            fullScreen(true)
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }//隐藏状态栏和导航栏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewConfig = ViewConfiguration.get(this)
        setContentView(R.layout.activity_guide_control)
        initView()
        initListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(){
        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        viewSubtitle = findViewById(R.id.view_introduce_subtitle)
        tvSubtitleRight = findViewById(R.id.tv_introduce_subtitle_right)
        viewMask = findViewById(R.id.view_bottom)
        viewRightMask =findViewById(R.id.view_right_mask)
        viewIntroduceUse = findViewById(R.id.view_introduce_use)
        viewChooseUp = findViewById(R.id.view_choose_up)
        ivChooseSign = findViewById(R.id.iv_choose_control)
        viewClose = findViewById(R.id.view_close)
        edittext = findViewById(R.id.tv_edittext)
        viewChooseKeyboard = findViewById(R.id.view_choose_bottom)
        ivChooseKeyboard = findViewById(R.id.iv_choose_keyboard)
        ivKeyboard = findViewById(R.id.iv_keyboard)
        ivChooseKeyboardFor3 = findViewById(R.id.iv_choose_keyboard_3)
        ivChooseKeyboardForA = findViewById(R.id.iv_choose_keyboard_a)

        ivChooseKeymouse = findViewById(R.id.iv_choose_keymouse)
        viewKeymouseMask = findViewById(R.id.view_keymouse_mask)
        ivChooseKeymouseClick = findViewById(R.id.iv_choose_keymouse_click)
        ivChooseHandle = findViewById(R.id.iv_choose_handle)
        viewHandleMask = findViewById(R.id.view_handle_mask)
        ivChooseHandleClick = findViewById(R.id.iv_choose_handle_click)
        ivChooseMouse = findViewById(R.id.iv_choose_mouse)
        viewMouseMask = findViewById(R.id.view_mouse_mask)

        ivAnim = findViewById(R.id.iv_anim)
        tvReck = findViewById(R.id.tv_rect)
        mSlideView = findViewById(R.id.slide_view)
        var viewBase = findViewById<View>(R.id.view_base)
        // Every touch on viewBase is passed to mSlideView.handleMovement. Returning true consumes
        // ACTION_DOWN, so the rest of the gesture keeps arriving here and the pointer can be
        // dragged.
        viewBase.setOnTouchListener { _, event ->
            mSlideView!!.handleMovement(event)
            return@setOnTouchListener true
        }
        // mSlideView reports whether its pointer is inside the target rect. The dashed rect's
        // background and the subtitle prompt follow that flag back and forth.
        mSlideView!!.setOnHighlightListener(object : DraggableNewView.OnHighlightListener{
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onHighlight(highlighted: Boolean) {

                if (highlighted) {
                    // runOnUiThread runs the block at once on the main thread and posts it from
                    // any other thread. Only the background change is wrapped; the subtitle update
                    // runs on whatever thread invoked the callback.
                    runOnUiThread {
                        tvReck!!.background = resources.getDrawable(R.mipmap.bg_rect_choose)
                    }
                    TextStyleFactory.updateContentText(tvSubtitle,"保持鼠标指针在虚线框内点击","n")
                }else{
                    runOnUiThread {
                        tvReck!!.background = resources.getDrawable(R.mipmap.bg_rect_default)
                    }
                    TextStyleFactory.updateContentText(tvSubtitle,"\"单指滑动\"鼠标指针至虚线框内","m")
                }
            }

            // Fired when the user clicks inside the target area. It stops the hint animation, puts
            // the pointer back at its start position and restores the default rect, so the mouse
            // step can be replayed. It then opens the settings step with showNum 4, so the next
            // ivChooseSign tap reveals the touch-click icon instead of ending the tutorial.
            override fun onAreaClick() {
                AnimUtils.cancelTranslateAnim()
                ivAnim!!.visibility = View.VISIBLE
                mSlideView!!.resetToInitialPosition()
                tvReck!!.background = resources.getDrawable(R.mipmap.bg_rect_default)
                viewMouseMask!!.visibility = View.INVISIBLE
                setSubtitle()
                TextStyleFactory.updateTitleText(false,"触屏点击操作引导",tvTitle)
                showNum = 4
            }

        })
        ivChooseClick = findViewById(R.id.iv_choose_click)
        viewMouseClickMask = findViewById(R.id.view_mouse_click_mask)
        ivChooseClick1Bg = findViewById(R.id.iv_choose_click_1_bg)
        ivChooseClick1 = findViewById(R.id.iv_choose_click_1)
        ivChooseClick2Bg = findViewById(R.id.iv_choose_click_2_bg)
        ivChooseClick2 = findViewById(R.id.iv_choose_click_2)
        ivChooseClick3 = findViewById(R.id.iv_choose_click_3)
        btnLeft = findViewById(R.id.btn_left)
        btnRight = findViewById(R.id.btn_right)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initListener() {
        // The three intro icons below only record the mode and open the settings step. The mode's
        // own icon appears later, through ivChooseSign and doChooseKey.
        findViewById<View>(R.id.iv_use_keymouse).setOnClickListener {
            showNum = 1
            setSubtitle()
            TextStyleFactory.updateTitleText(true,"切换键鼠操作方式",tvTitle)
        }
        findViewById<View>(R.id.iv_use_mouse).setOnClickListener {
            showNum = 2
            setSubtitle()
            TextStyleFactory.updateTitleText(true,"滑鼠点击操作方式",tvTitle)
        }
        findViewById<View>(R.id.iv_use_handle).setOnClickListener {
            showNum = 3
            setSubtitle()
            TextStyleFactory.updateTitleText(true,"切换手柄操作方式",tvTitle)
        }
        // Keyboard entry skips the settings step: the input field and the keyboard chooser are
        // shown directly, with showNum 0.
        findViewById<View>(R.id.iv_use_keyboard).setOnClickListener {
            showNum = 0
            viewIntroduceUse!!.visibility = View.GONE
            viewClose!!.visibility = View.GONE
            tvSubtitle!!.visibility = View.VISIBLE
            viewSubtitle!!.visibility = View.GONE
            edittext!!.visibility = View.VISIBLE
            viewChooseKeyboard!!.visibility = View.VISIBLE
            AnimUtils.chooseRoundAnim(ivChooseKeyboard)
            TextStyleFactory.updateTitleText(true,"输入信息",tvTitle)
            TextStyleFactory.updateContentText(tvSubtitle,"点击右下角图标展开小键盘","b")
        }
        // Closes the settings panel and dispatches on showNum. For example, showNum 3 reveals
        // ivChooseHandle with the key "\"手柄\"" and code "h". With showNum 0, only the hiding and
        // the margin change happen.
        ivChooseSign!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseSign)
            viewChooseUp!!.visibility = View.GONE
            viewRightMask!!.visibility = View.GONE
            tvSubtitle!!.visibility = View.VISIBLE
            viewSubtitle!!.visibility = View.GONE
            TextStyleFactory.setMarginTop(tvTitle,89)
            when(showNum){
                1 -> doChooseKey(ivChooseKeymouse!!,"\"键鼠\"","g")
                2 -> doChooseKey(ivChooseMouse!!,"\"滑鼠点击\"","i")
                3 -> doChooseKey(ivChooseHandle!!,"\"手柄\"","h")
                4 -> doChooseKey(ivChooseClick!!,"\"触屏点击\"","j")
            }
        }
        // Keyboard chain: this icon, then the "3" key, then the "a" key, then the end view. The
        // pulse on the newly shown key is started through post, so it runs after the visibility
        // change has been handled by the main loop.
        ivChooseKeyboard!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseKeyboard)
            viewChooseKeyboard!!.visibility = View.GONE
            TextStyleFactory.setMarginTop(tvTitle,20)
            ivKeyboard!!.visibility = View.VISIBLE
            ivChooseKeyboardFor3!!.visibility = View.VISIBLE
            ivChooseKeyboardFor3!!.post {
                AnimUtils.chooseRoundAnim(ivChooseKeyboardFor3)
            }
            TextStyleFactory.updateContentText(tvSubtitle,"按照顺序输入3键和a键","c")
        }
        ivChooseKeyboardFor3!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseKeyboardFor3)
            ivChooseKeyboardFor3!!.visibility = View.GONE
            // Simulates typing "3" into the field, in white to set it apart from the grey
            // placeholder.
            edittext!!.apply {
                text = "3"
                setTextColor(Color.parseColor("#FFFFFF"))
            }
            ivChooseKeyboardForA!!.apply {
                visibility = View.VISIBLE
                post {
                    AnimUtils.chooseRoundAnim(ivChooseKeyboardForA)
                }
            }
        }
        // Last keyboard step. After setEndView, the field's placeholder text and grey colour are
        // restored so a replay starts clean. The field stays hidden until the keyboard intro icon
        // shows it again.
        ivChooseKeyboardForA!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseKeyboardForA)
            ivChooseKeyboardForA!!.visibility = View.GONE
            edittext!!.visibility = View.GONE
            ivKeyboard!!.visibility = View.GONE
            setEndView()
            edittext!!.apply {
                text = "请输入"
                setTextColor(Color.parseColor("#61646C"))
            }
            TextStyleFactory.setMarginTop(tvTitle,89)
        }

        // Keymouse chain: swaps the bottom mask for the keymouse mask and pulses the left-button
        // target. The pulse is posted so it starts after the mask has become visible.
        ivChooseKeymouse!!.setOnClickListener {
            ivChooseKeymouse!!.visibility = View.GONE
            AnimUtils.cancelChooseRoundAnim(ivChooseKeymouse)
            viewMask!!.visibility = View.GONE
            viewRightMask!!.visibility = View.VISIBLE
            viewKeymouseMask!!.visibility = View.VISIBLE
            viewKeymouseMask!!.post {
                AnimUtils.chooseRoundAnim(ivChooseKeymouseClick)
            }
            TextStyleFactory.updateTitleText(true,"如何使用\"键鼠点击\"",tvTitle)
            TextStyleFactory.updateContentText(tvSubtitle,"点击\"鼠标左键\"","k")
        }
        // The single keymouse target completes the mode.
        ivChooseKeymouseClick!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseKeymouseClick)
            viewKeymouseMask!!.visibility = View.GONE
            setEndView()
        }

        // Handle chain, built the same way as keymouse: the mask is shown and the Y-button target
        // pulses.
        ivChooseHandle!!.setOnClickListener {
            ivChooseHandle!!.visibility = View.GONE
            AnimUtils.cancelChooseRoundAnim(ivChooseHandle)
            viewMask!!.visibility = View.GONE
            viewRightMask!!.visibility = View.VISIBLE
            viewHandleMask!!.visibility = View.VISIBLE
            viewHandleMask!!.post {
                AnimUtils.chooseRoundAnim(ivChooseHandleClick)
            }
            TextStyleFactory.updateTitleText(true,"如何使用\"手柄点击\"",tvTitle)
            TextStyleFactory.updateContentText(tvSubtitle,"手指点击\"Y键\"","l")

        }
        ivChooseHandleClick!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseHandleClick)
            viewHandleMask!!.visibility = View.GONE
            setEndView()
        }

        // Mouse-drag step. It starts the hint animation and, once tvReck has been laid out, passes
        // its on-screen rect to mSlideView as the drop target. The step then waits for onHighlight
        // and onAreaClick rather than for a click here.
        ivChooseMouse!!.setOnClickListener {
            ivChooseMouse!!.visibility = View.GONE
            AnimUtils.cancelChooseRoundAnim(ivChooseMouse)
            viewMask!!.visibility = View.GONE
            viewRightMask!!.visibility = View.VISIBLE
            ivAnim!!.post {
                AnimUtils.startTranslateAnimation(ivAnim)
            }
            viewMouseMask!!.visibility = View.VISIBLE
            tvReck!!.post {
                // getGlobalVisibleRect is read inside post because before layout the view has no
                // size or position, and the target would be an empty rect.
                val rect = Rect()
                tvReck!!.getGlobalVisibleRect(rect)
                mSlideView!!.setTargetRect(rect)
            }
            TextStyleFactory.updateTitleText(true,"如何使用\"鼠标点击\"",tvTitle)
            TextStyleFactory.updateContentText(tvSubtitle,"\"单指滑动\"鼠标指针至虚线框内","m")
        }
        // Touch-click chain: targets 1, 2 and 3 must be tapped in order. Each target becomes
        // visible only when the previous one is tapped.
        ivChooseClick!!.setOnClickListener {
            ivChooseClick!!.visibility = View.GONE
            AnimUtils.cancelChooseRoundAnim(ivChooseClick)
            viewMask!!.visibility = View.GONE
            viewRightMask!!.visibility = View.VISIBLE
            viewMouseClickMask!!.visibility = View.VISIBLE
            viewMouseClickMask!!.post {
                AnimUtils.chooseRoundAnim(ivChooseClick1)
            }
            TextStyleFactory.updateTitleText(false,"如何使用\"鼠标点击\"",tvTitle)
            TextStyleFactory.updateContentText(tvSubtitle,"按虚线框1、2、3顺序点击","o")
        }
        // Marks target 1's frame as chosen and moves the pulse to target 2.
        ivChooseClick1!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseClick1)
            ivChooseClick1!!.visibility = View.GONE
            ivChooseClick2!!.visibility = View.VISIBLE
            runOnUiThread {
                AnimUtils.chooseRoundAnim(ivChooseClick2)
                ivChooseClick1Bg!!.background = resources.getDrawable(R.mipmap.icon_mouse_click_1_choose)
            }
        }
        ivChooseClick2!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseClick2)
            ivChooseClick2!!.visibility = View.GONE
            runOnUiThread {
                ivChooseClick2Bg!!.background = resources.getDrawable(R.mipmap.icon_mouse_click_2_choose)
            }
            ivChooseClick3!!.visibility = View.VISIBLE
            AnimUtils.chooseRoundAnim(ivChooseClick3)
        }
        // Final target. It re-shows target 1 and resets both frames to their default images so the
        // sequence can run again, then closes the mask and shows the end view.
        ivChooseClick3!!.setOnClickListener {
            AnimUtils.cancelChooseRoundAnim(ivChooseClick3)
            ivChooseClick3!!.visibility = View.GONE
            ivChooseClick1!!.visibility = View.VISIBLE
            ivChooseClick1Bg!!.background = resources.getDrawable(R.mipmap.icon_mouse_click_1_default)
            ivChooseClick2Bg!!.background = resources.getDrawable(R.mipmap.icon_mouse_click_2_dafault)
            viewMouseClickMask!!.visibility = View.GONE
            setEndView()
        }

        // Back to the intro panel with the mode cleared. Title and subtitle are set directly, not
        // through TextStyleFactory.
        btnLeft!!.setOnClickListener {
            showNum = 0
            btnLeft!!.visibility = View.GONE
            btnRight!!.visibility = View.GONE
            tvTitle!!.text = "操作引导"
            tvSubtitle!!.text = "点击图标进入你想了解的操作方式"
            viewIntroduceUse!!.visibility = View.VISIBLE
            viewClose!!.visibility = View.VISIBLE
        }
        // Both the finish button and the close control end the activity.
        btnRight!!.setOnClickListener {
            showNum = 0
            this@GuideControlActivity.finish()
        }
        viewClose!!.setOnClickListener {
            showNum = 0
            this@GuideControlActivity.finish()
        }
    }

    /**
     * Shows the bottom mask, hides all four mode icons and then re-shows only the one passed in,
     * so exactly one icon is visible. The subtitle becomes "请点击切换" followed by the key label,
     * styled by keyCode.
     */
    private fun doChooseKey(view: AppCompatImageView,key: String,keyCode: String){
        viewMask!!.visibility = View.VISIBLE
        ivChooseKeymouse!!.visibility = View.GONE
        ivChooseHandle!!.visibility = View.GONE
        ivChooseMouse!!.visibility = View.GONE
        ivChooseClick!!.visibility = View.GONE
        view.visibility = View.VISIBLE
        view.post {
            AnimUtils.chooseRoundAnim(view)
        }
        TextStyleFactory.updateContentText(tvSubtitle,"请点击切换${key}",keyCode)
    }

    @SuppressLint("NewApi")
    private fun setSubtitle(){
        tvSubtitle!!.visibility = View.GONE
        viewSubtitle!!.visibility = View.VISIBLE
        viewIntroduceUse!!.visibility = View.GONE
        viewClose!!.visibility = View.GONE
        TextStyleFactory.updateContentText(tvSubtitleRight,"打开设置中心","f")
        viewChooseUp!!.visibility = View.VISIBLE
        AnimUtils.chooseRoundAnim(ivChooseSign)
        viewMask!!.visibility = View.GONE
    }

    /**
     * End screen shown after each chain finishes; its two buttons are the only ways forward from
     * here.
     */
    private fun setEndView(){
        TextStyleFactory.setMarginTop(tvTitle,89)
        tvTitle!!.text = "太棒了！学习完成"
        tvSubtitle!!.text = "如果没有学会，可以再来一次哦"
        btnLeft!!.visibility = View.VISIBLE
        btnRight!!.visibility = View.VISIBLE
    }

}
