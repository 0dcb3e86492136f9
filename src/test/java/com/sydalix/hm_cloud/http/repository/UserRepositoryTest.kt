package com.sydalix.hm_cloud.http.repository

import com.sydalix.hm_cloud.http.BackendCalls.asUser
import com.sydalix.hm_cloud.http.BackendCalls.call
import com.sydalix.hm_cloud.http.BackendCalls.server
import com.sydalix.hm_cloud.model.UserGameTimeInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {

    @Test
    fun userGameTime() {
        asUser("time_user")
        val time = { call<UserGameTimeInfo> { UserRepository.requestUserGameTime(hashMapOf(), it) }.response!!.responseData!! }
        assertEquals(0, time().game_time)
        server.setGameTime("time_user", 600)
        assertEquals(600, time().game_time)
    }
}
