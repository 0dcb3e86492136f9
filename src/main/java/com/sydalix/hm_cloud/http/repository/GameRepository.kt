/*
 * Wraps one shared GameService in two calling styles: suspend queue functions that catch every
 * exception and return the response data only when responseCode is 0, and callback keyboard
 * functions that pass each service call through an error transformer tagged with its endpoint path
 * and an io-to-main scheduler transformer, then subscribe the caller's Observer.
 * loadControllerInfo parses a bundled JSON asset with GameManager.gson instead of calling the
 * network. Functions taking a nullable game ID show a toast and never subscribe the observer when
 * the ID is null or empty.
 */
package com.sydalix.hm_cloud.http.repository

import android.content.res.AssetManager
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.http.HttpManager
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.bean.QueueJoinResult
import com.sydalix.hm_cloud.http.bean.QueueStatusResult
import com.sydalix.hm_cloud.http.service.GameService
import com.sydalix.hm_cloud.http.transformer.HttpError
import com.sydalix.hm_cloud.http.transformer.RxSchedulers
import com.sydalix.hm_cloud.model.ControllerInfo
import com.sydalix.hm_cloud.model.KeyboardCreatInfo
import com.sydalix.hm_cloud.model.KeyboardList
import io.reactivex.rxjava3.core.Observer
import java.io.InputStream

object GameRepository {
    /**
     * Exposes gameService to Java callers as a plain static field rather than through a getter.
     */
    @JvmField
    val gameService: GameService = HttpManager.createService(GameService::class.java)

    /**
     * 加入队列
     * @param gameId 游戏ID
     * @param priority 队列优先级
     * @return 成功时返回 QueueJoinResult，否则为 null
     */
    suspend fun joinQueue(gameId: String, priority: Int): QueueJoinResult? {
        return try {
            val resp = gameService.joinQueue(mapOf("game_id" to gameId, "priority" to priority))
            Log.d("QueuePolling", "joinQueue resp: code=${resp.responseCode} data=${resp.responseData}")
            // A non-zero responseCode gives null, the same result as a thrown exception, so
            // callers see only data or null.
            if (resp.responseCode == 0) resp.responseData else null
        } catch (e: Exception) {
            Log.e("QueuePolling", "joinQueue exception: $e")
            null
        }
    }

    /**
     * 退出队列
     * @param queueId 队列ID
     */
    suspend fun leaveQueue(queueId: String) {
        // Failures are only logged and the service result is discarded, so the caller gets no
        // signal whether leaving worked.
        try {
            Log.d("QueuePolling", "leaveQueue: queueId=$queueId")
            gameService.leaveQueue(mapOf("queue_id" to queueId))
        } catch (e: Exception) {
            Log.e("QueuePolling", "leaveQueue exception: $e")
        }
    }

    /**
     * 查询队列状态
     * @param queueId 队列ID
     * @return 成功时返回 QueueStatusResult，否则为 null
     */
    suspend fun queryQueueStatus(queueId: String): QueueStatusResult? {
        return try {
            // Unlike joinQueue and leaveQueue, the queue ID is passed directly rather than in a
            // parameter map.
            val resp = gameService.getQueueStatus(queueId)
            Log.d("QueuePolling", "queryQueueStatus resp: code=${resp.responseCode} data=${resp.responseData}")
            if (resp.responseCode == 0) resp.responseData else null
        } catch (e: Exception) {
            Log.e("QueuePolling", "queryQueueStatus exception: $e")
            null
        }
    }

    fun loadControllerInfo(assetManager: AssetManager?): ControllerInfo? {
        var inputStream: InputStream? = null
        return try {
            // With a null assetManager every following step is skipped through ?. and str stays
            // null, so the method returns null without throwing.
            inputStream = assetManager?.open("gamepad.json")
            // The buffer is sized from available() and filled by a single read call.
            val length = inputStream?.available()
            val buffer = length?.let { ByteArray(it) }
            inputStream?.read(buffer)
            inputStream?.close()
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val str = buffer?.let { String(it) }
            // A null or empty string returns null instead of reaching Gson.
            if (!TextUtils.isEmpty(str)) {
                GameManager.gson.fromJson(str!!, ControllerInfo::class.java)
            } else
                null
        } catch (e: Exception) {
            // Any failure, including a missing asset or a Gson parse error, is printed and turned
            // into a null result after closing the stream.
            e.printStackTrace()
            inputStream?.close()
            null
        }
    }

