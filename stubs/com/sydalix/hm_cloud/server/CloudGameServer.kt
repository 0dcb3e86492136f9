// Stand-in for the cloud-game backend (the /3agame API and the archive service) that the app's
// Retrofit services call. A small HTTP server on 127.0.0.1 with in-memory state; not the real one.
package com.sydalix.hm_cloud.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicLong

class CloudGameServer(private val devices: Int = 1) {

    companion object {
        const val OK = 0
        const val BAD_REQUEST = 400
        const val NOT_FOUND = 404

        /** The setting HttpManager reads for its base URL. */
        const val BASE_URL_SETTING = "hm_cloud.base_url"

        private var shared: CloudGameServer? = null

        /**
         * Starts one server for this JVM (once) and points the app's setting at it, unless the
         * setting already names a server.
         */
        @JvmStatic
        @Synchronized
        fun ensureStarted(): CloudGameServer {
            shared?.let { return it }
            val server = CloudGameServer()
            server.start(0)
            if (System.getProperty(BASE_URL_SETTING) == null) {
                System.setProperty(BASE_URL_SETTING, server.baseUrl)
            }
            shared = server
            return server
        }

        /** Runs the server alone: `CloudGameServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = CloudGameServer()
            server.start(args.firstOrNull()?.toInt() ?: 8090)
            println("cloud game backend on ${server.baseUrl}")
        }
    }

    private val gson = Gson()
    private val ids = AtomicLong(1)
    private var http: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${http!!.address.port}/"

    // ---- state ----
    private class QueueEntry(
        val id: String, val userId: String, val gameId: String, val priority: Int, val seq: Long,
        var playStart: Long = 0
    )

    private data class Keyboard(
        val id: String, val userId: String, val gameId: String, val type: Int,
        var name: String, var use: Int, var keyboard: JsonElement
    )

    private data class Order(
        val orderNo: String, val userId: String, val productId: String, val productType: String,
        val payChannel: String, var status: Int = 0
    )

    private val queue = mutableListOf<QueueEntry>()
    private val keyboards = mutableListOf<Keyboard>()
    private val orders = mutableMapOf<String, Order>()
    private val gameTime = mutableMapOf<String, Long>()
    private val vipUsers = mutableSetOf<String>()
    private val freeSaves = mutableMapOf<Pair<String, String>, MutableList<JsonObject>>()
    private val boughtSaves = mutableMapOf<Pair<String, String>, MutableList<JsonObject>>()
    private val recommended = mutableMapOf<String, MutableList<JsonObject>>()
    private val helperItems = mutableMapOf<String, MutableList<JsonObject>>()
    private val helperExpire = mutableMapOf<Pair<String, String>, Long>()
    private val defaultKeyboards = mutableMapOf<Pair<String, Int>, JsonElement>()
    private val config = JsonObject()

    /** Ad notices received through ad_notice_callback, in order. */
    val adNotices = mutableListOf<JsonObject>()

    fun start(port: Int) {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        http = server
    }

    fun stop() {
        http?.stop(0)
    }

    // ---- what an operator (or a test) sets: billing answers unpaid until told otherwise ----
    @Synchronized
    fun setGameTime(userId: String, seconds: Long) {
        gameTime[userId] = seconds
    }

    @Synchronized
    fun setVip(userId: String, vip: Boolean) {
        if (vip) vipUsers.add(userId) else vipUsers.remove(userId)
    }

    @Synchronized
    fun markPaid(orderNo: String) {
        val order = orders[orderNo] ?: return
        order.status = 1
        if (order.productType == "game_save") {
            recommended.values.flatten().firstOrNull { it["game_save_id"].asString == order.productId }?.let {
                val gameId = it["game_id"].asString
                boughtSaves.getOrPut(order.userId to gameId) { mutableListOf() }.add(JsonObject().apply {
                    addProperty("cid", order.productId)
                    addProperty("product_id", order.productId)
                    addProperty("game_save_title", it["game_save_title"].asString)
                    addProperty("download_url", it["game_save_url"].asString)
                    addProperty("update_time", System.currentTimeMillis() / 1000)
                    addProperty("status", 1)
                })
            }
        }
    }

    @Synchronized
    fun addSave(userId: String, gameId: String, cid: String, downloadUrl: String, format: String) {
        freeSaves.getOrPut(userId to gameId) { mutableListOf() }.add(JsonObject().apply {
            addProperty("cid", cid)
            addProperty("download_url", downloadUrl)
            addProperty("format", format)
            addProperty("update_time", System.currentTimeMillis() / 1000)
            addProperty("status", 1)
        })
    }

    @Synchronized
    fun addRecommendedSave(gameId: String, saveId: String, title: String, price: Int, url: String) {
        recommended.getOrPut(gameId) { mutableListOf() }.add(JsonObject().apply {
            addProperty("game_id", gameId)
            addProperty("game_save_id", saveId)
            addProperty("game_save_title", title)
            addProperty("game_save_price", price)
            addProperty("game_save_url", url)
            addProperty("game_save_status", 1)
        })
    }

    @Synchronized
    fun addHelperItem(gameId: String, id: String, name: String, allow: Boolean) {
        helperItems.getOrPut(gameId) { mutableListOf() }.add(JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("allow", allow)
        })
    }

