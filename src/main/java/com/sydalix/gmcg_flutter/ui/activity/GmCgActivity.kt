/*
 * Runs a full-screen game session screen. It reads the launch arguments from the intent, copies
 * app ids and keys into GmCgConst, builds an API, repository and presenter chain, starts the SDK
 * and asks the presenter for a token. The presenter then drives the screen through the IGmCgView
 * callbacks: play-status changes toggle the loading image and start a once-per-second play timer,
 * perf updates fill the delay and loss labels, and mini-program requests open QQ or WeChat. Two
 * side drawers hold the settings grids, picture-quality picker and volume and brightness sliders,
 * and a network-status bar slides in and out with them. Lifecycle, key and result events are
 * forwarded to the presenter.
 */
package com.sydalix.gmcg_flutter.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalix.gmcg_flutter.common.GmCgConst
import com.sydalix.gmcg_flutter.gmcg_flutter.R
import com.sydalix.gmcg_flutter.model.GmcgArgments
import com.sydalix.gmcg_flutter.model.settingFunctionData
import com.sydalix.gmcg_flutter.model.settingMouseData
import com.sydalix.gmcg_flutter.model.settingOperatingData
import com.sydalix.gmcg_flutter.model.settingSwitchData
import com.sydalix.gmcg_flutter.mvp.GmCgApi
import com.sydalix.gmcg_flutter.mvp.GmCgContract
import com.sydalix.gmcg_flutter.mvp.GmCgPresenter
import com.sydalix.gmcg_flutter.mvp.GmCgRepository
import com.sydalix.gmcg_flutter.ui.adapter.OperatingMethodAdapter
import com.sydalix.gmcg_flutter.ui.dialog.AppCommonDialog
import com.sydalix.gmcg_flutter.utils.GmCgSdkUtils
import com.sydalix.gmcg_flutter.utils.ScreenUtil
import com.sydalix.gmcg_flutter.utils.StatUtils
import com.sydalix.gmcg_flutter.utils.Utils
import com.sydalix.gmcg_flutter.utils.notchscreen.NotchScreenHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import java.util.Timer
import java.util.TimerTask

/**
 * @Description 游戏页面
 */
@Keep
class GmCgActivity : FragmentActivity(), View.OnClickListener, GmCgContract.IGmCgView {

    companion object {

        /**
         * Stores the arguments under the key "gmcg_argments". onCreate reads that same key and
         * casts it without a null check, so the activity must be launched with this extra set.
         */
        fun start(context: Context, argments: GmcgArgments) {
            val intent = Intent(context, GmCgActivity::class.java)
            intent.putExtra("gmcg_argments", argments)
            context.startActivity(intent)
        }
    }

    /**
     * Filled by onGmCgPlayPerfUpdate with the round-trip delay in milliseconds.
     */
    private lateinit var tvNetworkDelay: TextView

    /**
     * Filled by onGmCgPlayPerfUpdate with the packet loss as a whole percentage.
     */
    private lateinit var tvNetworkPackageLost: TextView

    /**
     * The three picture-quality options are shown and hidden as a group when the current-quality
     * label is tapped.
     */
    private lateinit var pictureQuality1: View

    private lateinit var pictureQuality2: View

    private lateinit var pictureQuality3: View

    private lateinit var tvCurrentPictureQuality: TextView

    private lateinit var volumeSetting: ImageView

    /**
     * Refers to the same sb_volume view as seekBar2 in initView, so setting its progress here runs
     * seekBar2's listener.
     */
    private lateinit var seekBarVolume: SeekBar

    /**
     * Flipped on each tap of the speaker icon. It starts as true whatever the system mute state
     * is.
     */
    private var volumeOn = true

    /**
     * Music stream volume read just before muting, written back to the slider when sound is turned
     * on again.
     */
    private var volumeBeforeMute = 0

    private lateinit var ivLoading: ImageView

    /**
     * Built in initTopViewAnimation and started by the drawer listener. Nullable, so the listener
     * does nothing if it fires before the animators exist.
     */
    private var slideDownAnim: ObjectAnimator? = null

