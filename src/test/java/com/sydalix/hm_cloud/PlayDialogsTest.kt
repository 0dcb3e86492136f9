package com.sydalix.hm_cloud

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.google.android.material.tabs.TabLayout
import com.media.atkit.AtKit
import com.sydalix.hm_cloud.dialog.ArchiveDialog
import com.sydalix.hm_cloud.dialog.ArchivePayDialog
import com.sydalix.hm_cloud.dialog.ArchivePromptDialog
import com.sydalix.hm_cloud.dialog.archive.RecommendFragment
import com.sydalix.hm_cloud.dialog.archive.StorageFragment
import com.sydalix.hm_cloud.dialog.archive.TabPagerAdapter
import com.sydalix.hm_cloud.http.BackendCalls
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.repository.ArchiveRepository
import com.sydalix.hm_cloud.model.ArchiveAutoAndBuyInfo
import com.sydalix.hm_cloud.model.OrderForAlipayInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayDialogsTest : PlayScreenTests() {
    private val server get() = BackendCalls.server

    @After
    fun billingUnpaidAgain() {
        PayTask.setResultStatusForTest("6001")
    }

    private fun tool(id: Int) {
        screen.gameSettings!!.findViewById<View>(id).performClick()
        idle()
    }

    private fun dialog(tag: String) = screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun buy(userId: String, productId: String) {
        BackendCalls.asUser(userId)
        val order = BackendCalls.call<OrderForAlipayInfo> {
            ArchiveRepository.createAlipayOrder(hashMapOf("product_id" to productId, "pay_channel" to "alipay", "product_type" to "game_save"), it)
        }
        server.markPaid(order.response!!.responseData!!.order_no)
    }

    private fun boughtSaveTime(): Long = BackendCalls.call<ArchiveAutoAndBuyInfo> {
        ArchiveRepository.fetchAutoAndBuyInfo(hashMapOf("game_id" to "g_arch"), it)
    }.response!!.responseData!!.buy_game_save_list.first().update_time

    @Test
    fun theArchiveDialogListsTheBackendsSavesAndRenewsABoughtOne() {
        server.addSave("u_arch", "g_arch", "cid_auto", "http://127.0.0.1/auto.zip", "zip")
        server.addRecommendedSave("g_arch", "s_boss", "Boss", 600, "http://127.0.0.1/boss.zip")
        server.addRecommendedSave("g_arch", "s_end", "End", 800, "http://127.0.0.1/end.zip")
        buy("u_arch", "s_end")
        play("gameId" to "g_arch", "userId" to "u_arch", "isVip" to true)

        tool(R.id.btn_archive)
        val archive = dialog("ArchiveDialog") as ArchiveDialog
        val tabs = archive.requireView().findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.getTabAt(1)?.text == "我的存档(2)" }
        // the bought one is no longer recommended
        assertEquals("推荐存档(1)", tabs.getTabAt(0)?.text)
        archive.requireView().findViewById<View>(R.id.iv_question).performClick()
        idle()
        assertEquals("存档说明", dialog("archiveInfo")!!.requireView().findViewById<TextView>(R.id.tv_title).text.toString())

        val before = boughtSaveTime()
        Thread.sleep(1100)
        archive.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        idle()
        val storage = archive.childFragmentManager.fragments.first { it is StorageFragment }
        val grid = storage.requireView().findViewById<GridView>(R.id.gv_buy)
        grid.adapter.getView(0, null, grid).findViewById<View>(R.id.btn_left).performClick()
        idle()
        dialog("renewGame")!!.requireView().findViewById<View>(R.id.btn_right).performClick()
        waitFor { boughtSaveTime() > before }
    }

    @Test
    fun anArchivePageUpdatedBeforeThePagerLaysOutIsAddedOnce() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager(host).apply { id = R.id.viewPager }
        host.setContentView(pager)
        val adapter = TabPagerAdapter(host.supportFragmentManager, pager, null)
        pager.adapter = adapter
        adapter.updateData(null, null, null)
        idle()
        assertEquals(1, host.supportFragmentManager.fragments.count { it is RecommendFragment })
    }

    @Test
    fun archiveDialogsRecreatedWithoutTheirSettingsCloseThemselves() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ArchivePayDialog.Builder(host.get()).setTitle("购买存档").setCenterButton("立即支付").build().show("pay")
        ArchivePromptDialog.Builder(host.get()).setTitle("存档说明").setCenterButton("知道了").build().show("prompt")
        idle()
        host.recreate()
        idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag("pay"))
        assertNull(host.get().supportFragmentManager.findFragmentByTag("prompt"))
    }

    @Test
    fun helperSwitchesReachTheGameAndAnExpiredHelperAsksToPay() {
        server.addHelperItem("g_help", "god_mode", "无敌", true)
        server.addHelperItem("g_help", "hidden", "隐藏", false)
        server.setHelperExpire("u_help", "g_help", System.currentTimeMillis() + 2 * 86_400_000L)
        play("gameId" to "g_help", "userId" to "u_help", "gameName" to "Help")

        tool(R.id.btn_helper)
        val helper = dialog("HelperDialog")!!.requireView()
        val grid = helper.findViewById<GridView>(R.id.gridView)
        waitFor { grid.adapter.count == 1 && helper.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        grid.adapter.getView(0, null, grid).findViewById<CompoundButton>(R.id.switchBtn).isChecked = true
        assertTrue(toDart().any { it.method == "gameModifierToggle" })
        assertEquals("gameOption {\"key\":\"god_mode\"}", AtKit.commands().last())
        assertEquals(listOf("god_mode"), GameManager.dynamicStrings)

        // a non-VIP without helper days left is asked to pay, and the switch goes back
        server.setHelperExpire("u_help", "g_help", 0)
        dialog("HelperDialog")!!.dismissAllowingStateLoss()
        idle()
        tool(R.id.btn_helper)
        val helperAgain = dialog("HelperDialog")!!.requireView()
        val again = helperAgain.findViewById<GridView>(R.id.gridView)
        waitFor { again.adapter.count == 1 && helperAgain.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        val switch = again.adapter.getView(0, null, again).findViewById<CompoundButton>(R.id.switchBtn)
        val was = switch.isChecked
        switch.isChecked = !was
        idle()
        assertNotNull(dialog("tryArchivePay"))
        assertEquals(was, switch.isChecked)
    }

    @Test
    fun helperAndArchiveDialogsRestoredWithTheScreenOpenTheirDialogsOnIt() {
        server.addHelperItem("g_again", "god_mode", "无敌", true)
        play("gameId" to "g_again", "userId" to "u_again")
        tool(R.id.btn_helper)
        tool(R.id.btn_archive)
        controller.recreate()
        screen = controller.get()
        idle()
        dialog("ArchiveDialog")!!.requireView().findViewById<View>(R.id.iv_question).performClick()
        idle()
        assertNotNull(dialog("archiveInfo"))
        val helper = dialog("HelperDialog")!!.requireView()
        val grid = helper.findViewById<GridView>(R.id.gridView)
        waitFor { grid.adapter.count == 1 && helper.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        grid.adapter.getView(0, null, grid).findViewById<CompoundButton>(R.id.switchBtn).toggle()
        idle()
        assertNotNull(dialog("tryArchivePay"))
    }

    @Test
    fun theAdWatchDialogWatchesBuysAndUnlocks() {
        play("gameId" to "g_ad", "userId" to "u_ad")
        fromDart("showAdWatchDialog", mapOf("adIntervalTime" to 0))
        idle()
        val ad = dialog("AdWatchDialog")!!.requireView()
        ad.findViewById<View>(R.id.ll_ad).performClick()
        assertTrue(toDart().any { it.method == "handleNativeWatchAd" })
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.progress_bar).visibility)
        ad.findViewById<View>(R.id.btn_buy_vip).performClick()
        assertEquals(25, toDart().last { it.method == "openBuyVip" }.argument<Int>("type"))

        fromDart("onAdRewardSuccess", null)
        idle()
        assertNull(dialog("AdWatchDialog"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theWeakReminderOffersTheAdBeforeTheLock() {
        play("gameId" to "g_remind", "userId" to "u_remind")
        fromDart("showAdWatchWeakRemind", "30")
        idle()
        val remind = screen.gameSettings!!.findViewById<View>(R.id.layout_ad_remind)
        assertEquals(View.VISIBLE, remind.visibility)
        screen.gameSettings!!.findViewById<View>(R.id.btn_layout_ad_remind_watch).performClick()
        assertTrue(toDart().any { it.method == "handleNativeWatchAd" })
        fromDart("onAdRewardSuccess", null)
        idle()
        assertEquals(View.GONE, remind.visibility)
    }

    @Test
    fun dartsAdWatchPageShowsInItsFlutterViewUntilClosed() {
        play("gameId" to "g_adpage", "userId" to "u_adpage")
        fromDart("openAdWatchPage", null)
        idle()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container2) is AdWatchFragment)
        assertTrue(toDart().any { it.method == "openAdWatchDialog" })
        fromDart("closeAdWatchPage", null)
        idle()
        assertNull(screen.supportFragmentManager.findFragmentById(R.id.fragment_container2))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun closingTheAdWatchDialogEndsTheLockedGame() {
        play("gameId" to "g_adclose", "userId" to "u_adclose")
        fromDart("showAdWatchDialog", null)
        idle()
        dialog("AdWatchDialog")!!.requireView().findViewById<View>(R.id.btn_close).performClick()
        idle()
        assertTrue(screen.isFinishing)
    }

    /** A trial notice's recharge button: the pay dialog, its channel switched to Alipay (WeChat is not installed), pay. */
    private fun payWithAlipay(button: Int) {
        tool(button)
        val pay = dialog("tryArchivePay")!!.requireView()
        pay.findViewById<View>(R.id.iv_swith_channle).performClick()
        pay.findViewById<View>(R.id.btn_center).performClick()
    }

    @Test
    fun anUnpaidArchiveKeepsItsTrialsAndAPaidOneEndsThem() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        play("gameId" to "g_buy", "userId" to "u_buy", "isVip" to true, "isTryVipGame" to true, "archiveCid" to "s_try", "archiveTryPrice" to "6.00")
        ArchiveDialogListener(screen).onArchiveCallBack(true)

        payWithAlipay(R.id.btn_archive_recharge)
        waitFor { dialog("ProgressErrorDialog") != null }
        assertTrue(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("showArchive"))
        assertFalse(TimerManagerForTryVip.instance.isFinished())

        PayTask.setResultStatusForTest("9000")
        payWithAlipay(R.id.btn_try_vip_recharge)
        waitFor { !com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("showArchive") }
        assertTrue(TimerManagerForTryVip.instance.isFinished())
    }

    @Test
    fun thePanelsButtonsBuyVipRestartAndExitTheGame() {
        play("gameId" to "g_panel", "userId" to "u_panel", "isVip" to true)
        tool(R.id.btn_header_recharge)
        tool(R.id.btn_recharge)
        assertEquals(2, toDart().count { it.method == "openBuyVip" })

        val token = AtKit.getPlayToken()
        screen.gameSettings!!.findViewById<View>(R.id.btn_restart_game).performClick()
        screen.supportFragmentManager.executePendingTransactions()
        assertNotNull(dialog("GameRestartDialog"))
        waitFor { dialog("GameRestartDialog") == null }
        assertTrue(AtKit.getPlayToken().let { it.isNotEmpty() && it != token })

        tool(R.id.btn_exit_game)
        assertTrue(toDart().any { it.method == "openExitFlowDialog" })
    }

    @Test
    fun theVipTrialsEndSavesThenEndsTheGame() {
        server.addSave("u_vipend", "g_vipend", "cid_vipend", "http://127.0.0.1/vipend.zip", "zip")
        play("gameId" to "g_vipend", "userId" to "u_vipend", "isVip" to true, "isTryVipGame" to true)
        val sent = AtKit.commands().size
        // the trial's time is up at its next tick
        TimerManagerForTryVip.instance.setTotalDuration(0)
        try {
            playFor(1)
            waitFor { screen.isFinishing }
        } finally {
            TimerManagerForTryVip.instance.setTotalDuration(1800)
        }
        assertTrue(AtKit.commands().drop(sent).any { it.startsWith("saveArchive true") })
    }

    @Test
    fun thePanelShowsThePlayableTimeLeft() {
        server.setGameTime("u_left", 3630)
        play("gameId" to "g_left", "userId" to "u_left", "isVip" to true)
        val timeLeft = screen.gameSettings!!.findViewById<TextView>(R.id.tv_available_time)
        fromDart("updateGamePlayableTime", null)
        waitFor { timeLeft.text.isNotEmpty() }
        assertEquals("剩余时长 60 分钟", timeLeft.text.toString())
    }

    /** The order's status is asked (and reported) as the play screen shows again. */
    private fun backFromWeChat() {
        val reports = server.adNotices.size
        controller.pause().resume()
        waitFor { dialog("ProgressLoadingDialog") != null && server.adNotices.size > reports }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    }

    @Test
    fun backFromWeChatTheOrdersStatusDecidesThePayNotice() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(byteArrayOf(1)))
        })
        play("gameId" to "g_wx", "userId" to "u_wx", "isVip" to true, "archiveCid" to "s_wx", "archiveTryPrice" to "6.00")
        val payNotice = screen.gameSettings!!.findViewById<View>(R.id.layout_pay_notice)
        val pay = View(screen).apply { tag = "wxpay" }

        PurchaseHelperClickListener(GameManager.gameParam, screen).onClick(pay)
        waitFor { com.blankj.utilcode.util.SPUtils.getInstance().getString("registerWxPay").isNotEmpty() }
        backFromWeChat()
        assertNull(dialog("ProgressLoadingDialog"))
        assertEquals(View.GONE, payNotice.visibility)

        PurchaseHelperClickListener(GameManager.gameParam, screen).onClick(pay)
        waitFor { com.blankj.utilcode.util.SPUtils.getInstance().getString("registerWxPay").isNotEmpty() }
        server.markPaid(GameManager.order_no!!)
        backFromWeChat()
        assertEquals(View.VISIBLE, payNotice.visibility)
    }
}