    /** The game's default config of a type (1 gamepad, 2 keyboard): its keys, a JSON array. */
    @Synchronized
    fun setDefaultKeyboard(gameId: String, type: Int, keys: String) {
        defaultKeyboards[gameId to type] = JsonParser.parseString(keys)
    }

    @Synchronized
    fun setHelperExpire(userId: String, gameId: String, expireTime: Long) {
        helperExpire[userId to gameId] = expireTime
    }

    // ---- the API ----
    private class Call(val query: Map<String, String>, val body: JsonObject) {
        val userId: String get() = query["user_id"] ?: body.str("user_id") ?: ""
        fun param(name: String): String? = query[name] ?: body.str(name)
    }

    private class Reply(val code: Int, val msg: String, val data: Any?)

    private fun ok(data: Any?) = Reply(OK, "success", data)
    private fun error(code: Int, msg: String) = Reply(code, msg, null)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val query = parseQuery(exchange.requestURI.rawQuery)
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.trim().startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
            synchronized(this) { route(exchange.requestURI.path, Call(query, body)) }
        } catch (e: Exception) {
            error(BAD_REQUEST, e.toString())
        }
        val json = JsonObject().apply {
            addProperty("code", reply.code)
            addProperty("msg", reply.msg)
            add("data", gson.toJsonTree(reply.data))
        }
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (reply.code == NOT_FOUND && reply.msg == "no such path") 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, call: Call): Reply = when (path.removePrefix("/3agame")) {
        "/resource_manage/queue/join" -> joinQueue(call)
        "/resource_manage/queue/status" -> queueStatus(call)
        "/resource_manage/queue/leave" -> leaveQueue(call)
        "/resource_manage/keyboard/get" -> keyboardList(call)
        "/resource_manage/keyboard/getdefault" -> defaultKeyboard(call)
        "/resource_manage/keyboard/create" -> createKeyboard(call)
        "/resource_manage/keyboard/update" -> updateKeyboard(call)
        "/resource_manage/keyboard/del" -> deleteKeyboard(call)
        "/resource_manage/user_game_time" -> userGameTime(call)
        "/resource_manage/get_is_save" -> isSave(call)
        "/resource_manage/user_has_free_record" -> ok(mapOf("has" to gameTime.containsKey(call.userId)))
        "/resource_manage/ad_notice_callback" -> { adNotices.add(call.body); ok(null) }
        "/game_manage/get_config" -> ok(mapOf("config_info" to config))
        "/game_manage/game_save_by_gameid" -> ok(recommended[call.param("game_id")] ?: emptyList<JsonObject>())
        "/game_manage/user_game_save_list" -> saveList(call)
        "/game_manage/renew_game_save" -> renewSave(call)
        "/game_manage/game_item_list" -> ok(mapOf("list" to (helperItems[call.param("game_id")] ?: emptyList<JsonObject>())
            .map { mapOf("item" to it["name"].asString, "status" to if (it["allow"].asBoolean) 1 else 0, "game_id" to call.param("game_id")) }))
        "/game_manage/modifier" -> ok(mapOf("expireTime" to helperExpire[call.userId to (call.param("game_id") ?: "")]))
        "/game_manage/modifier_content" -> ok(mapOf("list" to (helperItems[call.param("game_id")] ?: emptyList<JsonObject>())))
        "/order_manage/create_order" -> createOrder(call)
        "/order_manage/get_order_status" -> orderStatus(call)
        "/getLast" -> lastArchive(call)
        else -> error(NOT_FOUND, "no such path")
    }

    // queue: the first `devices` entries (by priority, then arrival) hold a device and are "ready"
    private fun orderedQueue() = queue.sortedWith(compareByDescending<QueueEntry> { it.priority }.thenBy { it.seq })

    private fun channel(entry: QueueEntry) = when {
        entry.priority >= 2 && vipUsers.contains(entry.userId) -> "member"
        entry.priority >= 1 -> "peak"
        else -> "normal"
    }

    private fun queueState(entry: QueueEntry): Map<String, Any?> {
        val position = orderedQueue().indexOf(entry)
        val ready = position < devices
        if (ready && entry.playStart == 0L) entry.playStart = System.currentTimeMillis()
        val ahead = if (ready) 0 else position - devices + 1
        return mapOf(
            "queue_id" to entry.id,
            "position" to ahead,
            "estimated_wait" to ahead * 60,
            "status" to if (ready) "ready" else "waiting",
            "channel" to channel(entry),
            "deviceInfo" to mapOf("dc" to "local", "gpu" to "none", "province" to "local", "version" to "1")
        )
    }

    private fun joinQueue(call: Call): Reply {
        val gameId = call.param("game_id") ?: return error(BAD_REQUEST, "game_id missing")
        val priority = call.body["priority"]?.asInt ?: 0
        val entry = queue.firstOrNull { it.userId == call.userId && it.gameId == gameId }
            ?: QueueEntry("q" + ids.getAndIncrement(), call.userId, gameId, priority, ids.get()).also { queue.add(it) }
        return ok(queueState(entry))
    }

    private fun queueStatus(call: Call): Reply {
        val entry = queue.firstOrNull { it.id == call.param("queue_id") } ?: return error(NOT_FOUND, "no such queue")
        return ok(queueState(entry))
    }

    private fun leaveQueue(call: Call): Reply {
        val entry = queue.firstOrNull { it.id == call.param("queue_id") } ?: return error(NOT_FOUND, "no such queue")
        chargePlayTime(entry)
        queue.remove(entry)
        return ok(null)
    }

    /** Time spent on a device is taken from the user's balance. */
    private fun chargePlayTime(entry: QueueEntry) {
        if (entry.playStart == 0L) return
        val used = (System.currentTimeMillis() - entry.playStart) / 1000
        gameTime[entry.userId] = (gameTime[entry.userId] ?: 0) - used
        entry.playStart = System.currentTimeMillis()
    }

    private fun remainingTime(userId: String): Long {
        val playing = queue.filter { it.userId == userId && it.playStart != 0L }
            .sumOf { (System.currentTimeMillis() - it.playStart) / 1000 }
        return (gameTime[userId] ?: 0) - playing
    }

    private fun userGameTime(call: Call): Reply {
        val remaining = remainingTime(call.userId)
        return ok(mapOf(
            "game_time" to remaining, "game_time_expiry" to 0, "is_vip" to vipUsers.contains(call.userId),
            "expired_time" to "", "total_minute" to remaining / 60, "score" to 0
        ))
    }

    // keyboards
    private fun keyboardJson(k: Keyboard) = mapOf(
        "_id" to k.id, "user_id" to k.userId, "game_id" to k.gameId, "type" to k.type,
        "name" to k.name, "use" to k.use, "keyboard" to k.keyboard
    )

    private fun keyboardList(call: Call): Reply {
        val type = call.param("type")?.toIntOrNull() ?: return error(BAD_REQUEST, "type missing")
        val page = call.param("page")?.toIntOrNull() ?: 1
        val size = call.param("size")?.toIntOrNull() ?: 10
        val mine = keyboards.filter { it.userId == call.userId && it.gameId == call.param("game_id") && it.type == type }
        return ok(mapOf("datas" to mine.drop((page - 1) * size).take(size).map { keyboardJson(it) }))
    }

    private fun defaultKeyboard(call: Call): Reply {
        val type = call.param("type")?.toIntOrNull() ?: return error(BAD_REQUEST, "type missing")
        val gameId = call.param("game_id") ?: return error(BAD_REQUEST, "game_id missing")
        return ok(mapOf("_id" to "default_${gameId}_$type", "user_id" to "", "game_id" to gameId, "type" to type,
            "name" to "默认", "use" to 0, "keyboard" to (defaultKeyboards[gameId to type] ?: JsonArray())))
    }

    private fun createKeyboard(call: Call): Reply {
        val type = call.body["type"]?.asInt ?: return error(BAD_REQUEST, "type missing")
        val gameId = call.param("game_id") ?: return error(BAD_REQUEST, "game_id missing")
        val keyboard = Keyboard("k" + ids.getAndIncrement(), call.userId, gameId, type,
            call.body.str("name") ?: "", 0, call.body["keyboard"] ?: JsonObject())
        keyboards.add(keyboard)
        return ok(mapOf("id" to keyboard.id))
    }

    private fun ownKeyboard(call: Call) = keyboards.firstOrNull { it.id == call.param("id") && it.userId == call.userId }

    private fun updateKeyboard(call: Call): Reply {
        val keyboard = ownKeyboard(call) ?: return error(NOT_FOUND, "no such keyboard")
        call.body.str("name")?.let { keyboard.name = it }
        call.body["keyboard"]?.let { keyboard.keyboard = it }
        call.body["use"]?.asInt?.let { use ->
            if (use == 1) keyboards.filter { it.userId == keyboard.userId && it.gameId == keyboard.gameId && it.type == keyboard.type }
                .forEach { it.use = 0 }
            keyboard.use = use
        }
        return ok(null)
    }

    private fun deleteKeyboard(call: Call): Reply {
        val keyboard = ownKeyboard(call) ?: return error(NOT_FOUND, "no such keyboard")
        keyboards.remove(keyboard)
        return ok(null)
    }

    // saves
    private fun saveList(call: Call): Reply {
        val key = call.userId to (call.param("game_id") ?: return error(BAD_REQUEST, "game_id missing"))
        return ok(mapOf("target" to key.second, "custodian" to call.userId, "code" to 200,
            "free_game_save_list" to (freeSaves[key] ?: emptyList<JsonObject>()),
            "buy_game_save_list" to (boughtSaves[key] ?: emptyList<JsonObject>())))
    }

    private fun renewSave(call: Call): Reply {
        val productId = call.param("product_id") ?: return error(BAD_REQUEST, "product_id missing")
        val save = boughtSaves.filterKeys { it.first == call.userId }.values.flatten()
            .firstOrNull { it["product_id"]?.asString == productId } ?: return error(NOT_FOUND, "no such save")
        save.addProperty("update_time", System.currentTimeMillis() / 1000)
        return ok(productId)
    }

    private fun isSave(call: Call): Reply {
        val gameId = call.param("game_id") ?: return error(BAD_REQUEST, "game_id missing")
        val saveId = call.param("game_save_id")
        val saves = (freeSaves[call.userId to gameId] ?: emptyList<JsonObject>()) + (boughtSaves[call.userId to gameId] ?: emptyList())
        return ok(mapOf("is_save" to saves.any { saveId == null || it["cid"]?.asString == saveId }))
    }

    private fun lastArchive(call: Call): Reply {
        val gameId = call.param("game_id") ?: return error(BAD_REQUEST, "game_id missing")
        if (call.userId.isEmpty()) return error(BAD_REQUEST, "user_id missing")
        val saves = (freeSaves[call.userId to gameId] ?: emptyList<JsonObject>()) + (boughtSaves[call.userId to gameId] ?: emptyList())
        return ok(mapOf("code" to 200, "custodian" to call.userId, "target" to gameId,
            "list" to saves.sortedByDescending { it["update_time"].asLong }.take(1)))
    }

    // orders: created unpaid; only markPaid changes that
    private fun createOrder(call: Call): Reply {
        val productId = call.param("product_id") ?: return error(BAD_REQUEST, "product_id missing")
        val channel = call.param("pay_channel") ?: return error(BAD_REQUEST, "pay_channel missing")
        val order = Order("o" + ids.getAndIncrement(), call.userId, productId, call.param("product_type") ?: "", channel)
        orders[order.orderNo] = order
        val result: Any = when (channel) {
            "wxpay" -> mapOf("app_id" to "local", "partner_id" to "local", "prepay_id" to "prepay_${order.orderNo}",
                "nonce_str" to order.orderNo, "time_stamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "")
            "alipay" -> "out_trade_no=${order.orderNo}&product_id=$productId"
            else -> return error(BAD_REQUEST, "unknown pay_channel")
        }
        return ok(mapOf("order_no" to order.orderNo, "result" to result))
    }

    private fun orderStatus(call: Call): Reply {
        val order = orders[call.param("order_no")] ?: return error(NOT_FOUND, "no such order")
        return ok(mapOf("order_status" to order.status))
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw?.split("&")?.filter { it.contains("=") }
        ?.associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        ?: emptyMap()
}

private fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
