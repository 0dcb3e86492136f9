/*
 * Keeps at most one ad-watch dialog on a FragmentActivity and links its close, watch-ad and
 * buy-VIP buttons to analytics events and GameManager calls. The currentDialog reference is the
 * state that every method shares. show() builds the dialog and stores it. The watch-ad button
 * turns on the loading state and asks GameManager to start the ad. The outside ad callbacks then
 * find the same dialog through currentDialog and turn loading off. hide() dismisses the dialog and
 * clears the reference.
 */
package com.sydalix.hm_cloud.dialog

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.PriviLioSDK
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.model.CloseAdWatchDialogEvent

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 广告观看弹窗管理器
 * 
 * 功能说明：
 * - 管理广告观看弹窗的显示和隐藏
 * - 处理广告加载状态
 * - 处理用户点击事件
 */
object AdWatchDialogManager {
    
    private const val TAG = "AdWatchDialogManager"
    
    /**
     * Null before the first show() and after hide(). Each loading call uses a safe call on it, so
     * none of them does anything while no dialog is held.
     */
    private var currentDialog: AdWatchDialog? = null
    private var currentDialogType: String = DialogType.CLICK_PLAY_GAME.value
    
    /**
     * 弹窗类型枚举
     * 
     * @param value 弹窗类型值
     */
    enum class DialogType(val value: String) {
        /** 点击游戏时弹出 */
        CLICK_PLAY_GAME("click_play_game"),
        /** 游戏时时长到时弹出 */
        DURING_PLAY_GAME("during_play_game")
    }
    
    /**
     * 弹窗配置数据类
     * 
     * @param title 标题文本
     * @param watchAdText 看广告按钮文本
     * @param buyVipText 购买VIP按钮文本
     */
    data class DialogConfig(
        val title: String,
        val watchAdText: String,
        val buyVipText: String
    ) {
        companion object {
            
            /**
             * 根据弹窗类型获取配置
             * 
             * @param type 弹窗类型
             * @param minutes 游戏分钟数（可选参数）
             * @return 弹窗配置对象
             */
            fun fromType(type: DialogType, minutes: Int = 0): DialogConfig {
                // Both types use the same buy-VIP text. Only the title and the watch-ad button
                // text differ.
                return when (type) {
                    DialogType.CLICK_PLAY_GAME -> {
                        DialogConfig(
                            title = "解锁当前游戏",
                            watchAdText = "解锁游戏",
                            buyVipText = "免广告畅玩"
                        )
                    }
                    DialogType.DURING_PLAY_GAME -> {
                        DialogConfig(
                            title = "观看广告后可继续游玩",
                            watchAdText = "看广告",
                            buyVipText = "免广告畅玩"
                        )
                    }
                }
            }
        }
    }
    
    /**
     * 展示广告观看弹窗
     * 
     * @param activity FragmentActivity实例
     * @param dialogType 弹窗类型，默认为点击游戏类型
     * @param currentPlayMinutes 当前游戏分钟数，默认为0
     */
    fun show(
        activity: FragmentActivity,
        dialogType: DialogType = DialogType.CLICK_PLAY_GAME,
        currentPlayMinutes: Int = 0
    ) {
        // Returns before any dialog or analytics event is created for an activity that can no
        // longer host a dialog.
        if (activity.isDestroyed || activity.isFinishing) {
            LogUtils.w("$TAG Activity is destroyed or finishing, skip show dialog")
            return
        }
        
        // Only a visible currentDialog blocks a new one. A second show() while it is visible also
        // sends no analytics event. If the held dialog is no longer visible, a new dialog is built
        // and replaces the reference.
        if (isShowing()) {
            return
        }
        
        // 埋点：展示广告观看弹窗
        val eventJson = JSONObject().apply {
            // When gameParam is null, org.json's put with a null value stores no game_id key, so
            // the event is sent without it.
            put("game_id", GameManager.gameParam?.gameId)
        }
        GameManager.onEventV3("pop_gaming_ad_watch", eventJson)
        
        currentDialogType = dialogType.value
        val config = DialogConfig.fromType(dialogType, currentPlayMinutes)
        // The value stored is whatever the Builder chain's show() returns. The later loading and
        // visibility checks depend on that being the dialog itself.
        currentDialog = AdWatchDialog.Builder(activity)
            .setTitle(config.title)
            .setWatchAdText(config.watchAdText)
            .setBuyVipText(config.buyVipText)
            .setOnCloseListener {
                // handleClose does not dismiss the dialog or clear currentDialog. Closing is left
                // to whoever receives the posted event.
                handleClose()
            }
            .setOnWatchAdListener {
                handleWatchAd()
            }
            .setOnBuyVipListener {
                handleBuyVip(activity)
            }
            .build()
            .show()
    }
    