    private var slideUpAnim: ObjectAnimator? = null

    /**
     * Assigned in onCreate before getToken, the click handlers and lifecycle forwarding can use
     * it.
     */
    private lateinit var presenter: GmCgPresenter

    private lateinit var drawerLayout: DrawerLayout

    /**
     * Created on first use: either when the count starts or when onDestroy cancels it.
     */
    private val countTimer by lazy { Timer() }

    /**
     * Seconds of play counted by countTask. It is written on the timer thread.
     */
    var gamePlayTime = 0

    /**
     * Set by the first run of countTask. startCountTime checks it because one TimerTask instance
     * can be scheduled only once.
     */
    private var taskScheduled: Boolean = false

    /**
     * Runs on the Timer's background thread about once a second. At each whole minute it reports
     * the elapsed minutes, skipping the zero mark. For example, 0 s sends nothing, 60 s sends
     * time=1 and 120 s sends time=2.
     */
    private val countTask: TimerTask = object : TimerTask() {
        override fun run() {
            taskScheduled = true
            if (gamePlayTime % 60 == 0) {
                val temp = gamePlayTime / 60
                if (temp > 0) {
                    StatUtils.invokeOnUiThread("statGamePlay", mapOf("time" to temp))
                }
            }
            gamePlayTime++
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The fullscreen flags and immersive mode are applied before setContentView, together with
        // the notch adaptation.
        setupFullscreen()
        hideSystemUI()
        NotchScreenHelper.getInstance().adaptNotchScreen(this)
        setContentView(R.layout.activity_gmcg3)
        StatUtils.invokeOnUiThread("gameLoadingShow")

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Throws if the extra is missing or is not a GmcgArgments.
        val argments = intent.getSerializableExtra("gmcg_argments") as GmcgArgments

        // Copies the app ids and the two live-link keys into GmCgConst's fields, which live beyond
        // this activity.
        GmCgConst.weChatAppId = argments.appId.wechat
        GmCgConst.qqAppId = argments.appId.qq
        GmCgConst.liveLinkSecKey = argments.liveLink.secKey
        GmCgConst.liveLinkSigKey = argments.liveLink.sigKey

        // The token goes into the API, the API into the repository, and the repository into the
        // presenter. The presenter also keeps the arguments, which getArguments returns later.
        val api = GmCgApi(this, argments.token)
        val repository = GmCgRepository(api)
        presenter = GmCgPresenter(this, argments, repository)

        val gmcg = argments.gmcg
        val bizNo = gmcg.bizNo
        val appChannel = gmcg.appChannel
        StatUtils.invokeOnUiThread("gameSdkInit")
        // The SDK is set up with the business number and channel before the token request starts.
        GmCgSdkUtils.init(this, bizNo, appChannel)

        // The result comes back through view callbacks. On failure, getTokenFailed shows the error
        // and closes the screen.
        presenter.getToken()

        drawerLayout = findViewById(R.id.drawer_layout)
        dynamicSettingDrawerLayoutChildWidth()
        drawerLayout.setScrimColor(Color.TRANSPARENT)
        // Swipes cannot open the drawers. The settings button opens both with openDrawer, which
        // works in this lock mode.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                super.onDrawerStateChanged(newState)
                // When settling starts toward open, isOpen still reports the previous, closed
                // state. So the status bar slides down as the drawers open and slides up as they
                // close.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    if (drawerLayout.isOpen) {
                        slideUpAnim?.start()
                    } else {
                        slideDownAnim?.start()
                    }
                }
            }
        })

        initTopViewAnimation()

        findViewById<View>(R.id.layout_quit_game).setOnClickListener {
            showExitGameDialog()
        }
        initView()

        //设置峰值在线时间
        val peakTime = argments.peakTime
        // Splits the peak time in seconds into hours, minutes and seconds. For example, 3725
        // becomes 01:02:05. Hours are not limited to 24, so 90000 gives 25:00:00.
        val hours = peakTime / 3600
        val minutes = (peakTime % 3600) / 60
        val seconds = peakTime % 60
        val peakTimeFormatted = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        findViewById<TextView>(R.id.tv_peak_time).text = peakTimeFormatted

    }

    private fun dpToPx(dp: Int): Int {
        // Rounds density × dp. For example, 32 dp at density 2.75 gives 88 px.
        return Math.round(resources.displayMetrics.density * dp)
    }

    /**
     * 动态设置DrawerLayout 两个drawer 的宽度
     */
    private fun dynamicSettingDrawerLayoutChildWidth() {
        // Both drawers get 34.48% of the first dimension from getRealScreenSize. For example, 2400
        // px gives a width of 827 px.
        val layoutSettingLeft = findViewById<View>(R.id.layout_setting_left)
        val layoutSettingRight = findViewById<View>(R.id.layout_setting_right)
        val screenSize = ScreenUtil.getRealScreenSize(this)
        val paramsLeft = layoutSettingLeft.layoutParams
        paramsLeft.width =(screenSize[0] * 0.3448).toInt()
        layoutSettingLeft.layoutParams = paramsLeft
        val paramsRight = layoutSettingRight.layoutParams
        paramsRight.width =(screenSize[0] * 0.3448).toInt()
        layoutSettingRight.layoutParams = paramsRight
    }

    private fun hideSystemUI() {
        // Sticky immersive mode still lets the bars come back on user gestures, so
        // onWindowFocusChanged calls this again whenever focus returns.
        window.decorView.systemUiVisibility = (
                //全屏显示
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
    }


    private fun initFunctionAdapter() {
        val recyclerView = findViewById<RecyclerView>(R.id.rl_function)
        // Each of the four settings grids uses three columns and its own OperatingMethodAdapter.
        // Only the switch grid reacts to item taps.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val adapter = OperatingMethodAdapter()
        recyclerView.adapter = adapter
        adapter.submitList(settingFunctionData())
    }

    /**
     *  设置鼠标麦克设置
     */
    private fun initMouseSettingAdapter() {
        val recyclerView = findViewById<RecyclerView>(R.id.rl_mouse_setting)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val adapter = OperatingMethodAdapter()
        recyclerView.adapter = adapter
        adapter.submitList(settingMouseData())
    }

    private fun initOperatingMethodAdapter() {
        val recyclerView = findViewById<RecyclerView>(R.id.rl_operating_method)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val adapter = OperatingMethodAdapter()
        recyclerView.adapter = adapter
        adapter.submitList(settingOperatingData())
    }

    private fun initSwitchAdapter() {
        val recyclerView = findViewById<RecyclerView>(R.id.rl_switch)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val adapter = OperatingMethodAdapter()
        recyclerView.adapter = adapter
        // Tapping an item's icon asks the adapter to refresh the icon at that position.
        adapter.addOnItemChildClickListener(R.id.iv_operating_method) { _, view, pos ->
            adapter.notifyIconChanged(pos)
        }
        adapter.submitList(settingSwitchData())

    }


    private fun initTopViewAnimation() {
        // The bar's hidden resting offset is 32 dp above its laid-out place.
        val y: Float = -dpToPx(32).toFloat()
        val topView = findViewById<LinearLayout>(R.id.layout_network_status)
        //向下动画
        val slideDown: ObjectAnimator = ObjectAnimator.ofFloat(
            topView,
            "translationY",
            y,
            0f,
        )
        slideDown.duration = 250
        slideDown.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The bar becomes visible at the start of the 250 ms slide down.
                topView.visibility = View.VISIBLE
            }
        })
        slideDownAnim = slideDown

        //向上动画
        val slideUp = ObjectAnimator.ofFloat(
            topView,
            "translationY",
            0f,
            y,
        )
        slideUp.duration = 250
        slideUp.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The bar is removed from layout once the slide up has finished.
                topView.visibility = View.GONE
            }
        })
        slideUpAnim = slideUp
    }

    private fun initView() {

        //左上角网速延迟
        tvNetworkDelay = findViewById(R.id.tv_network_delay)
        tvNetworkPackageLost = findViewById(R.id.tv_network_package_lost)

        //内置操作设置
        initSwitchAdapter()
        //常用功能
        initFunctionAdapter()
        //操作方式
        initOperatingMethodAdapter()
        //鼠标麦克设置
        initMouseSettingAdapter()

        //画质1
        pictureQuality1 = findViewById(R.id.id_picture_quality_1)
        //画质2
        pictureQuality2 = findViewById(R.id.id_picture_quality_2)
        //画质3
        pictureQuality3 = findViewById(R.id.id_picture_quality_3)
        //画质选择
        tvCurrentPictureQuality = findViewById(R.id.tv_current_picture_quality)
        // All four picture-quality views and the speaker icon send their clicks to onClick, which
        // tells them apart by view id.
        tvCurrentPictureQuality.setOnClickListener(this)
        //画质1
        pictureQuality1.setOnClickListener(this)
        //画质2
        pictureQuality2.setOnClickListener(this)
        //画质3
        pictureQuality3.setOnClickListener(this)
        //音量设置
        volumeSetting = findViewById(R.id.id_volume_setting)
        volumeSetting.setOnClickListener(this)
        seekBarVolume = findViewById(R.id.sb_volume)
        //音量和亮度设置
        val seekBar2: SeekBar = findViewById(R.id.sb_volume)
        val seekBar3: SeekBar = findViewById(R.id.seek_bar_brightness)
        seekBar3.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 调节亮度
                val layoutParams = window.attributes
                // Maps slider progress 0–100 (the default SeekBar max) to this window's brightness
                // from 0 to 1. For example, 40 becomes 0.4. The system-wide setting is not
                // changed.
                layoutParams.screenBrightness = (progress / 100.0f).toFloat()
                window.attributes = layoutParams
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The slider's range matches the music stream's maximum, and it starts at the current
        // level.
        seekBar2.max = maxVolume
        seekBar2.progress = currVolume
        seekBar2.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for both user and code changes. Zero shows the off icon, and the new level
                // is always written to the stream with no flags, so no system volume UI appears.
                if (progress == 0) {
                    volumeSetting.setImageResource(R.mipmap.img_setting_volume_off)
                } else {
                    volumeSetting.setImageResource(R.mipmap.img_setting_volume_on)
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        val brightness = Utils.getScreenBrightness(this)
        // Scales a 0–255 brightness to the 0–100 slider. For example, 128 gives 50.
        seekBar3.progress = ((brightness / 255.0f) * 100).toInt()

        val imageView = findViewById<ImageView>(R.id.btn_game_settings)
        // The icon is looked up by resource name at runtime instead of by a compiled id.
        imageView.setImageResource(
            resources.getIdentifier(
                "icon_wifi_full",
                "drawable",
                packageName
            )
        )
        imageView.setOnClickListener {
            StatUtils.invokeOnUiThread("gameSettingShow")
            // Both drawers open together, and the drawer listener then slides the status bar in.
            drawerLayout.openDrawer(Gravity.LEFT)
            drawerLayout.openDrawer(Gravity.RIGHT)
        }
        //在初始的时候显示加载动画
        ivLoading = findViewById(R.id.iv_loading)
        ivLoading.setImageResource(R.mipmap.lite_cloud_game_loading_land)
        // The loading image stays until onPlayStatus reports loading finished or the first frame.
        ivLoading.visibility = View.VISIBLE
    }

    private fun setupFullscreen() {
        val window = window
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun getTokenFailed(error: String) {
        // Shows the presenter's error text, then closes the screen.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        finish()
    }


    private fun showExitGameDialog() {
        StatUtils.invokeOnUiThread("gameExitShow")
        // Continue only dismisses the dialog. Confirm releases the presenter, reports finishGame
        // and then finishes.
        AppCommonDialog.Builder(this)
            .setTitle(getString(R.string.title_exit_game))
            .setNegativeButton(getString(R.string.continue_game)) { dialog ->
                AppCommonDialog.dismissDialog(this)
            }
            .setPositiveButton(getString(R.string.confirm)) { dialog ->
                presenter.release()
                StatUtils.invokeOnUiThread("finishGame")
                finish()
            }.build().show()
    }



    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_current_picture_quality) {

            // Only the first option's visibility is checked. All three options are then set to the
            // opposite state together.
            if (pictureQuality1.visibility == View.GONE) {
                pictureQuality1.visibility = View.VISIBLE
                pictureQuality2.visibility = View.VISIBLE
                pictureQuality3.visibility = View.VISIBLE
            } else {
                pictureQuality1.visibility = View.GONE
                pictureQuality2.visibility = View.GONE
                pictureQuality3.visibility = View.GONE
            }
        } else if (v?.id == R.id.id_picture_quality_1) {
            val pName = getString(R.string.stream_quality_1)
            tvCurrentPictureQuality.text = pName
            val config = presenter.getStreamQualityList()
            // Picks the config whose name matches the label text, or else the one marked default.
            // If neither exists, no change is made, although the label has already been updated.
            // The other two options use the same lookup.
            val cfg = config.firstOrNull {
                it.pName == pName
            } ?: config.firstOrNull {
                it.pIsDefault
            }
            cfg?.let {
                presenter.changeStreamQuality(it)
            }
        } else if (v?.id == R.id.id_picture_quality_2) {
            val pName = getString(R.string.stream_quality_2)
            tvCurrentPictureQuality.text = pName
            val config = presenter.getStreamQualityList()
            val cfg = config.firstOrNull {
                it.pName == pName
            } ?: config.firstOrNull {
                it.pIsDefault
            }
            cfg?.let {
                presenter.changeStreamQuality(it)
            }
        } else if (v?.id == R.id.id_picture_quality_3) {
            val pName = getString(R.string.stream_quality_3)
            tvCurrentPictureQuality.text = pName
            val config = presenter.getStreamQualityList()
            val cfg = config.firstOrNull {
                it.pName == pName
            } ?: config.firstOrNull {
                it.pIsDefault
            }
            cfg?.let {
                presenter.changeStreamQuality(it)
            }
        } else if (v?.id == R.id.id_volume_setting) {
            // Each tap of the speaker icon flips between mute and sound on.
            volumeOn = !volumeOn
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (volumeOn) { //音量开
                volumeSetting.setImageResource(R.mipmap.img_setting_volume_on)
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
                // The level saved before muting is restored through the slider listener.
                seekBarVolume.progress = volumeBeforeMute
            } else {
                // Saves the current level first so that turning sound back on can restore it.
                volumeBeforeMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
                volumeSetting.setImageResource(R.mipmap.img_setting_volume_off)
                // Setting the progress to 0 runs the slider listener, which also writes volume 0
                // and shows the off icon.
                seekBarVolume.progress = 0
            }
        }
    }


    private fun startCountTime() {
        // Returns once the task has started running, so a later load-finished event does not
        // schedule it again.
        if (taskScheduled) {
            return
        }
        // The first run is immediate, then one run every 1000 ms.
        countTimer.schedule(countTask, 0, 1000)
    }


    /**
     * 更新网络延迟和丢包率显示
     */
    override fun onGmCgPlayPerfUpdate(gmCgPlayPerfInfo: GmCgPlayPerfInfo) {
        // Loss is lost ÷ received × 100, truncated for display. For example, 3 lost of 200
        // received gives 1.5, shown as "1%". With zero received it stays 0% and the division is
        // skipped.
        val delay = gmCgPlayPerfInfo.pVideoRtt
        val pVideoPacketsReceived = gmCgPlayPerfInfo.pVideoPacketsReceived
        val pVideoPacketsLost = gmCgPlayPerfInfo.pVideoPacketsLost
        var packetLossRatio = 0.00f
        if (pVideoPacketsReceived != (0).toLong()) {
            packetLossRatio =
                (pVideoPacketsLost / (pVideoPacketsReceived * 1.0f)) * 100
        }
        tvNetworkDelay.text = "${delay}ms"
        tvNetworkPackageLost.text = "${packetLossRatio.toInt()}%"

    }

    override fun onJumpToMiniProgram(
        terminal: Int,
        userName: String?,
        miniprogramType: Int,
        path: String?
    ) {
        // Terminal 2 opens a QQ mini program. Any other value opens a WeChat one.
        val arguments = presenter.getArguments()
        if (2 == terminal) {
            if (Utils.isQQInstalled(this)) {
                // The permission flag is set before the Tencent instance is created, using the QQ
                // app id from the launch arguments.
                Tencent.setIsPermissionGranted(true)
                val mTencent = Tencent.createInstance(arguments.appId.qq, this)
                // For QQ, type 0 maps to release, 1 to test and any other value to preview. For
                // WeChat, the type number is passed on unchanged.
                val env = when (miniprogramType) {
                    0 -> "release"
                    1 -> "test"
                    else -> "preview"
                }
                mTencent.startMiniApp(this, userName, path, env)
            } else {
                Toast.makeText(this, "QQ未安装", Toast.LENGTH_LONG).show()
            }
        } else {
            if (Utils.isWeChatInstalled(this)) {
                val wechatAppId = arguments.appId.wechat
                // A WeChat API is created and registered with the WeChat app id on every request,
                // then the launch request is sent.
                val api = WXAPIFactory.createWXAPI(this, wechatAppId)
                api.registerApp(wechatAppId)
                val req = WXLaunchMiniProgram.Req()
                //小程序原始id
                req.userName = userName
                //拉起小程序页面的路径
                req.path = path
                //拉起小程序的版本
                req.miniprogramType = miniprogramType
                api.sendReq(req)
            } else {
                Toast.makeText(this, "微信未安装", Toast.LENGTH_LONG).show()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onActivityResume()
    }

    public override fun onStop() {
        super.onStop()
        presenter.startPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the play counter, so no more minute reports are sent after this point.
        countTimer.cancel()
        presenter.stopPlay()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var handle = false
        // Only the back key is offered to the presenter. If it handles the key, the event is
        // consumed. Otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //处理返回事件
            handle = presenter.onKeyDown(keyCode, event)
        }
        if (handle) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        var handle = false
        // Mirrors onKeyDown for key release.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //处理返回事件
            handle = presenter.onKeyUp(keyCode, event)
        }
        if (handle) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {

        return super.onKeyLongPress(keyCode, event)
    }

    override fun finishActivity() {
        // Lets the presenter close the screen.
        finish()
    }

    override fun onPlayStatus(playStatus: GmCgPlayStatus) {
        when (playStatus) {
            // Loading finished hides the loading image and starts the play timer. Only this status
            // starts counting; the first frame only hides the image.
            GmCgPlayStatus.StatusLoadingFinished -> {
                //游戏加载结束
                StatUtils.invokeOnUiThread("gamePageShow")
                ivLoading.visibility = View.GONE
                startCountTime()
            }

            // Start and RTC connecting bring the loading image back.
            GmCgPlayStatus.StatusStart, GmCgPlayStatus.StatusRTCConnecting -> {
                //重连的时候需要显示加载动画
                ivLoading.visibility = View.VISIBLE
            }

            GmCgPlayStatus.StatusFirstFramedRendered -> {
                //加载结束隐藏加载动画
                ivLoading.visibility = View.GONE
            }

            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the default handling so the presenter can process the returned results.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Immersive mode is reapplied each time the window regains focus.
            hideSystemUI()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The activity handles configuration changes itself and passes them to the presenter.
        presenter.onConfigurationChanged(newConfig)
    }


    override fun getRenderContainer(): FrameLayout {
        // Looked up on every call.
        return findViewById(R.id.render_container)
    }


}
