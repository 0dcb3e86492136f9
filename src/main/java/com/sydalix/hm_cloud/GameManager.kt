package com.sydalix.hm_cloud

import android.util.Log
import com.google.gson.Gson

/**
 * The cloud game's heart: the Flutter channel, the game session and the streaming SDK.
 */
object GameManager {
    private const val TAG = "GameManager"

    @JvmField
    val gson = Gson()

    /**
     * Every failed request passes here once, from HttpError, before the AppHttpException is thrown.
     */
    fun onHttpError(code: Int?, url: String, exceptionName: String?) {
        Log.e(TAG, "onHttpError: code=$code url=$url exception=$exceptionName")
    }
}
