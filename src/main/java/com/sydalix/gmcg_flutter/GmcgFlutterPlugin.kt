package com.sydalix.gmcg_flutter

import android.app.Activity
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.sydalix.gmcg_flutter.model.GmcgArgments
import com.sydalix.gmcg_flutter.ui.activity.GmCgActivity
import com.sydalix.gmcg_flutter.utils.StatUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Dart starts the GmCg cloud game with "startGame" and the GmcgArgments as a map; the same channel carries
 * the game screen's stats events back to Dart (StatUtils).
 */
class GmcgFlutterPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel
    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The game screen, its presenter and the SDK's logger log through XLog.
        XLog.init()
        channel = MethodChannel(binding.binaryMessenger, "gmcg_flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "startGame") {
            result.notImplemented()
            return
        }
        val activity = activity ?: return result.error("no_activity", "GmCg game needs the app's activity", null)
        val gson = Gson()
        val argments = gson.fromJson(gson.toJsonTree(call.arguments), GmcgArgments::class.java)
        StatUtils.setup(channel, activity)
        GmCgActivity.start(activity, argments)
        result.success(null)
    }
}
