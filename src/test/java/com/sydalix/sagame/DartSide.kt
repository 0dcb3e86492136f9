package com.sydalix.sagame

import android.os.Looper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/** What a method call from Dart got back. */
data class DartAnswer(val kind: String, val value: Any?, val code: String? = null, val message: String? = null)

/** Dart calls [method] on the MethodChannel [channel] of [engine]; the main looper runs what was posted; null when no answer came. */
fun FlutterEngine.callFromDart(channel: String, method: String, args: Any? = null): DartAnswer? {
    var answer: DartAnswer? = null
    dartExecutor.invokeFromDart(channel, method, args, object : MethodChannel.Result {
        override fun success(result: Any?) { answer = DartAnswer("success", result) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            answer = DartAnswer("error", errorDetails, errorCode, errorMessage)
        }
        override fun notImplemented() { answer = DartAnswer("notImplemented", null) }
    })
    shadowOf(Looper.getMainLooper()).idle()
    return answer
}

/** The method calls the app made to Dart on [channel]. */
fun FlutterEngine.callsToDart(channel: String): List<MethodCall> =
    dartExecutor.sentToDart(channel).filterIsInstance<MethodCall>()
