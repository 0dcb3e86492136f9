/*
 * Coordinates the in-game exit dialog and the payments started from it, as a process-wide
 * singleton driven by result strings from the Flutter side. Calls reach onFlutterResult either
 * directly or through ExitFlowResultEvent, and each result moves the state between IDLE,
 * DIALOG_FLOW, QR_CODE_PAGE, EXTERNAL_PAYMENT and EXITING while showing or removing the tagged
 * fragment. Payment parameters are mirrored into SPUtils so that onResumeCheckPayment and
 * bindAtGameActivity can resume an external payment after the activity or process is recreated.
 * Activities are held only through weak references set by the bind methods, and the fragment is
 * looked up by tag each time it is needed.
 */
package com.sydalix.hm_cloud

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.callback.PayResultCallback
import com.sydalix.hm_cloud.model.ExitFlowResultEvent
import com.sydalix.hm_cloud.model.PaymentSuccessEvent
import com.sydalix.hm_cloud.utils.PayUtils

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 退出流程管理器 (App 侧)
 *
 * 管理 Native 端退出流程的完整生命周期：
 * - 状态机: IDLE → DIALOG_FLOW → QR_CODE_PAGE / EXTERNAL_PAYMENT → EXITING → IDLE
 * - Fragment 显示/隐藏
 * - 支付流程协调
 *
 * 通过 [bindAtGameActivity] / [unbindAtGameActivity] 管理与当前 Activity 的绑定，
 * 内部不持有 Fragment 引用，所有 Fragment 操作都从 Activity 的 FragmentManager 动态查找。
 */
object ExitFlowManager {

    /**
     * Log tag shared by every message in this object, so the whole flow can be filtered with one
     * tag.
     */
    private const val TAG = "ExitFlow"

    /** 退出流程 Fragment 的 tag */
    const val EXIT_FLOW_FRAGMENT_TAG = "exit_flow_fragment"

    // ========== SP Keys（运行时状态恢复用，Activity 被杀后可恢复） ==========

    private const val SP_EXIT_FLOW_IN_PAYMENT = "exit_flow_in_payment"
    /**
     * The SP keys below are written together when a payment starts; the IN_PAYMENT flag alone
     * decides whether EXTERNAL_PAYMENT is restored.
     */
    private const val SP_EXIT_FLOW_PAY_METHOD = "exit_flow_pay_method"
    private const val SP_EXIT_FLOW_ORDER_NO = "exit_flow_order_no"
    private const val SP_EXIT_FLOW_PRODUCT_ID = "exit_flow_product_id"
    private const val SP_EXIT_FLOW_PRODUCT_NAME = "exit_flow_product_name"
    private const val SP_EXIT_FLOW_SPEC_ATTR = "exit_flow_spec_attr"
    private const val SP_EXIT_FLOW_PRODUCT_TYPE = "exit_flow_product_type"
    private const val SP_EXIT_FLOW_EXIT_REASON = "exit_flow_exit_reason"
    private const val SP_EXIT_FLOW_AID = "exit_flow_aid"
    private const val SP_EXIT_FLOW_FROM = "exit_flow_from"

    // ========== 内存状态（单例，随进程存活，天然跨 Activity 共享） ==========

    var state: ExitFlowState = ExitFlowState.IDLE
        /**
         * Callers can only read the state; every transition happens inside this object.
         */
        private set

    /**
     * Target for fragment transactions and doExitGame; it is set to null on unbind, so a null
     * value means there is no game screen to draw on.
     */
    private var atGameActivityRef: WeakReference<AtGameActivity>? = null
    /**
     * Context for Toasts and PayUtils; it is kept across unbindAtGameActivity, so payments and
     * toasts can still run after the game activity is released.
     */
    private var hostActivityRef: WeakReference<FragmentActivity>? = null

    /** 支付宝支付回调尚未返回时为 true，此时 onResume 不触发查单 */
    internal var alipayCallbackPending = false

    /** fragment 丢失后用于恢复支付方式页的状态标记 */
    private var pendingPaymentMethodPage = false
    /**
     * These four values are copied from SP by orderPayCancel before SP is cleared, so the payment
     * method page can be reopened in onResumeCheckPayment if the fragment is lost.
     */
    private var pendingProductId = ""
    private var pendingProductName = ""
    private var pendingProductType = ""
    private var pendingExitReason = ""

    /** 延迟退出用的主线程 Handler */
    private val archiveSaveHandler = Handler(Looper.getMainLooper())

