package com.sydalix.hm_cloud.widget

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountdownCloseButtonTest {

    @Test
    fun aRestartedCountdownCallsItsCallbackWhenItEnds() {
        val button = CountdownCloseButton(RuntimeEnvironment.getApplication())
        var finished = 0
        button.startCountdown(1000L)
        button.startCountdown(1000L) { finished++ }
        assertEquals(0, finished)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(1, finished)
    }
}