    /**
     * 隐藏广告观看弹窗
     * 
     * @param activity FragmentActivity实例
     */
    fun hide(activity: FragmentActivity) {
        // Sends ESC through the SDK first, then dismisses the dialog through the activity.
        // Clearing the reference afterwards makes late ad callbacks do nothing.
        PriviLioSDK.sendESC()
        LogUtils.d("$TAG Ad hide")
        AdWatchDialog.hideDialog(activity)
        currentDialog = null
    }
    
    /**
     * 检查弹窗是否正在显示
     * 
     * @return true表示正在显示，false表示未显示
     */
    fun isShowing(): Boolean {
        // A null dialog compares as null == true, which is false, so "no dialog" counts as not
        // showing.
        return currentDialog?.isVisible == true
    }
    
    /**
     * 处理关闭按钮点击
     */
    private fun handleClose() {
        // 埋点：点击关闭按钮
        val eventJson = JSONObject().apply {
            put("game_id", GameManager.gameParam?.gameId)
        }
        GameManager.onEventV3("btn_gaming_ad_watch_close", eventJson)
        LogUtils.d("$TAG Dialog closed by user")
        // Posted on the default EventBus with true. Any subscriber for CloseAdWatchDialogEvent
        // decides what happens next.
        EventBus.getDefault().post(CloseAdWatchDialogEvent(true))
    }
    
    /**
     * 处理看广告按钮点击
     */
    private fun handleWatchAd() {
        // 埋点：点击看广告按钮
        val eventJson = JSONObject().apply {
            put("game_id", GameManager.gameParam?.gameId)
        }
        GameManager.onEventV3("btn_gaming_ad_watch_watch", eventJson)
        
        // 设置加载状态
        currentDialog?.setLoading(true)
        // Loading is turned on before the ad request so the spinner covers the wait. It stays on
        // until onAdLoadSuccess, onAdLoadFailure or onAdClosed turns it off.
        GameManager.invokeMethod("handleNativeWatchAd")
    }
    
    /**
     * 处理购买VIP按钮点击
     * 
     * @param activity FragmentActivity实例
     */
    private fun handleBuyVip(activity: FragmentActivity) {
        // 埋点：点击免广告畅玩按钮
        val eventJson = JSONObject().apply {
            put("game_id", GameManager.gameParam?.gameId)
        }
        GameManager.onEventV3("btn_gaming_ad_watch_no_ad_unlock", eventJson)
        // 调用购买vip接口
        GameManager.openBuyVip(25)
        LogUtils.d("$TAG Buy VIP clicked")
    }
    
    /**
     * 广告加载成功回调
     */
    fun onAdLoadSuccess() {
        // 隐藏加载状态
        currentDialog?.setLoading(false)
        LogUtils.d("$TAG Ad load success")
    }
    
    /**
     * 广告加载失败回调
     * 
     * @param code 错误码
     * @param errorMsg 错误消息
     */
    fun onAdLoadFailure(code: Int, errorMsg: String) {
        // 隐藏加载状态
        currentDialog?.setLoading(false)
        LogUtils.e("$TAG Ad load failure: $code - $errorMsg")
    }
    
    /**
     * 广告关闭回调
     */
    fun onAdClosed() {
        // 广告关闭后隐藏加载状态
        LogUtils.d("$TAG Ad closed")
        currentDialog?.setLoading(false)
    }
    
    /**
     * 广告奖励成功回调
     */
    fun onAdRewardSuccess() {
        // A reward only logs. It leaves the loading state and the dialog unchanged.
        LogUtils.d("$TAG Ad reward success")
    }
    
    /**
     * 设置加载状态
     * 
     * @param isLoading 是否正在加载
     */
    fun setLoading(isLoading: Boolean) {
        // Lets outside code set the loading state directly. It has no effect when no dialog is
        // held.
        currentDialog?.setLoading(isLoading)
    }
}