    /** 将退出流程 Fragment 提交到 Activity 的容器中 */
    private fun commitFragment(activity: AtGameActivity) {
        // Each commit creates a new fragment instance; replace removes any fragment already in the
        // container, so only one tagged fragment exists.
        val fragment = ExitFlowFragment.newInstance()
        // commitNowAllowingStateLoss runs synchronously, so findFragmentByTag sees the fragment
        // right away, and it does not throw after the activity has saved its state.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, EXIT_FLOW_FRAGMENT_TAG)
            .commitNowAllowingStateLoss()
        Log.d(TAG, "commitFragment: committed")
    }
    /**
     * Time of the last unbind or replacement in milliseconds; 0 means no unbind has happened yet.
     * clearStaleSP reads it to tell a recreation from a fresh start.
     */
    private var lastUnboundAtMs = 0L
    /**
     * True between showFragment and the actual commit; both onFlutterReady and the 300 ms timeout
     * check it, so the fragment is committed at most once per request.
     */
    private var pendingShowFragment = false

    /** 支付成功 Toast 文案（根据 productName 动态生成） */
    private fun paySuccessToastText(): String {
        // lastProductName is filled by onPaymentSuccessForToast; if that event has not arrived,
        // the empty name falls through to the save-progress text.
        return if (lastProductName.contains("加速")) "已开启加速" else "已发起游戏进度保存"
    }

    /** 执行实际退出 */
    private fun proceedWithExit() {
        // EXITING is only visible while doExitGame runs, because the state returns to IDLE at the
        // end of this same call.
        Log.d(TAG, "proceedWithExit → state→EXITING")
        state = ExitFlowState.EXITING
        // SP is cleared first so a later bind or init does not restore EXTERNAL_PAYMENT for a
        // payment that is already finished.
        clearPaymentSP()
        val activity = atGameActivityRef?.get()
        if (activity != null) {
            activity.doExitGame()
        } else {
            // AtGameActivity 已被销毁（trialEnd 场景），直接关闭 Flutter 路由
            Log.d(TAG, "proceedWithExit: AtGameActivity gone (trialEnd), closing Flutter routes")
            // With no game activity there is nothing to exit, so only the Flutter dialog routes
            // are closed.
            GameManager.closeExitFlowDialog()
        }
        Log.d(TAG, "proceedWithExit done, state→IDLE")
        state = ExitFlowState.IDLE
    }

    /** 商品名称，用于拼接支付成功 Toast 文案 */
    private var lastProductName: String = ""

    /** 最近一次支付成功的产品 ID */
    private var lastProductId: String = ""

    /**
     * Runs on first access of the object. It restores the payment state from the persisted flag
     * before any other method reads state.
     */
    init {
        // 恢复进程级退出流程支付状态
        if (SPUtils.getInstance().getBoolean(SP_EXIT_FLOW_IN_PAYMENT, false)) {
            state = ExitFlowState.EXTERNAL_PAYMENT
            Log.d(TAG, "init: restored EXTERNAL_PAYMENT from SP")
        }
        // Registration enables the two @Subscribe handlers below; with ThreadMode.MAIN, EventBus
        // delivers them on the main thread, as the fragment transactions require.
        EventBus.getDefault().register(this)
    }

