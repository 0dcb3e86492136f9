/*
 * Sets up the single host activity: it makes the window fullscreen, excludes a fixed set of
 * activity classes from AutoSize adaptation, and attaches the Flutter engine that must already be
 * in FlutterEngineCache under ENGINE_ID. Activity results, permission results and new intents are
 * forwarded to Flutter, either through attached FlutterFragments or through the cached engine's
 * activityControlSurface. On a new intent it also reopens whichever game screen
 * CloudGame.currentActivityName names while GameManager reports play, and otherwise exits the
 * game. QQ open-pay responses arrive in onOpenResponse and are passed to Flutter as a map through
 * AndroidChannel.
 */
package com.sydalix.sagame

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.beizi.ad.v2.activity.BeiZiNewRewardVideoActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.byazt.qde.Stub_Activity
import com.byazt.qde.Stub_SingleTask_Activity
import com.byazt.qde.Stub_SingleTask_Activity_T
import com.byazt.qde.Stub_Standard_Activity
import com.byazt.qde.Stub_Standard_Activity_T
import com.byazt.qde.Stub_Standard_Landscape_Activity
import com.byazt.qde.Stub_Standard_Portrait_Activity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoLandscapeActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoLandscapeActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.elvazo.ltsdk.core.view.LitemizeCommentDetailsActivity
import com.elvazo.ltsdk.core.view.ad.LTAdRewardVideoActivity
import com.sydalix.gmcg_flutter.ui.activity.GmCgActivity
import com.sydalix.hm_cloud.AtGameActivity
import com.sydalix.hm_cloud.ExitFlowManager
import com.sydalix.hm_cloud.GameActivity
import com.sydalix.hm_cloud.GameManager
import com.tencent.mobileqq.openpay.api.IOpenApi
import com.tencent.mobileqq.openpay.api.IOpenApiListener
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.base.BaseResponse
import com.tencent.mobileqq.openpay.data.pay.PayResponseV2
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngineCache
import me.jessyan.autosize.AutoSizeConfig

/**
 * Main host activity. Hosts the cached FlutterEngine through FlutterEngineManager
 * and receives QQ open-pay responses.
 */
class MainActivity : AppCompatActivity(), IOpenApiListener {

    companion object {
        /**
         * Assigned in onCreate; onNewIntent calls it without a check, so reading it before the
         * first onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var openApi: IOpenApi
        /**
         * Set to the newest instance in onCreate and cleared in onDestroy, so it is null whenever
         * no instance has been created or the last one was destroyed.
         */
        var currentInstance: MainActivity? = null
        /**
         * In the shown code this is only written, reset to 0 on each onCreate.
         */
        var isFirstCountRunning = 0
    }

    /**
     * Stays null when the engine is missing from the cache; every use goes through ?. so Flutter
     * forwarding is then skipped.
     */
    private var flutterEngineManager: FlutterEngineManager? = null

    val TAG_FLUTTER_FRAGMENT = "flutter_main"
    /**
     * Cache key both for building FlutterEngineManager and for the fallback engine lookups; it
     * must match the key used when the engine was put into FlutterEngineCache.
     */
    private val ENGINE_ID = "cloud_game_flutter_engine"
    private val TAG = "MainActivity"

    private fun ensureFlutterFragment() {
        flutterEngineManager?.ensureFlutterFragment()
    }

    private fun reAttachFlutterIfNeeded() {
        flutterEngineManager?.reattachIfNeeded()
    }

