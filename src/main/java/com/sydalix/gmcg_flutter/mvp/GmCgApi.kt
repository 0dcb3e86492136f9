/*
 * Loads a cloud-game play token and then that game's details from an HTTP API through a Volley
 * queue, and lists the user's devices through the GmCg SDK. Token loading chains into
 * fetchGameInfo. A successful token response first reaches onTokenLoaded, then a second request
 * delivers both models through onTokenAndGameLoaded. A non-zero code or a network error at either
 * step goes to onError. Both requests share one queue and the base URL from a string resource, but
 * only the token request sends the token header.
 */
package com.sydalix.gmcg_flutter.mvp

import android.content.Context
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.sydalix.gmcg_flutter.gmcg_flutter.R
import com.sydalix.gmcg_flutter.model.GameInfoModel
import com.sydalix.gmcg_flutter.model.TokenModel
import com.sydalix.gmcg_flutter.mvp.callback.GmCgDeviceCallback
import com.sydalix.gmcg_flutter.mvp.callback.LoadTokenCallback
import com.tencent.gamematrix.gmcg.api.GmCgApiService
import com.tencent.gamematrix.gmcg.api.GmCgError
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class GmCgApi(private val context: Context, private val token: String) : IGmCgApi {

    private val gson = Gson()

    /**
     * Built on first use and then reused by both requests.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(context) }

    override fun loadToken(
        gameId: String,
        callback: LoadTokenCallback
    ) {
        val url = "${context.getString(R.string.gmcg_api_url)}/api/cloudgame/play/gettoken?game_id=$gameId"
        val stringRequest = object : com.sydalix.gmcg_flutter.utils.Utf8StringRequest(
            Request.Method.GET,
            url,
            { response ->
                val json = JSONObject(response)
                val code = json.opt("code")
                // The code may arrive as a number or as text: 0 and "0" both become 0, while a
                // missing code (null) or "1" becomes -1.
                val codeInt = when (code) {
                    is Int -> code
                    else -> if (code?.toString() == "0") 0 else -1
                }
                if (codeInt == 0) {
                    val data = json.get("data").toString()
                    val tokenModel = gson.fromJson(data, TokenModel::class.java)
                    callback.onTokenLoaded(tokenModel)
                    // Runs only after onTokenLoaded, so a successful token load gives the callback
                    // two success calls, the second one after the game request finishes.
                    fetchGameInfo(callback, gameId, tokenModel)
                } else {
                    // Uses the message field if present, otherwise the code's text, otherwise an
                    // empty string.
                    val errorMessage = json.optString("message", json.optString("code", ""))
                    callback.onError(errorMessage)
                }
            },
            { error ->
                callback.onError(error.message ?: "")
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                // The token passed to the constructor is sent with every token request.
                headers["token"] = token
                return headers
            }
        }
        requestQueue.add(stringRequest)
    }

    override fun queryDeviceList(callback: GmCgDeviceCallback) {
        GmCgSdk.createApiService().getMyDevices(object : GmCgApiService.GetMyDevicesResultListener {
            // A failure is reported as an empty list, so callers see the same result as having no
            // devices.
            override fun onGotFail(error: GmCgError?) {
                callback.onDevicesLoaded(ArrayList())
            }

            override fun onGotMyDevices(devices: MutableList<GmCgDeviceInfo>?) {
                callback.onDevicesLoaded(devices ?: ArrayList())
            }
        })
    }

    /**
     * Fetches the game's details and hands them to the callback with the tokenModel received from
     * the earlier token request.
     */
    fun fetchGameInfo(
        callback: LoadTokenCallback,
        gameId: String,
        tokenModel: TokenModel
    ) {
        val queue = requestQueue
        val url = "${context.getString(R.string.gmcg_api_url)}/api/games/get?game_id=$gameId"
        queue.add(com.sydalix.gmcg_flutter.utils.Utf8StringRequest(
            Request.Method.GET,
            url,
            { response ->
                val json = JSONObject(response)
                val code = json.opt("code")
                val codeInt = when (code) { is Int -> code; else -> if (code?.toString() == "0") 0 else -1 }
                if (codeInt == 0) {
                    val data = json.get("data").toString()
                    val model = gson.fromJson(data, GameInfoModel::class.java)
                    callback.onTokenAndGameLoaded(tokenModel, model)
                } else {
                    val errorMessage = json.optString("message", json.optString("code", ""))
                    callback.onError(errorMessage)
                }
            },
            { error -> callback.onError(error.message ?: "") }
        ))
    }
}