    /** 清除所有支付相关 SP（复用于多个分支） */
    private fun clearPaymentSP() {
        // The same key set is removed in clearStaleSP; any new SP key added to the payment flow
        // should be removed in both places.
        SPUtils.getInstance().remove(SP_EXIT_FLOW_IN_PAYMENT)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_PAY_METHOD)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_ORDER_NO)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_PRODUCT_ID)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_PRODUCT_NAME)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_SPEC_ATTR)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_PRODUCT_TYPE)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_EXIT_REASON)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_AID)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_FROM)
        // 同时清除支付相关的通用 key
        SPUtils.getInstance().remove("registerWxPay")
        SPUtils.getInstance().remove("registerZFBPay")
        SPUtils.getInstance().remove("payProductType")
        SPUtils.getInstance().remove("payProductSaveId")
    }

    /**
     * Lets the Flutter result arrive through EventBus as well as by a direct call; both paths end
     * in onFlutterResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitFlowResult(event: ExitFlowResultEvent) {
        Log.d(TAG, "onExitFlowResult: '${event.result}', state=$state")
        onFlutterResult(event.result)
    }

    /**
     * Flutter 页面就绪回调。
     * 如果 pendingShowFragment 为 true，说明 showFragment 正在等待 Flutter 就绪，
     * 此时提交 Fragment。
     */
    fun onFlutterReady() {
        // Without a pending request this is a no-op, so a late ready signal after the 300 ms
        // timeout or after hideFragment does not commit a second fragment.
        if (!pendingShowFragment) {
            Log.d(TAG, "onFlutterReady: no pending show, ignored")
            return
        }
        // The flag is cleared before committing, so a re-entrant call or the timeout callback sees
        // no pending show.
        pendingShowFragment = false
        val activity = atGameActivityRef?.get()
        if (activity != null) {
            Log.d(TAG, "onFlutterReady: committing fragment")
            commitFragment(activity)
        }
    }

    /**
     * 处理 Flutter 端返回的退出流程结果。
     * 状态机驱动：根据当前 state 处理不同阶段的回调。
     */
    fun onFlutterResult(result: String) {
        // Results are matched by exact string or prefix in order; anything unmatched is only
        // logged, and state does not change.
        Log.d(TAG, "onFlutterResult: '$result', state=$state")

        if (result == "dismiss") {
            // 用户主动关闭弹窗，不退出游戏，只隐藏弹窗
            Log.d(TAG, "dismiss → hideFragment only (user closed dialog, stay in game)")
            hideFragment()
            // This branch sets IDLE without clearing payment SP, so a persisted IN_PAYMENT flag
            // can still be restored by a later bind.
            state = ExitFlowState.IDLE

        } else if (result == "cancel") {
            // 隐藏弹窗后立即退出游戏
            Log.d(TAG, "cancel → hideFragment + proceedWithExit")
            hideFragment()
            // Unlike dismiss, the game is exited at once, with no toast and no delay.
            proceedWithExit()

        } else if (result == "autoSaveSuccess") {
            // 自动存档成功 → Toast "已发起游戏进度保存" + 退出
            Log.d(TAG, "autoSaveSuccess → toast + proceedWithExit")
            hideFragment()
            // The toast text here is fixed and does not depend on paySuccessToastText.
            hostActivityRef?.get()?.let { activity ->
                Toast.makeText(activity, "已发起游戏进度保存", Toast.LENGTH_SHORT).show()
            }
            proceedWithExit()

        } else if (result.startsWith("pay:")) {
            // App 层通过 PayUtils 直接调起第三方支付
            //
            // 隐藏 fragment → state→EXTERNAL_PAYMENT（仅 Fragment 隐藏）
            // 用户支付完成回来 → 由 onResumeCheckPayment / orderPayCancel / orderPaySuccess 处理
            //
            // 参数格式: pay:<method>:<productId>:<productName>:<productType>:<exitReason>:<aid>:<from>
            //   method: 支付方式，如 "wxpay" / "alipay"
            //
            val parts = result.split(":", limit = 8)
            // limit = 8 leaves any extra colons inside the last field; for example,
            // "pay:alipay:p1:Pass::quit:a9:home" gives method alipay, productId p1, productType
            // goods (empty is replaced), exitReason quit, aid a9, from home.
            val method = parts.getOrNull(1) ?: ""
            val productId = parts.getOrNull(2) ?: ""
            val productName = parts.getOrNull(3) ?: ""
            // A missing field and an empty field both become "goods".
            var productType = parts.getOrNull(4)?.ifEmpty { "goods" } ?: "goods"
            val exitReason = parts.getOrNull(5) ?: ""
            val aid = parts.getOrNull(6) ?: ""
            val from = parts.getOrNull(7) ?: ""
            Log.d(TAG, "external payment: method=$method, productId=$productId, productType=$productType, exitReason=$exitReason")

            val channel = when (method) {
                "wxpay" -> "wxpay"
                "alipay" -> "alipay"
                else -> method
            }
            // combo is sent to PayUtils as goods, and the SP copy stores goods as well.
            if (productType == "combo") productType = "goods"

            val activity = hostActivityRef?.get()
            // With no host activity the method returns before hiding the fragment or changing
            // state, so the dialog stays where it was.
            if (activity == null) {
                Log.w(TAG, "pay: no host activity, skip")
                return
            }

            // 隐藏 fragment，标记进入外部支付状态
            hideFragment()
            // State is set before SP is written and before the payment request, so an onResume
            // triggered by the payment app already sees EXTERNAL_PAYMENT.
            state = ExitFlowState.EXTERNAL_PAYMENT

            // 记录支付状态（用于 App 重建 Activity 后 onResume 判断）
            Log.d(TAG, "💾 Saving payment params to SP: method=$method, productId=$productId, productType=$productType, exitReason=$exitReason")
            // The order number is not stored for wxpay and alipay; onResumeCheckPayment uses
            // GameManager.order_no for those methods instead.
            SPUtils.getInstance().put(SP_EXIT_FLOW_IN_PAYMENT, true)
            SPUtils.getInstance().put(SP_EXIT_FLOW_PAY_METHOD, method)
            SPUtils.getInstance().put(SP_EXIT_FLOW_PRODUCT_ID, productId)
            SPUtils.getInstance().put(SP_EXIT_FLOW_PRODUCT_NAME, productName)
            SPUtils.getInstance().put(SP_EXIT_FLOW_PRODUCT_TYPE, productType)
            SPUtils.getInstance().put(SP_EXIT_FLOW_EXIT_REASON, exitReason)
            SPUtils.getInstance().put(SP_EXIT_FLOW_AID, aid)
            SPUtils.getInstance().put(SP_EXIT_FLOW_FROM, from)

            // 支付宝：在支付回调里查单，回调返回前 onResume 跳过查单
            if (channel == "alipay") {
                // Set before requestPayOrder so an onResume that arrives before the Alipay
                // callback skips the order check; the callbacks below reset it.
                alipayCallbackPending = true
                Log.d(TAG, "alipayCallbackPending = true")
            }

            Log.d(TAG, "calling PayUtils.requestPayOrder: channel=$channel, productId=$productId, productType=$productType")
            // The callback is not given the result; onCancel and onSuccess both start the same
            // order check with GameManager.order_no.
            PayUtils.requestPayOrder(
                activity,
                productId, channel, productType,
                13, 6, 0, aid,
                object : PayResultCallback {
                    override fun onCancel() {
                        Log.d(TAG, "PayResultCallback.onCancel — trigger order check")
                        if (channel == "alipay") {
                            alipayCallbackPending = false
                            Log.d(TAG, "alipayCallbackPending = false")
                        }
                        GameManager.checkExitFlowOrderStatus(GameManager.order_no)
                    }

                    override fun onSuccess() {
                        Log.d(TAG, "PayResultCallback.onSuccess — trigger order check")
                        if (channel == "alipay") {
                            alipayCallbackPending = false
                            Log.d(TAG, "alipayCallbackPending = false")
                        }
                        GameManager.checkExitFlowOrderStatus(GameManager.order_no)
                    }
                }
            )

        } else if (result.startsWith("qqPayStarted:")) {
            // QQ 支付已调起 → qqPayStarted:orderNo:productId:productName:productType:exitReason
            // 记录状态后由 onResume 兜底查单
            val data = result.removePrefix("qqPayStarted:")
            // limit = 5 keeps any extra colons inside exitReason; for example,
            // "qqPayStarted:o1:p1:Pack:combo:quit" gives orderNo o1 and productType goods.
            val parts = data.split(":", limit = 5)
            val orderNo = parts.getOrNull(0) ?: ""
            val productId = parts.getOrNull(1) ?: ""
            val productName = parts.getOrNull(2) ?: ""
            var productType = parts.getOrNull(3)?.ifEmpty { "goods" } ?: "goods"
            if (productType == "combo") productType = "goods"
            val exitReason = parts.getOrNull(4) ?: ""
            Log.d(TAG, "qqPayStarted: orderNo=$orderNo, productId=$productId, productType=$productType, exitReason=$exitReason, saving SP")
            Log.d(TAG, "💾 Saving QQ payment params to SP: orderNo=$orderNo, productId=$productId, productType=$productType, exitReason=$exitReason")

            hideFragment()
            // No payment request is made in this branch; only state and SP are recorded, so the
            // check happens later in onResumeCheckPayment with the stored order number.
            state = ExitFlowState.EXTERNAL_PAYMENT

            SPUtils.getInstance().put(SP_EXIT_FLOW_IN_PAYMENT, true)
            // The method is stored as the literal qqpay, which onResumeCheckPayment matches to
            // read SP_EXIT_FLOW_ORDER_NO.
            SPUtils.getInstance().put(SP_EXIT_FLOW_PAY_METHOD, "qqpay")
            SPUtils.getInstance().put(SP_EXIT_FLOW_ORDER_NO, orderNo)
            SPUtils.getInstance().put(SP_EXIT_FLOW_PRODUCT_ID, productId)
            SPUtils.getInstance().put(SP_EXIT_FLOW_PRODUCT_NAME, productName)
            SPUtils.getInstance().put(SP_EXIT_FLOW_PRODUCT_TYPE, productType)
            SPUtils.getInstance().put(SP_EXIT_FLOW_EXIT_REASON, exitReason)

        } else if (result.startsWith("qrcode:")) {
            // 扫码支付页已显示 → 保持 fragment 可见，状态迁移到 QR_CODE_PAGE
            Log.d(TAG, "qrcode payment: productId=${result.removePrefix("qrcode:")} → state→QR_CODE_PAGE (fragment stays visible)")
            // The fragment is left visible, and onResumeCheckPayment recreates it if it goes
            // missing in this state.
            state = ExitFlowState.QR_CODE_PAGE

        } else if (result == "qrcodeDone") {
            // 扫码支付结束 → 直接退出游戏
            Log.d(TAG, "qrcode payment done → hide fragment, proceedWithExit")
            hideFragment()
            // Exits at once without a toast, unlike qrcodePaySuccess.
            proceedWithExit()

        } else if (result == "qrcodeBack") {
            // 扫码页返回支付方式选择页 → fragment 保持可见
            Log.d(TAG, "qrcodeBack → state→DIALOG_FLOW (user went back to payment method)")
            // The fragment stays visible; only the state changes back, so a missing fragment is
            // still recreated on resume.
            state = ExitFlowState.DIALOG_FLOW

        } else if (result == "qrcodePaySuccess") {
            // 扫码支付成功 → Toast + 2s 后退出
            Log.d(TAG, "qrcodePaySuccess → toast, proceedWithExit after 2s")
            hideFragment()
            hostActivityRef?.get()?.let { activity ->
                Toast.makeText(activity, paySuccessToastText(), Toast.LENGTH_SHORT).show()
            }
            // The 2 s delay lets the toast show before exit; posting on archiveSaveHandler lets
            // startExitFlow and forceCleanup cancel the pending exit.
            archiveSaveHandler.postDelayed({ proceedWithExit() }, 2000)

        } else if (result == "orderPaySuccess") {
            // 外部支付成功 → Toast + 2s 后退出
            if (state != ExitFlowState.EXTERNAL_PAYMENT) {
                Log.d(TAG, "orderPaySuccess: ignored (state=$state, not EXTERNAL_PAYMENT)")
                return
            }
            Log.d(TAG, "orderPaySuccess → toast, proceedWithExit after 2s")
            // SP is cleared immediately rather than after the delay, so a resume within the 2 s
            // window finds no payment flag.
            clearPaymentSP()
            hideFragment()
            hostActivityRef?.get()?.let { activity ->
                Toast.makeText(activity, paySuccessToastText(), Toast.LENGTH_SHORT).show()
            }
            archiveSaveHandler.postDelayed({ proceedWithExit() }, 2000)

        } else if (result == "orderPayCancel") {
            // 外部支付取消/返回 → 导航到支付方式页
            if (state != ExitFlowState.EXTERNAL_PAYMENT) {
                Log.d(TAG, "orderPayCancel: ignored (state=$state, not EXTERNAL_PAYMENT)")
                return
            }
            // 从 SP 读取当前支付参数
            val method = SPUtils.getInstance().getString(SP_EXIT_FLOW_PAY_METHOD, "")
            val productId = SPUtils.getInstance().getString(SP_EXIT_FLOW_PRODUCT_ID, "")
            val productName = SPUtils.getInstance().getString(SP_EXIT_FLOW_PRODUCT_NAME, "")
            val productType = SPUtils.getInstance().getString(SP_EXIT_FLOW_PRODUCT_TYPE, "")
            val exitReason = SPUtils.getInstance().getString(SP_EXIT_FLOW_EXIT_REASON, "")
            Log.d(TAG, "orderPayCancel: method=$method, productId=$productId, productType=$productType, exitReason=$exitReason")

            // 记录待恢复的支付方式页参数
            pendingPaymentMethodPage = true
            pendingProductId = productId
            pendingProductName = productName
            pendingProductType = productType
            pendingExitReason = exitReason

            clearPaymentSP()

            // 导航到退出流程支付方式选择页（触发 Fragment 重建）
            state = ExitFlowState.DIALOG_FLOW
            // showFragment is called before openPaymentMethodPage so the dialog route is requested
            // first and the payment method page opens on top of it.
            showFragment()
            GameManager.openPaymentMethodPage(productId, productName, productType, exitReason)

        } else {
            Log.w(TAG, "UNKNOWN result: '$result'")
        }
    }

    /**
     * 记录支付成功的商品信息，供支付成功 Toast 文案使用。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentSuccessForToast(event: PaymentSuccessEvent) {
        // Stored for paySuccessToastText; a later event overwrites the previous name.
        lastProductName = event.productName
        lastProductId = event.productId
        // 记录规格属性
        if (event.specAttr > 0) {
            // Values of 0 or below are not written, so an older stored value stays until SP is
            // cleared.
            SPUtils.getInstance().put(SP_EXIT_FLOW_SPEC_ATTR, event.specAttr)
        }
    }

    /**
     * onResume 时检查支付状态并触发兜底查单。
     *
     * @return true=已处理支付检查
     */
    fun onResumeCheckPayment(): Boolean {
        // Returns true only for EXTERNAL_PAYMENT; fragment recovery for the dialog states below
        // still returns false.
        Log.d(TAG, "onResumeCheckPayment: state=$state")

        // 弹窗流程中 fragment 丢失时重建路由
        if (state == ExitFlowState.DIALOG_FLOW || state == ExitFlowState.QR_CODE_PAGE) {
            val activity = atGameActivityRef?.get()
            val fm = activity?.supportFragmentManager
            val fragment = fm?.findFragmentByTag(EXIT_FLOW_FRAGMENT_TAG)
            // Recovery runs only when the tagged fragment is gone, for example after the activity
            // was recreated; a visible fragment is left untouched.
            if (fragment == null) {
                Log.d(TAG, "onResumeCheckPayment: $state — fragment missing, recreating routes")
                // This uses the default non-reattach path, so the dialog is requested again and
                // the commit waits for Flutter or the 300 ms timeout.
                showFragment()
                if (pendingPaymentMethodPage) {
                    Log.d(TAG, "onResumeCheckPayment: restoring paymentMethod page (productId=$pendingProductId, exitReason=$pendingExitReason)")
                    GameManager.openPaymentMethodPage(pendingProductId, pendingProductName, pendingProductType, pendingExitReason)
                    // The pending page values are reset after one restore, so a later resume does
                    // not reopen the page again.
                    pendingPaymentMethodPage = false
                    pendingProductId = ""
                    pendingProductName = ""
                    pendingProductType = ""
                    pendingExitReason = ""
                }
            }
        }

        if (state == ExitFlowState.EXTERNAL_PAYMENT) {
            // An empty method, such as after a restart where only the flag survived, falls into
            // the else branch.
            val method = SPUtils.getInstance().getString(SP_EXIT_FLOW_PAY_METHOD, "")
            Log.d(TAG, "onResumeCheckPayment: EXTERNAL_PAYMENT, method=$method")
            when (method) {
                "wxpay" -> {
                    // 重置微信支付结果后查单
                    GameManager.payResult = false
                    GameManager.payMsg = null
                    Log.d(TAG, "onResumeCheckPayment: wxpay — trigger order check")
                    GameManager.checkExitFlowOrderStatus(GameManager.order_no)
                    return true
                }
                "alipay" -> {
                    if (alipayCallbackPending) {
                        Log.d(TAG, "onResumeCheckPayment: alipay — callback pending, skip (spurious resume)")
                        // Returns true without checking, so the caller treats the resume as
                        // handled while the Alipay callback is still due.
                        return true
                    }
                    Log.d(TAG, "onResumeCheckPayment: alipay — Activity recreated, trigger order check")
                    GameManager.checkExitFlowOrderStatus(GameManager.order_no)
                    return true
                }
                "qqpay" -> {
                    // QQ 支付回到前台 → 兜底查单
                    val orderNo = SPUtils.getInstance().getString(SP_EXIT_FLOW_ORDER_NO, "")
                    Log.d(TAG, "onResumeCheckPayment: qqpay — trigger order check, orderNo=$orderNo")
                    // Unlike wxpay and alipay, this uses the order number stored in SP, so it
                    // still works after process death.
                    GameManager.checkExitFlowOrderStatus(orderNo)
                    return true
                }
                else -> {
                    Log.w(TAG, "onResumeCheckPayment: unknown method '$method', clearing")
                    // An unrecognised method clears the payment data and returns to IDLE; the
                    // method still returns true.
                    clearPaymentSP()
                    state = ExitFlowState.IDLE
                    return true
                }
            }
        }
        return false
    }

    /**
     * 将 fragment 显示到当前绑定的 Activity 上。
     * @param reattach true=直接提交 Fragment。
     * @param flutterMethod Flutter 端方法名，仅非 reattach 时使用。
     */
    fun showFragment(reattach: Boolean = false, flutterMethod: String? = "openExitFlowDialog") {
        val activity = atGameActivityRef?.get()
        if (activity == null) {
            // Both paths need the game activity, so nothing is requested or marked pending without
            // it.
            Log.d(TAG, "showFragment: AtGameActivity gone (trialEnd), skip")
            return
        }
        Log.d(TAG, "showFragment: reattach=$reattach invokeMethod=$flutterMethod")

        if (reattach) {
            // reattach commits at once and does not set pendingShowFragment or call Flutter.
            commitFragment(activity)
            return
        }

        // 非 reattach：等待 Flutter 就绪后再提交 Fragment
        pendingShowFragment = true

        // A null method still sets the pending flag; the commit then comes from an external
        // onFlutterReady or from the timeout.
        if (flutterMethod != null) {
            Log.d(TAG, "showFragment: invoking $flutterMethod, waiting Flutter ready")
            when (flutterMethod) {
                "openExitFlowDialog" -> GameManager.openExitFlowDialog()
                else -> GameManager.invokeMethod(flutterMethod)
            }
        } else {
            Log.d(TAG, "showFragment: invokeMethod=null, waiting external trigger Flutter ready")
        }

        // 300ms 后若 Flutter 仍未就绪则强制提交
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            if (pendingShowFragment) {
                Log.w(TAG, "showFragment: Flutter ready timeout, force commit")
                onFlutterReady()
            }
        }, 300)
    }

    /**
     * 开始退出流程。引擎 ready 后自动 commit fragment。
     */
    fun startExitFlow(flutterMethod: String? = "openExitFlowDialog") {
        Log.d(TAG, "startExitFlow called, current state=$state")
        // Any non-IDLE state, including an unfinished payment, is reset first: delayed exits are
        // cancelled, SP is cleared and the fragment is removed.
        if (state != ExitFlowState.IDLE) {
            Log.w(TAG, "startExitFlow: state=$state (stuck), forcing cleanup and restarting")
            archiveSaveHandler.removeCallbacksAndMessages(null)
            alipayCallbackPending = false
            pendingPaymentMethodPage = false
            clearPaymentSP()
            hideFragment()
            state = ExitFlowState.IDLE
        }
        // Reset on every start, so a payment page saved by an earlier orderPayCancel is not
        // restored into the new dialog.
        pendingPaymentMethodPage = false
        state = ExitFlowState.DIALOG_FLOW
        Log.d(TAG, "state → DIALOG_FLOW, showing fragment")
        showFragment(reattach = false, flutterMethod = flutterMethod)
    }

    /** 隐藏 fragment */
    fun hideFragment() {
        // Clearing the flag first cancels a commit still waiting for Flutter readiness or for the
        // timeout.
        pendingShowFragment = false
        val activity = atGameActivityRef?.get()
        if (activity != null) {
            val fm = activity.supportFragmentManager
            val existing = fm.findFragmentByTag(EXIT_FLOW_FRAGMENT_TAG)
            Log.d(TAG, "hideFragment: fragment=$existing")
            existing?.let { fragment ->
                (fragment as? ExitFlowFragment)?.isExplicitlyDismissed = true
                fm.beginTransaction()
                    .hide(fragment)
                    .remove(fragment)
                    .commitNowAllowingStateLoss()
                Log.d(TAG, "hideFragment: transaction committed")
            } ?: Log.w(TAG, "hideFragment: fragment not found!")
        }
    }

    /** 绑定当前的 AtGameActivity */
    fun bindAtGameActivity(activity: AtGameActivity) {
        // 如果已绑定其他 Activity（旧 Activity 未调用 unbind），先标记旧 Fragment 为主动关闭
        val oldActivity = atGameActivityRef?.get()
        // The identity check means binding the same activity twice leaves the old-fragment logic
        // and lastUnboundAtMs unchanged.
        if (oldActivity != null && oldActivity !== activity) {
            val oldFragment = oldActivity.supportFragmentManager.findFragmentByTag(EXIT_FLOW_FRAGMENT_TAG)
            if (oldFragment is ExitFlowFragment) {
                oldFragment.isExplicitlyDismissed = true
                Log.d(TAG, "bindAtGameActivity: marked old fragment as explicitly dismissed")
            }
            // Replacing an activity without unbind counts as an unbind, which opens the 2 s
            // recreation window in clearStaleSP.
            lastUnboundAtMs = System.currentTimeMillis()
            Log.d(TAG, "bindAtGameActivity: replacing old $oldActivity, lastUnboundAtMs set")
        }
        atGameActivityRef = WeakReference(activity)
        // The host reference is overwritten too, so bindHostActivity must be called after this if
        // a different host is needed.
        hostActivityRef = WeakReference(activity)
        // state 为 IDLE 时从 SP 恢复外部支付状态
        if (state == ExitFlowState.IDLE && SPUtils.getInstance().getBoolean(SP_EXIT_FLOW_IN_PAYMENT, false)) {
            state = ExitFlowState.EXTERNAL_PAYMENT
            Log.d(TAG, "bindAtGameActivity: restored EXTERNAL_PAYMENT from SP")
        }
        Log.d(TAG, "bindAtGameActivity: bound $activity, state=$state")
    }

    /** 绑定用于支付和 Toast 的 host Activity。 */
    fun bindHostActivity(activity: FragmentActivity) {
        // Affects only Toasts and payments; fragment work still uses the game activity.
        hostActivityRef = WeakReference(activity)
    }

    /** 获取当前绑定的 AtGameActivity 引用。 */
    fun getAtGameActivity(): AtGameActivity? = atGameActivityRef?.get()

    /**
     * 清理失效的 SP 退出流程状态，并将悬空的内存状态重置为 IDLE。
     * 支付进行中，或 Activity 刚解绑（2s 内，视为重建）时跳过。
     */
    fun clearStaleSP() {
        // A persisted payment always wins: nothing is cleared and state stays, so recovery can
        // happen on resume.
        if (SPUtils.getInstance().getBoolean(SP_EXIT_FLOW_IN_PAYMENT, false)) {
            Log.d(TAG, "clearStaleSP: payment in progress, preserving exit flow SP for recovery")
            return
        }
        val now = System.currentTimeMillis()
        val gap = now - lastUnboundAtMs
        // For example, an unbind at 10000 ms and a call at 11500 ms give a gap of 1500, which is
        // under 2000, so the reset is skipped.
        if (lastUnboundAtMs > 0 && gap < 2000) {
            Log.d(TAG, "clearStaleSP: Activity recreation detected (gap=${gap}ms), skip state reset (state=$state)")
            return
        }
        // EXITING is left alone so an exit already in progress is not interrupted.
        if (state != ExitFlowState.IDLE && state != ExitFlowState.EXITING) {
            Log.d(TAG, "clearStaleSP: resetting stale state=$state to IDLE")
            state = ExitFlowState.IDLE
        }
        SPUtils.getInstance().remove(SP_EXIT_FLOW_IN_PAYMENT)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_PAY_METHOD)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_PRODUCT_ID)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_PRODUCT_NAME)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_PRODUCT_TYPE)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_EXIT_REASON)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_ORDER_NO)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_SPEC_ATTR)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_AID)
        SPUtils.getInstance().remove(SP_EXIT_FLOW_FROM)
        // 同时清除支付相关的通用 key
        SPUtils.getInstance().remove("registerWxPay")
        SPUtils.getInstance().remove("registerZFBPay")
        SPUtils.getInstance().remove("payProductType")
        SPUtils.getInstance().remove("payProductSaveId")
        Log.d(TAG, "clearStaleSP: stale exit flow SP cleared")
    }

    /**
     * 强制重置退出流程所有状态（防卡死恢复）。
     * 重置状态机 + 清除 SP + 隐藏 fragment + 关闭 Flutter 退出弹窗。
     */
    fun forceCleanup() {
        Log.d(TAG, "forceCleanup called, state=$state")
        // Cleanup runs only for the dialog, QR and payment states; IDLE and EXITING are left as
        // they are.
        if (state != ExitFlowState.IDLE && state != ExitFlowState.EXITING) {
            Log.d(TAG, "forceCleanup: state=$state → reset all exit flow state")
            // Cancels a pending delayed exit from a payment success, so the game does not exit
            // after the reset.
            archiveSaveHandler.removeCallbacksAndMessages(null)
            alipayCallbackPending = false
            pendingPaymentMethodPage = false
            pendingProductId = ""
            pendingProductName = ""
            pendingProductType = ""
            pendingExitReason = ""
            hideFragment()
            clearPaymentSP()
            state = ExitFlowState.IDLE
            // 关闭 Flutter 端退出弹窗
            GameManager.closeExitFlowDialog()
        } else {
            Log.d(TAG, "forceCleanup skipped — state=$state")
        }
    }

    /** 解除与当前 Activity 的绑定 */
    fun unbindAtGameActivity(activity: AtGameActivity) {
        // The identity check keeps a late unbind from an old activity from clearing the binding of
        // a newer one.
        if (atGameActivityRef?.get() === activity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(EXIT_FLOW_FRAGMENT_TAG)
            if (fragment is ExitFlowFragment) {
                fragment.isExplicitlyDismissed = true
                Log.d(TAG, "unbindAtGameActivity: marked fragment as explicitly dismissed")
            }
            // Only the game reference is cleared; hostActivityRef is kept.
            atGameActivityRef = null
            // 记录解绑时间，供 clearStaleSP 判断 Activity 重建
            lastUnboundAtMs = System.currentTimeMillis()
            Log.d(TAG, "unbindAtGameActivity: cleared")
        } else {
            Log.d(TAG, "unbindAtGameActivity: skipped (not the bound activity)")
        }
    }

}