    fun createKeyboard(
        keyboardInfo: ControllerInfo,
        observer: Observer<HttpResponse<KeyboardCreatInfo>>
    ) {
        // A null name is sent as an empty string, and each keyboard entry is converted with toMap
        // into a list.
        val params = hashMapOf<String, Any>(
            "name" to (keyboardInfo.name ?: ""),
            "game_id" to keyboardInfo.gameId,
            "type" to keyboardInfo.type,
            "keyboard" to keyboardInfo.keyboard.map {
                it.toMap()
            }.toList())

        Log.d("request_create", "$params")

        // Subscribing starts the request. Results reach the observer on the main thread after both
        // transformers are applied.
        gameService.createKeyboard(params).compose(HttpError.errorTransformer("/api/cloudgame/v2/keyboard/create"))
            .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
    }

    fun getDefaultKeyboardForMode1(
        gameId: String?,
        observer: Observer<HttpResponse<ControllerInfo>>
    ) {
        // TextUtils.isEmpty is true for both null and "", so the !! below cannot throw.
        if (!TextUtils.isEmpty(gameId)) {
            gameService.getDefaultKeyboard("1", gameId!!)
                .compose(HttpError.errorTransformer("/api/cloudgame/v2/keyboard/getdefault"))
                .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
        } else {
            // On this path no request is made and the observer receives no callbacks at all.
            ToastUtils.showShort(R.string.request_keyboard_config_fail)
        }
    }

    fun getDefaultKeyboardForMode2(
        gameId: String?,
        observer: Observer<HttpResponse<ControllerInfo>>
    ) {
        if (!TextUtils.isEmpty(gameId)) {
            // Identical to getDefaultKeyboardForMode1 except for the "2" first argument.
            gameService.getDefaultKeyboard("2", gameId!!)
                .compose(HttpError.errorTransformer("/api/cloudgame/v2/keyboard/getdefault"))
                .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
        } else {
            ToastUtils.showShort(R.string.request_keyboard_config_fail)
        }
    }

    fun deleteKeyboard(
        keyboardId: String,
        observer: Observer<HttpResponse<Any>>
    ) {
        gameService.deleteKeyboard(hashMapOf("id" to keyboardId))
            .compose(HttpError.errorTransformer("/api/cloudgame/v2/keyboard/del"))
            .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
    }

    fun updateKeyboard(
        keyboardInfo: ControllerInfo,
        observer: Observer<HttpResponse<Any>>
    ) {
        // A null use value is sent as 0.
        val params = hashMapOf<String, Any>(
            "id" to keyboardInfo.id,
            "use" to (keyboardInfo.use ?: 0),
            "keyboard" to keyboardInfo.keyboard.map {
                it.toMap()
            }.toList()
        )
        // Official keyboards omit the name key entirely, so only custom keyboards send a name.
        if (!keyboardInfo.official) {
            params["name"] = keyboardInfo.name ?: ""
        }

        Log.d("request_update", "$params")

        gameService.updateKeyboard(params).compose(HttpError.errorTransformer("/api/cloudgame/v2/keyboard/update"))
            .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
    }

    fun fetchKeyboardListForMode1(
        gameId: String?,
        observer: Observer<HttpResponse<KeyboardList>>
    ) {
        if (!TextUtils.isEmpty(gameId)) {
            // The arguments "1", 1 and 3 are passed to the service as given, ahead of the game ID.
            gameService.getKeyboardList("1", 1, 3, gameId!!)
                .compose(HttpError.errorTransformer("/api/cloudgame/v2/keyboard/get"))
                .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
        } else {
            ToastUtils.showShort(R.string.request_keyboard_config_fail)
        }
    }

    fun fetchKeyboardListForMode2(
        gameId: String?,
        observer: Observer<HttpResponse<KeyboardList>>
    ) {
        if (!TextUtils.isEmpty(gameId)) {
            // Differs from fetchKeyboardListForMode1 only in passing "2" as the first argument.
            gameService.getKeyboardList("2", 1, 3, gameId!!)
                .compose(HttpError.errorTransformer("/api/cloudgame/v2/keyboard/get"))
                .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
        } else {
            ToastUtils.showShort(R.string.request_keyboard_config_fail)
        }
    }
}
