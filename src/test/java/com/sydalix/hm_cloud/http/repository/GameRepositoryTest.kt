package com.sydalix.hm_cloud.http.repository

import com.sydalix.hm_cloud.http.BackendCalls
import com.sydalix.hm_cloud.http.BackendCalls.asUser
import com.sydalix.hm_cloud.http.BackendCalls.call
import com.sydalix.hm_cloud.http.bean.AppHttpException
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.model.KeyboardCreatInfo
import com.sydalix.hm_cloud.model.KeyboardList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GameRepositoryTest {

    @Test
    fun queueRoundTrip() = runBlocking {
        asUser("queue_a")
        val first = GameRepository.joinQueue("queue_game", 0)!!
        assertEquals("ready", first.status)
        asUser("queue_b")
        val second = GameRepository.joinQueue("queue_game", 0)!!
        assertEquals("waiting", second.status)
        assertEquals(1, second.position)

        GameRepository.leaveQueue(first.queue_id)
        val now = GameRepository.queryQueueStatus(second.queue_id)!!
        assertEquals("ready", now.status)
        assertEquals(0, now.position)
        GameRepository.leaveQueue(second.queue_id)
        // a queue that was left is unknown: the non-zero code gives null
        assertNull(GameRepository.queryQueueStatus(second.queue_id))
    }

    @Test
    fun keyboardConfigCreateGetUpdateDelete() {
        asUser("keyboard_user")
        val info = ControllerInfo(keyboard = listOf(KeyInfo(type = "kb-letter", text = "A", inputOp = 65)),
            type = 2, gameId = "kb_game", name = "mine")
        val created = call<KeyboardCreatInfo> { GameRepository.createKeyboard(info, it) }
        info.id = created.response!!.responseData!!.id

        info.use = 1
        info.name = "renamed"
        assertEquals(0, call<Any> { GameRepository.updateKeyboard(info, it) }.response!!.responseCode)
        val list = call<KeyboardList> { GameRepository.fetchKeyboardListForMode2("kb_game", it) }.response!!.responseData!!
        assertEquals(listOf("renamed"), list.datas.map { it.name })
        assertEquals(1, list.datas[0].use)
        assertEquals(65, list.datas[0].keyboard[0].inputOp)

        call<Any> { GameRepository.deleteKeyboard(info.id, it) }
        val after = call<KeyboardList> { GameRepository.fetchKeyboardListForMode2("kb_game", it) }
        assertTrue(after.response!!.responseData!!.datas.isEmpty())
    }

    @Test
    fun nonZeroCodeReachesOnHttpErrorAsAppHttpException() {
        asUser("keyboard_user")
        ShadowLog.clear()
        val outcome = call<Any> { GameRepository.deleteKeyboard("no_such_id", it) }
        val error = outcome.error as AppHttpException
        assertEquals(404, error.errorCode)
        assertTrue(ShadowLog.getLogsForTag("GameManager").any { it.msg.contains("code=404") })
    }
}
