package com.sydalix.sagame.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.IntentFilter
import android.webkit.WebView
import android.widget.ImageView
import com.sydalix.sagame.R
import com.sydalix.sagame.ui.dialog.ExternalPermissionNoticeDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SagameScreensTest {

    @Test
    fun webViewActivityLoadsTheUrlItIsGivenAndBackFinishes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", "file:///android_asset/page.html")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("file:///android_asset/page.html", shadowOf(activity.dataBinding.webView).lastLoadedUrl)
        activity.dataBinding.back.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The text of the latest toast; utilcode's toasts carry it in their own view. */
    private fun toastText(): String? {
        fun find(v: android.view.View?): String? = when (v) {
            is android.widget.TextView -> v.text.toString()
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return ShadowToast.getTextOfLatestToast() ?: find(ShadowToast.getLatestToast()?.view)
    }

    @Test
    fun customerServiceOpensTheQqGroupOrToastsWhenQqIsMissing() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).checkActivities(true)
        val activity = Robolectric.buildActivity(CustomerServiceActivity::class.java).setup().get()
        val contact = activity.findViewById<android.view.View>(R.id.contact_button)
        contact.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.qq_not_found), toastText())

        // QQ installed: it handles the mqqopensdkapi scheme
        val qq = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.tencent.mobileqq"; name = "com.tencent.mobileqq.Join" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent().setData(android.net.Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"
            )).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), qq
        )
        contact.performClick()
        assertEquals("mqqopensdkapi", shadowOf(activity).nextStartedActivity.data!!.scheme)
        activity.findViewById<ImageView>(R.id.back_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun externalPermissionNoticeAsksForStorageAndCloses() {
        val activity = Robolectric.buildActivity(ExternalPermissionNoticeDialog::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1001, request.requestCode)
        assertArrayEquals(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            request.requestedPermissions
        )
        assertTrue(activity.isFinishing)
    }
}
