package com.sydalix.hm_cloud.adapter

import android.os.Looper
import com.sydalix.hm_cloud.model.PlayerRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerRequestAdapterTest {

    @Test
    fun requestsAddedWhileAListDiffRunsAreAllKept() {
        val adapter = PlayerRequestAdapter({ true })
        adapter.addRequest(PlayerRequest("1", "Ann"))
        adapter.addRequest(PlayerRequest("2", "Bob"))
        adapter.addRequest(PlayerRequest("3", "Cid"))
        val deadline = System.currentTimeMillis() + 5_000
        while (adapter.currentList.size < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(listOf("1", "2", "3"), adapter.currentList.map { it.uid })
    }
}
