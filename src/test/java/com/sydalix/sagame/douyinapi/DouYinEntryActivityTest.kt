package com.sydalix.sagame.douyinapi

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DouYinEntryActivityTest {
    private fun open(resp: BaseResp?): DouYinEntryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DouYinEntryActivity::class.java)
        resp?.let { intent.putExtras(Bundle().also { b -> it.toBundle(b) }) }
        return Robolectric.buildActivity(DouYinEntryActivity::class.java, intent).create().get()
    }

    @Test
    fun authorizationAnswerPutsTheCodeOnTheClipboardAndFinishes() {
        val activity = open(Authorization.Response().apply { errorCode = 0; authCode = "code-42" })
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("code-42", clip.getItemAt(0).text)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("code-42"))
        assertTrue(activity.isFinishing)

        val refused = open(Authorization.Response().apply { errorCode = -2 })
        assertEquals("授权失败: -2", ShadowToast.getTextOfLatestToast())
        assertTrue(refused.isFinishing)
    }

    @Test
    fun shareAnswerAndAnIntentWithoutAnswerFinish() {
        assertTrue(open(Share.Response().apply { errorCode = 0 }).isFinishing)
        assertTrue(open(null).isFinishing)
    }
}
