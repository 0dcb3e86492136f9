package com.sydalix.sagame.ui.dialog

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.sydalix.sagame.CloudGame
import com.sydalix.sagame.R
import com.sydalix.sagame.bean.AgreementEvent
import com.sydalix.sagame.ui.activity.SplashActivity
import com.sydalix.sagame.ui.activity.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    class Listener {
        val events = mutableListOf<Boolean>()

        @Subscribe
        fun onAgreement(event: AgreementEvent) {
            events.add(event.agree)
        }
    }

    private val listener = Listener()

    @Before
    fun listen() = EventBus.getDefault().register(listener)

    @After
    fun stop() = EventBus.getDefault().unregister(listener)

    @Test
    fun splashAsksForConsentAndAgreeingStoresItAndGoesOn() {
        SPUtils.getInstance().put("agreePrivacy", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertSame(splash, CloudGame.instance().splashActivity)
        assertEquals("启动页", CloudGame.instance().tracker.tracked.last().get("action_name"))
        val ask = shadowOf(splash).nextStartedActivity
        assertEquals(AgreementDialog::class.java.name, ask.component!!.className)

        val dialog = Robolectric.buildActivity(AgreementDialog::class.java, ask).setup().get()
        // the privacy policy link opens in WebViewActivity
        val text = dialog.findViewById<TextView>(R.id.tv_content).text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(dialog.findViewById(R.id.tv_content))
        val page = shadowOf(dialog).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("privacyAgreement.html"))

        dialog.findViewById<TextView>(R.id.btn_agree).performClick()
        assertTrue(SPUtils.getInstance().getBoolean("agreePrivacy", false))
        assertTrue(dialog.isFinishing)
        assertEquals(listOf(true), listener.events)

        // next start: consent is remembered, no dialog
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(shadowOf(again).nextStartedActivity)
        assertEquals(listOf(true, true), listener.events)
    }

    @Test
    fun refusingPostsTheRefusalAndKeepsTheDialog() {
        SPUtils.getInstance().put("agreePrivacy", false)
        val dialog = Robolectric.buildActivity(AgreementDialog::class.java).setup().get()
        dialog.findViewById<TextView>(R.id.btn_disagree).performClick()
        assertEquals(listOf(false), listener.events)
        assertEquals(false, SPUtils.getInstance().getBoolean("agreePrivacy", false))
        dialog.onBackPressedDispatcher.onBackPressed()
        assertTrue(!dialog.isFinishing)
    }
}
