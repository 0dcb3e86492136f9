package com.sydalix.flaotingwindow.service

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherReceiverTest {
    @Test
    fun bootBroadcastStartsLauncherServiceOtherActionsDoNot() {
        val app = RuntimeEnvironment.getApplication()
        val receivers = app.packageManager
            .queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName), 0)
        assertEquals(LauncherReceiver::class.java.name, receivers.single().activityInfo.name)

        LauncherReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        assertNull(shadowOf(app).nextStartedService)
        LauncherReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(LauncherService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
