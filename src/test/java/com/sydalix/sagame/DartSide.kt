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

/** No reply came to a message. */
object NoReply

/** Dart sends {"method", "data"} on AndroidChannel; the decoded reply, or [NoReply]. */
fun FlutterEngine.sendToAndroidChannel(method: String, data: Any? = null): Any? {
    var reply: Any? = NoReply
    val message = org.json.JSONObject().put("method", method)
    if (data != null) message.put("data", data)
    dartExecutor.sendFromDart(
        "com.sydalix.sagame.AndroidChannel",
        io.flutter.plugin.common.JSONMessageCodec.INSTANCE.encodeMessage(message)
    ) { reply = io.flutter.plugin.common.JSONMessageCodec.INSTANCE.decodeMessage(it as java.nio.ByteBuffer?) }
    shadowOf(Looper.getMainLooper()).idle()
    return reply
}

/** The engine CloudGame started and cached. */
fun appEngine(): FlutterEngine = io.flutter.embedding.engine.FlutterEngineCache.getInstance()
    .get("cloud_game_flutter_engine")!!

/**
 * The engine as CloudGame starts it for this test's app. Earlier tests in this JVM leave their engine in the
 * static cache (one process runs many Robolectric apps), so the start's engine part runs again here, on
 * fresh static caches.
 */
fun freshAppEngine(): FlutterEngine {
    CloudGame.flutterEngine = null
    io.flutter.embedding.engine.FlutterEngineCache.getInstance().clear()
    // FileProvider keeps the roots of the first app's data dir
    org.robolectric.util.ReflectionHelpers.getStaticField<MutableMap<*, *>>(
        androidx.core.content.FileProvider::class.java, "sCache"
    ).clear()
    (org.robolectric.RuntimeEnvironment.getApplication() as CloudGame).initFlutterEngine()
    return appEngine()
}
