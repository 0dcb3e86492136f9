package com.sydalix.hm_cloud.http.repository

import com.sydalix.hm_cloud.http.BackendCalls.asUser
import com.sydalix.hm_cloud.http.BackendCalls.call
import com.sydalix.hm_cloud.http.BackendCalls.server
import com.sydalix.hm_cloud.http.bean.AppHttpException
import com.sydalix.hm_cloud.model.ArchiveAutoAndBuyInfo
import com.sydalix.hm_cloud.model.ArchiveRecommendInfo
import com.sydalix.hm_cloud.model.OrderForAlipayInfo
import com.sydalix.hm_cloud.model.OrderForWxChatInfo
import com.sydalix.hm_cloud.model.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArchiveRepositoryTest {

    @Test
    fun orderCreateAndStatus() {
        asUser("order_user")
        val order = call<OrderForAlipayInfo> {
            ArchiveRepository.createAlipayOrder(hashMapOf("product_id" to "vip_month", "pay_channel" to "alipay"), it)
        }.response!!.responseData!!
        val status = { call<OrderStatus> { ArchiveRepository.queryOrderStatus(hashMapOf("order_no" to order.order_no), it) } }
        // unpaid until the billing side says otherwise
        assertEquals(0, status().response!!.responseData!!.order_status)
        server.markPaid(order.order_no)
        assertEquals(1, status().response!!.responseData!!.order_status)
        assertEquals(404, (call<OrderStatus> { ArchiveRepository.queryOrderStatus(hashMapOf("order_no" to "none"), it) }
            .error as AppHttpException).errorCode)
    }

    @Test
    fun saveListAndRenew() {
        asUser("save_user")
        server.addRecommendedSave("save_game", "s1", "通关存档", 6, "file:///s1")
        val recommended = call<List<ArchiveRecommendInfo>> {
            ArchiveRepository.fetchRecommendList(hashMapOf("game_id" to "save_game"), it)
        }.response!!.responseData!!
        assertEquals("通关存档", recommended.single().game_save_title)

        val order = call<OrderForWxChatInfo> {
            ArchiveRepository.createWxChatOrder(hashMapOf("product_id" to "s1", "pay_channel" to "wxpay", "product_type" to "game_save"), it)
        }.response!!.responseData!!
        val list = { call<ArchiveAutoAndBuyInfo> { ArchiveRepository.fetchAutoAndBuyInfo(hashMapOf("game_id" to "save_game"), it) } }
        assertTrue(list().response!!.responseData!!.buy_game_save_list.isEmpty())
        server.markPaid(order.order_no)
        val bought = list().response!!.responseData!!.buy_game_save_list.single()
        assertEquals("s1", bought.product_id)

        val renew = call<String> { ArchiveRepository.renewGameSave(hashMapOf("game_id" to "save_game", "product_id" to "s1"), it) }
        assertEquals("s1", renew.response!!.responseData)
        assertTrue(call<String> { ArchiveRepository.renewGameSave(hashMapOf("product_id" to "s9"), it) }.error is AppHttpException)
    }
}
