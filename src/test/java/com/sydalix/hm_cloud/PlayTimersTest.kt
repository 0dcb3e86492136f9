package com.sydalix.hm_cloud

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.media.atkit.AtKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// the timers count by System.currentTimeMillis: instrumented, it follows the test's clock
@Config(instrumentedPackages = ["com.sydalix.hm_cloud"])
@RunWith(RobolectricTestRunner::class)
class PlayTimersTest : PlayScreenTests() {
    private fun notice(id: Int) = screen.gameSettings!!.findViewById<View>(id).visibility

    @Test
    fun anArchiveTrialEndsTheGameAfterFifteenMinutes() {
        play("gameId" to "g_trial", "userId" to "u_trial", "isVip" to true, "archiveTryName" to "Boss")
        ArchiveDialogListener(screen).onArchiveCallBack(true)
        playFor(60)
        assertEquals(View.VISIBLE, notice(R.id.layout_archive_try_game_notice))
        assertTrue(SPUtils.getInstance().getBoolean("showArchive"))
        // the player keeps playing: the idle kick never comes
        repeat(5) { screen.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 0)); playFor(210) }
        assertTrue(screen.isFinishing)
        assertFalse(SPUtils.getInstance().getBoolean("showArchive"))
        assertEquals(View.GONE, notice(R.id.layout_archive_try_game_notice))
    }

    @Test
    fun aVipTrialEndsTheGameAfterHalfAnHour() {
        play("gameId" to "g_vip", "userId" to "u_vip", "isTryVipGame" to true, "isVip" to true)
        playFor(10)
        assertEquals(View.VISIBLE, notice(R.id.layout_try_vip_notice))
        repeat(9) { screen.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 0)); playFor(200) }
        // after the backend's answer on saving
        waitFor { screen.isFinishing }
        assertEquals(View.GONE, notice(R.id.layout_try_vip_notice))
    }

    @Test
    fun fiveIdleMinutesEndTheGame() {
        play("gameId" to "g_idle", "userId" to "u_idle", "isVip" to true)
        playFor(250)
        assertEquals(View.VISIBLE, notice(R.id.layout_no_operation_notice))
        assertFalse(screen.isFinishing)
        playFor(60)
        assertTrue(screen.isFinishing)
        assertEquals("", AtKit.getPlayToken())
    }

    @Test
    fun theQualityCardIsOfferedOnceAfterTenMinutes() {
        play("gameId" to "g_card", "userId" to "u_card")
        repeat(3) { screen.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 0)); playFor(201) }
        assertEquals(1, toDart().count { it.method == "showQualityCard" })
        assertFalse(QualityCardManager.canTrigger())
        fromDart("startQualityCardExperience", null)
        playFor(61)
        assertTrue(toDart().any { it.method == "qualityCardExpiring" })
        assertTrue(toDart().any { it.method == "qualityCardExperienceEnd" })
    }

    @Test
    fun theReconnectCountdownShowsWhileTheSdkReconnects() {
        play("gameId" to "g_net", "userId" to "u_net", "isVip" to true)
        GameManager.onPlayError(2111118, "reconnecting")
        playFor(5)
        assertEquals(View.VISIBLE, screen.dataBinding.viewReconnect.visibility)
        assertEquals("尝试重新连接中[${screen.remainingTime}s]", screen.dataBinding.tvReconnect.text.toString())
        playFor(61)
        assertEquals(View.GONE, screen.dataBinding.viewReconnect.visibility)
        assertEquals(0, screen.remainingTime)
    }

    @Test
    fun freePlayEndsInTheAdWatchDialogAndAnAdGivesAnotherRound() {
        play("gameId" to "g_free", "userId" to "u_free", "isVip" to true)
        fromDart("showAdWatchDialog", mapOf("adIntervalTime" to 1))
        playFor(30)
        assertNull(screen.supportFragmentManager.findFragmentByTag("AdWatchDialog"))
        playFor(31)
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("AdWatchDialog"))
        fromDart("onAdRewardSuccess", null)
        playFor(1)
        assertNull(screen.supportFragmentManager.findFragmentByTag("AdWatchDialog"))
        playFor(60)
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("AdWatchDialog"))
    }
}
