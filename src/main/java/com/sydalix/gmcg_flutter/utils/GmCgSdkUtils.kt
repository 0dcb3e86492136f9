/*
 * Sets up and logs into GmCgSdk. init turns debug on or off from GmCgConst.enabled, turns
 * super-resolution off, and installs a logger that sends each SDK log level to the same XLog
 * level. login builds a login config whose business info is a JSON string. It then reduces the
 * SDK's error result to a Boolean through notifyLoginResult.
 */
package com.sydalix.gmcg_flutter.utils

import android.content.Context

import com.elvishew.xlog.XLog
import com.sydalix.gmcg_flutter.common.GmCgConst
import com.tencent.gamematrix.gmcg.api.GmCgError
import com.tencent.gamematrix.gmcg.api.GmCgLogger
import com.tencent.gamematrix.gmcg.api.model.GmCgSdkLoginCfg
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk

import org.json.JSONException
import org.json.JSONObject

object GmCgSdkUtils {
    /**
     * The result is true when GmCgError.isOK accepts the error value, and false otherwise.
     */
    fun notifyLoginResult(loginState: (Boolean) -> Unit, error: GmCgError?) {
        loginState(GmCgError.isOK(error))
    }


    fun init(context: Context, bizId: Int, appChannel: String) {
        GmCgSdk.enableDebug(GmCgConst.enabled)
        GmCgSdk.enableSuperResolution(false)
        // Each method prefixes the SDK tag to the message and logs it at the matching XLog level.
        GmCgSdk.init(context, true, object : GmCgLogger {
            override fun v(tag: String?, msg: String?) {
                XLog.v("tag: $tag msg: $msg")
            }

            override fun d(tag: String?, msg: String?) {
                XLog.d("tag: $tag msg: $msg")
            }

            override fun i(tag: String?, msg: String?) {
                XLog.i("tag: $tag msg: $msg")
            }

            override fun w(tag: String?, msg: String?) {
                XLog.w("tag: $tag msg: $msg")
            }

            override fun e(tag: String?, msg: String?) {
                XLog.e("tag: $tag msg: $msg")
            }
        }, bizId, "")
    }

    @Throws(JSONException::class)
    fun login(openKey: String, packName: String, userId: String, gameId: String, bizId: String, loginState: (Boolean) -> Unit) {
        val loginCfg =
            GmCgSdkLoginCfg(bizId, userId, openKey)
        // The server type is fixed at 0 for every login.
        loginCfg.serverType = 0
        // With userId "u1" and gameId "g1", the business info is a JSON object with uid "u1",
        // game_id "g1" and inType 2.
        val json = JSONObject()
        json.put("uid", userId)
        json.put("game_id", gameId)
        json.put("inType", 2)
        val jsonString = json.toString()
        loginCfg.appBizInfo = jsonString
        // The SDK calls this lambda with its error result, and loginState receives that result as
        // a Boolean.
        GmCgSdk.login(loginCfg) {
            notifyLoginResult(loginState, it)
        }
    }


}
