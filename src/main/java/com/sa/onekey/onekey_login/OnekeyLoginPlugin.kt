/*
 * Connects a Flutter method channel to the GenAuthnHelper one-tap phone-number login SDK. Dart
 * calls arrive in onMethodCall, which sends them to initSdk, showAuthPage, quitAuthPage or
 * deleteScrip, and each of these answers through the Flutter Result. Most failures come back as a
 * normal success map with success false and a message, not as channel errors. initSdk must run
 * first: it stores appId and appKey and creates authHelper, and showAuthPage reuses all three. The
 * application context comes from the engine binding and the activity from the activity binding,
 * and each activity attach hides the system bars again.
 */
package com.sa.onekey.onekey_login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.auth.GenTokenListener
import com.cmic.gen.sdk.auth.b_2
import com.cmic.gen.sdk.view.GenAuthThemeConfig
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import org.json.JSONObject

/**
 * OnekeyLoginPlugin
 */
class OnekeyLoginPlugin :
    FlutterPlugin,
    MethodCallHandler,
    ActivityAware {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Application context from the engine binding. It is null before onAttachedToEngine and after
     * onDetachedFromEngine.
     */
    private var context: Context? = null
    /**
     * Current host activity. Every detach clears it, including detaches for configuration changes,
     * and each attach or reattach sets it again.
     */
    private var activity: Activity? = null
    /**
     * Created by initSdk. While it is null, showAuthPage refuses to run, and quitAuthPage and
     * deleteScrip do nothing but still answer null.
     */
    private var authHelper: GenAuthnHelper? = null
    /**
     * Credentials from the most recent initSdk call. They are written before validation, so a
     * rejected call still overwrites values from an earlier successful one.
     */
    private var appId: String? = null
    private var appKey: String? = null
    /**
     * Request codes are passed to the SDK with each request, and the callbacks compare them with
     * opType so that each callback answers only its own request.
     */
    private val requestCodePhone = 1111
    private val requestCodeToken = 3333

    override fun onAttachedToEngine(
        @NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding,
    ) {
        // The channel name must match the one used on the Dart side, or no calls reach this
        // handler.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "sa_onekey_login")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
    }

    override fun onMethodCall(
        @NonNull call: MethodCall,
        @NonNull result: Result,
    ) {
        // Any method name not listed here falls through to notImplemented.
        when (call.method) {
            "initSdk" -> {
                // 从 Dart 调用参数中获取 AppId 和 AppKey
                // 需要在 Flutter 端传递 androidAppId 和 androidAppKey 参数
                appId = call.argument("androidAppId")
                appKey = call.argument("androidAppKey")
                // isNullOrEmpty rejects both null and empty strings. For example, androidAppKey ""
                // returns the failure map without touching the SDK.
                if (appId == null || appId.isNullOrEmpty() || appKey == null || appKey.isNullOrEmpty()) {
                    result.success(
                        mapOf(
                            "success" to false,
                            "message" to "androidAppId and androidAppKey are required",
                        )
                    )
                    return
                }
                // When this line is reached, the check above guarantees that both fields are
                // non-null and non-empty.
                initSdk(appId!!, appKey!!, result)
            }

            "showAuthPage" -> {
                showAuthPage(result)
            }

            "quitAuthPage" -> {
                quitAuthPage(result)
            }

            "deleteScrip" -> {
                deleteScrip(result)
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(
        @NonNull binding: FlutterPlugin.FlutterPluginBinding,
    ) {
        // Removing the handler stops further Dart calls from reaching this instance once the
        // engine is gone.
        channel.setMethodCallHandler(null)
        context = null
    }

    private fun initSdk(
        appId: String,
        appKey: String,
        result: Result,
    ) {
        // An exception thrown while setting up the SDK is reported as a failure map carrying the
        // exception message.
        try {
            if (context == null) {
                result.success(
                    mapOf(
                        "success" to false,
                        "message" to "Context not available",
                    )
                )
                return
            }

            // Enable debug mode
            b_2.setDebugMode(true)

            // Get GenAuthnHelper instance with Application context
            authHelper = GenAuthnHelper.getInstance(context?.applicationContext)
            // Enable APK content signers
            authHelper?.enableApkContentSigners(true)

            // Get phone information
            authHelper?.getPhoneInfo(
                appId,
                appKey,
                { opType, jsonObj ->
                    if (opType == requestCodePhone) {
                        // A missing resultCode defaults to "", which takes the failure branch.
                        // Callbacks with any other opType are ignored by this lambda.
                        val resultCode = jsonObj.optString("resultCode", "")
                        // Only resultCode "103000" counts as success. Either way, the whole SDK
                        // JSON is returned as the message.
                        if ("103000" == resultCode) {
                            result.success(
                                mapOf(
                                    "success" to true,
                                    "message" to jsonObj.toString(),
                                )
                            )
                        } else {
                            result.success(
                                mapOf(
                                    "success" to false,
                                    "message" to jsonObj.toString(),
                                )
                            )
                        }
                    }
                },
                requestCodePhone,
            )
        } catch (e: Exception) {
            result.success(
                mapOf(
                    "success" to false,
                    "message" to (e.message ?: "Unknown error"),
                )
            )
        }
    }

    /**
     * 获取屏幕宽度（像素）
     */
    private fun getScreenWidth(): Int {
        // Measures the display of the application context. The !! throws if context has been
        // cleared, and showAuthPage's try block catches that.
        val displayMetrics = context!!.resources.displayMetrics
        return displayMetrics.widthPixels
    }

    /**
     * px转dp
     */
    private fun pxToDp(
        pxValue: Float,
        context: Context,
    ): Float {
        // Divides by the display density. For example, 540 px at density 3.0 gives 180 dp.
        val scale = context.resources.displayMetrics.density
        return pxValue / scale
    }

    /**
     * 获取导航栏高度
     */
    private fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        // getIdentifier returns 0 when the system does not declare this dimension, so 0 is the
        // fallback height.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * 测量手机号文本宽度（像素）
     * 用于精确居中手机号
     */
    private fun measurePhoneNumberWidth(context: Context): Float {
        // The 24 sp size and bold style must stay in step with setNumberSize(24, true) in
        // showAuthPage, or the number drifts off centre.
        val paint = TextPaint()
        // 设置与实际显示相同的字体大小和样式
        paint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                24f,
                context.resources.displayMetrics,
            )
        paint.isFakeBoldText = true // 加粗
        // 使用一个示例手机号来测量宽度（通常是11位数字）
        val samplePhoneNumber = "138*****000" // 示例手机号
        // The real number is not available here, so a masked 11-character sample stands in for its
        // width.
        return paint.measureText(samplePhoneNumber)
    }

    private fun showAuthPage(result: Result) {
        // 导航栏高度
        var finalNavigationBarHeight = 0
        
        // 使用 ViewCompat 监听 WindowInsets
        val decorView = activity?.window?.decorView
        // Three sources are consulted for the navigation bar height, and the largest value wins.
        // The result is only written to the log here. Without an activity there is nothing to measure,
        // and the check below answers "Activity not available".
        if (decorView != null) ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The listener runs whenever insets are dispatched, not at this point. It replaces any
            // earlier listener on the decor view and returns the insets unchanged so normal
            // dispatch continues.
            finalNavigationBarHeight = insets.bottom
            windowInsets
        }
        
        // Android 11 及以上读取 WindowMetrics 中的导航栏高度
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Reading insets ignoring visibility gives the bar height even while
            // applyFullScreenBar keeps the bar hidden.
            val insets =
                activity?.windowManager?.currentWindowMetrics!!.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars(),
                )
            val navigationBarHeight = insets.bottom
            if (navigationBarHeight > finalNavigationBarHeight) {
                finalNavigationBarHeight = navigationBarHeight
            }
        }
        
        // 取资源中声明的导航栏高度与当前值中的较大者
        if (activity != null && getNavigationBarHeight(activity!!) > finalNavigationBarHeight) {
            // Reads the resource dimension again, so the larger of the two values is kept.
            finalNavigationBarHeight = getNavigationBarHeight(activity!!)
        }
        
        Log.d("onekey NavBar final", "导航栏高度: $finalNavigationBarHeight")
        try {
            // The checks run in this order: activity, helper, appId, appKey. Only the first
            // missing item is reported.
            if (activity == null) {
                result.success(
                    mapOf(
                        "success" to false,
                        "message" to "Activity not available",
                    )
                )
                return
            }

            if (authHelper == null) {
                result.success(
                    mapOf(
                        "success" to false,
                        "message" to "SDK not initialized",
                    )
                )
                return
            }

            if (appId == null) {
                result.success(
                    mapOf(
                        "success" to false,
                        "message" to "androidAppId is null",
                    )
                )
                return
            }

            if (appKey == null) {
                result.success(
                    mapOf(
                        "success" to false,
                        "message" to "androidAppKey is null",
                    )
                )
                return
            }

            // 1. 加载自定义布局
            val customLayout = activity!!.layoutInflater.inflate(R.layout.empty_layout, null, false)
            // Inflating with a null root drops the root's layout params, so full-size params are
            // set here by hand.
            customLayout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT,
            )

            // 获取自定义布局中的返回按钮
            val backIcon: ImageView? = customLayout.findViewById(R.id.back1)
            // Both views are nullable. If the layout lacks one of these IDs, that control simply
            // gets no click listener.
            val backText: TextView? = customLayout.findViewById(R.id.back2)

            // 设置按钮点击事件
            backIcon?.setOnClickListener {
                authHelper?.quitAuthActivity()
            }
            backText?.setOnClickListener {
                authHelper?.quitAuthActivity()
            }

            // 号码中心对准屏幕中心
            val screenWidth = getScreenWidth() // 屏幕宽度（像素）
            // Worked example: a screen 1080 px wide at density 3.0, with a measured number width
            // of 300 px, gives centre 540 and left edge 540 - 150 = 390 px. That is 130 dp, which
            // is passed to setNumberOffsetX.
            val screenCenterPx = (screenWidth / 2).toFloat() // 屏幕中心（像素）
            
            // 使用 Paint 测量手机号的像素宽度（使用与实际显示相同的字体大小和样式）
            val measuredPhoneNumberWidthPx = measurePhoneNumberWidth(activity!!)

            // 号码左侧相对屏幕左边的偏移（dp）
            val screenWidthForOffset = pxToDp(screenCenterPx - measuredPhoneNumberWidthPx / 2f, activity!!).toInt()

            // 创建自定义登录页面配置
            val configBuilder: GenAuthThemeConfig.Builder =
                GenAuthThemeConfig.Builder()
                    .setNumberOffsetX(screenWidthForOffset) // 手机号码横向偏移（dp）
                    .setNumFieldOffsetY(130)
                    .setNumberSize(24, true)
                    .setNumberColor(Color.parseColor("#FFFFFFFF"))
                    .setCheckBoxAccurateClick(false) // 关闭复选框精准点击
                    .setPrivacyAlignment(
                        "登录即同意\$\$运营商条款\$\$\n" +
                            "用户协议、隐私政策并使用本机号码校验", "用户协议",
                        "http://agreements.example/userAgreement.html",
                        "隐私政策",
                        "http://agreements.example/privacyAgreement.html",
                        null,
                        null,
                        null,
                        null,
                    )
                    .setPrivacyText(10, -0x979793, -0x595951, false, true)
                    .setLogBtnOffsetY(250) // 登录按钮Y偏移
                    .setLogBtn(280, 40) // 登录按钮大小
            val screenCenter = getScreenWidth() / 2f // 屏幕中心（像素）

            // The margin is half the screen in dp minus half the 280 dp button width. At 1080 px
            // and density 3.0 that is 180 - 140 = 40 dp, and 40 + 280 + 40 = 360 dp fills the
            // width, so the button is centred. The login listener's toast uses the application
            // context.
            val config =
                configBuilder
                    .setLogBtnMargin((pxToDp(screenCenter, activity!!) - 140).toInt(), 1) // 按钮左右边距
                    .setLogBtnImgPath("umcsdk_login_btn_bg_new") // 登录按钮背景
                    .setLogBtnText(
                        "手机号一键登录",
                        Color.parseColor("#FF000000"),
                        15,
                        true,
                    )
                    .setPrivacyOffsetY_B(150) // 协议Y偏移（从底部）
                    .setProvideTextOffsetY_B(30) // 供应商提示Y偏移（从底部）
                    .setCheckBoxLocation(0) // 隐私勾选框位置
                    .setPrivacyState(false) // 复选框默认不勾选
                    .setBackButton(true) // 允许返回
                    .setGenAuthLoginListener { context, authLoginCallBack ->
                        // 未勾选协议时点击登录的提示
                        Toast.makeText(
                            this@OnekeyLoginPlugin.context,
                            "请先阅读并同意相关协议",
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                    .setAuthContentView(customLayout)
                    .build()

            // Set authentication theme
            authHelper?.setAuthThemeConfig(config)

            // Start authentication
            authHelper?.loginAuth(
                appId!!,
                appKey!!,
                object : GenTokenListener {
                    // Answers the Flutter call once the SDK reports the login outcome.
                    override fun onGetTokenComplete(
                        opType: Int,
                        jsonObj: JSONObject,
                    ) {
                        // Only the token request code is handled; callbacks for other operations
                        // are ignored.
                        if (opType == getRequestCodeToken()) {
                            val resultCode = jsonObj.optString("resultCode", "")
                            val token = jsonObj.optString("token", "")
                            // Success needs both resultCode "103000" and a non-empty token. The
                            // token is also returned under its own key so Dart need not parse the
                            // JSON message.
                            if ("103000" == resultCode && !token.isNullOrEmpty()) {
                                result.success(
                                    mapOf(
                                        "success" to true,
                                        "message" to jsonObj.toString(),
                                        "token" to token,
                                    )
                                )
                            } else {
                                result.success(
                                    mapOf(
                                        "success" to false,
                                        "message" to jsonObj.toString(),
                                    )
                                )
                            }
                        }
                    }
                },
                getRequestCodeToken(),
            )
        } catch (e: Exception) {
            // Unlike initSdk, this failure message wraps the exception text in a JSON-like string.
            // For example, message "x" becomes {"error": "x"}.
            result.success(
                mapOf(
                    "success" to false,
                    "message" to ("{\"error\": \"" + (e.message ?: "Unknown error") + "\"}"),
                )
            )
        }
    }

    private fun quitAuthPage(result: Result) {
        try {
            // If authHelper is null, nothing is called, and null is still returned.
            authHelper?.quitAuthActivity()
            result.success(null)
        } catch (e: Exception) {
            // 即使出错也返回 null
            result.success(null)
        }
    }

    private fun deleteScrip(result: Result) {
        try {
            // Like quitAuthPage, this always answers null, whether or not the SDK call ran or
            // threw.
            authHelper?.delScrip()
            result.success(null)
        } catch (e: Exception) {
            // 即使出错也返回 null
            result.success(null)
        }
    }

    private fun applyFullScreenBar() {
        val act = activity ?: return
        // On Android 11 and later, content is laid out behind the system bars. Older versions use
        // the deprecated visibility flags for the same full-screen, hidden-navigation layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            act.window?.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            act.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        activity?.let {
            // ImmersionBar then hides both the status bar and the navigation bar on the same
            // activity.
            ImmersionBar.with(it, false)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // Bar hiding is applied again on each attach, because a new or recreated activity does not
        // keep the previous window flags.
        applyFullScreenBar()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Dropping the activity here means showAuthPage answers "Activity not available" until the
        // activity reattaches.
        activity = null
    }


    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        applyFullScreenBar()
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    private fun getRequestCodePhone(): Int = requestCodePhone

    /**
     * Used both as the request code passed to loginAuth and as the filter inside its callback, so
     * the two always match.
     */
    private fun getRequestCodeToken(): Int = requestCodeToken
}