    /**
     * Idempotent: it returns at once if a manager already exists, and does nothing while the
     * engine is absent, so it can be called again later once the engine is cached.
     */
    fun initFlutterEngineManager() {
        if (flutterEngineManager != null) return
        if (FlutterEngineCache.getInstance().get(ENGINE_ID) == null) {
            Log.e(TAG, "Cannot init FlutterEngineManager: engine not in cache")
            return
        }
        flutterEngineManager = FlutterEngineManager(
            fragmentManager = supportFragmentManager,
            containerId = R.id.flutter_container_main,
            engineId = ENGINE_ID,
        )
        flutterEngineManager?.ensureFlutterFragment()
        // Publishes the same manager through FlutterEngineManagerHolder so code outside this
        // activity reaches the same instance.
        FlutterEngineManagerHolder.manager = flutterEngineManager!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("GameManager", "onActivityResult requestCode=$requestCode resultCode=$resultCode data=$data")
        val fragments = supportFragmentManager.fragments
        // The result goes to every FlutterFragment, including detached ones, as soon as any one is
        // attached to the window; if none is attached, the cached engine receives it instead, and
        // if the engine is also missing the result is dropped.
        if (fragments.any { f -> f is FlutterFragment && f.view?.isAttachedToWindow == true }) {
            // 有附着的 Flutter Fragment 时，转发给所有 Flutter Fragment
            fragments.forEach { fragment ->
                if (fragment is FlutterFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            // 没有附着的 Flutter Fragment，用缓存引擎桥接
            FlutterEngineCache.getInstance().get(ENGINE_ID)?.activityControlSurface
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 游戏界面设置沉浸式
     * 设置隐藏状态栏和导航栏
     *
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the status and navigation bars before content is set, so the layout starts
        // fullscreen.
        super.onCreate(savedInstanceState)
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(MainActivity::class.java)
        // Class.forName throws ClassNotFoundException when the class is not on the classpath, so
        // onCreate fails unless that library is bundled.
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Class.forName("com.yalantis.ucrop.UCropActivity"))
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Class.forName("com.cmic.gen.sdk.view.GenLoginAuthActivity"))
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(TTRewardVideoActivity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(TTFullScreenVideoActivity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(TTRewardVideoLandscapeActivity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(TTFullScreenVideoLandscapeActivity::class.java)
        //北智
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(BeiZiNewRewardVideoActivity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(LitemizeCommentDetailsActivity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(LTAdRewardVideoActivity::class.java)

        android.util.Log.d("MainActivity", "onCreate: ${System.currentTimeMillis()}")

        // From here on companion state points at this instance.
        currentInstance = this
        // 除华为和 OPPO 渠道外，拦截返回键
        if (CloudGame.instance().getChannelName() != "huawei" && CloudGame.instance().getChannelName() != "oppo") {
            // An enabled callback with an empty body consumes every back press, so back does
            // nothing on any channel except exactly "huawei" or "oppo".
            this.onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                    }
                })
        }
        openApi = OpenApiFactory.getInstance(this)
        // Handles the launch intent so a pay response carried by it reaches onOpenResponse.
        openApi.handleIntent(intent, this)

        isFirstCountRunning = 0
        // The layout must be set before the manager runs, because it supplies
        // flutter_container_main for the fragment.
        setContentView(R.layout.activity_main)

        // Ensure FlutterFragment is attached using FlutterEngineManager
        if (FlutterEngineCache.getInstance().get(ENGINE_ID) != null) {
            Log.d(TAG, "Flutter engine found in cache, attaching FlutterFragment")
            flutterEngineManager = FlutterEngineManager(
                fragmentManager = supportFragmentManager,
                containerId = R.id.flutter_container_main,
                engineId = ENGINE_ID,
            )
            flutterEngineManager?.ensureFlutterFragment()
            FlutterEngineManagerHolder.manager = flutterEngineManager!!
        } else {
            Log.e(TAG, "Flutter engine NOT found in cache! This should not happen.")
        }

        // Hide the FlutterFragment's view while another child (e.g. a fullscreen video)
        // is added to android.R.id.content, and show it again once that child is removed
        (findViewById<ViewGroup>(android.R.id.content)).setOnHierarchyChangeListener(
            object : ViewGroup.OnHierarchyChangeListener {
                // Any new child of android.R.id.content other than the Flutter container hides the
                // fragment view.
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child != null && child.id != R.id.flutter_container_main) {
                        Log.d(TAG, "video fullscreen view added, hiding flutter fragment view")
                        flutterEngineManager?.fragment?.view?.visibility = View.GONE
                    }
                }

                // The view is shown again on the first removal of any such child, so with two
                // overlays added it reappears while the second is still present.
                override fun onChildViewRemoved(parent: View?, child: View?) {
                    if (child != null && child.id != R.id.flutter_container_main) {
                        Log.d(TAG, "video fullscreen view removed, showing flutter fragment view")
                        flutterEngineManager?.fragment?.view?.visibility = View.VISIBLE
                    }
                }
            },
        )
    }

    /**
     * Only the static reference is cleared; the cached engine is not destroyed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentInstance = null
        Log.d(TAG, "onDestroy: Flutter engine kept alive")
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Update activity's intent so Flutter engine can find the new intent
        setIntent(intent)
        // Lets a pay result delivered through a new intent reach onOpenResponse.
        openApi.handleIntent(intent, this)

        // Route newIntent to all Flutter Fragments.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is FlutterFragment) {
                fragment.onNewIntent(intent)
            }
        }

        // Return to the phone game if GmCgActivity is in the activity stack
        if (hasPhoneGame()) {
            startActivity(Intent(this, GmCgActivity::class.java))
        }
        LogUtils.d("onNewIntent:" + CloudGame.currentActivityName)
        // The name is compared as a plain string; a value matching no branch leaves the intent
        // without any game routing.
        when (CloudGame.currentActivityName) {
            "GameActivity" -> {
                if (GameManager.isPlaying) {
                    // Request code 200 makes the game's result come back through onActivityResult,
                    // which forwards it to Flutter.
                    startActivityForResult(
                        Intent(
                            this,
                            GameActivity::class.java
                        ), 200
                    )
                } else {
                    GameManager.exitGame()
                }
            }

            "AppFlutterActivity" -> {
                if (GameManager.isPlaying) {
                    // isPlaying is read again right after this update, so the branch below
                    // reflects any change the update makes.
                    GameManager.updateGamePlayableTime()
                }
                if (GameManager.isPlaying) {
                    if (GameManager.isPriviLio) {
                        startActivityForResult(
                            Intent(
                                this,
                                AtGameActivity::class.java
                            ), 200
                        )
                    } else {
                        startActivityForResult(
                            Intent(
                                this,
                                GameActivity::class.java
                            ), 200
                        )
                    }
                    // The Flutter page is closed and its activity finished only after the game
                    // activity has been started.
                    GameManager.closeFlutterPage()
                    GameManager.flutterActivity?.finish()
                } else {
                    GameManager.exitGame()
                }
            }

            "AtGameActivity" -> {
                if (GameManager.isPlaying) {
                    startActivityForResult(
                        Intent(
                            this,
                            AtGameActivity::class.java
                        ), 200
                    )
                } else {
                    GameManager.exitGame()
                }
            }
        }
    }

    override fun onOpenResponse(baseResponse: BaseResponse?) {
        Log.d(TAG, "onOpenResponse: $baseResponse")
        // A null response is only logged; any response that is not a PayResponseV2 is also
        // ignored.
        if (baseResponse == null) return

        if (baseResponse is PayResponseV2) {
            val response = baseResponse
            val message =
                " apiName:" + response.apiName + " isSuccess:" + response.isSuccess + " retCode:" + response.retCode + " retMsg:" + response.retMsg + " spData:" + response.extData
            Log.d(TAG, "PayResponse-> message: $message")

            // 把支付结果发给 Flutter
            if (response.isSuccess) {
                Log.d(TAG, "onOpenResponse: pay success $baseResponse")
                // On success the map carries code, msg and data, where data is the response's
                // extData; the failure map leaves out data, so Flutter can tell the cases apart by
                // the key.
                AndroidChannel.send(
                    mapOf(
                        "code" to response.retCode,
                        "msg" to response.retMsg,
                        "data" to response.extData
                    )
                )
            } else {
                Log.d(TAG, "onOpenResponse: pay failed $baseResponse")
                AndroidChannel.send(
                    mapOf(
                        "code" to response.retCode,
                        "msg" to response.retMsg
                    )
                )
            }
        }
    }

    /**
     * The order matters: the fragment is reattached first, then ExitFlowManager is bound to this
     * activity before it checks payment, so the check runs against the current host.
     */
    override fun onResume() {
        super.onResume()
        // Re-attach FlutterFragment if needed
        flutterEngineManager?.reattachIfNeeded()
        // 绑定宿主Activity并检查支付状态
        ExitFlowManager.bindHostActivity(this)
        ExitFlowManager.onResumeCheckPayment()
    }

    /** Check whether GmCgActivity is in the activity stack. */
    private fun hasPhoneGame(): Boolean {
        // It scans every activity ActivityUtils tracks and returns true on the first whose
        // component short class name equals the given string; it returns false for an empty list.
        return ActivityUtils.getActivityList().any {
            it.componentName.shortClassName == "com.sydalix.gmcg_flutter.ui.activity.GmCgActivity"
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragments = supportFragmentManager.fragments
        // Follows the same rule as onActivityResult: all FlutterFragments if any one is attached,
        // otherwise the cached engine, otherwise nothing.
        if (fragments.any { f -> f is FlutterFragment && f.view?.isAttachedToWindow == true }) {
            fragments.forEach { fragment ->
                if (fragment is FlutterFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        } else {
            FlutterEngineCache.getInstance().get(ENGINE_ID)?.activityControlSurface
                ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
