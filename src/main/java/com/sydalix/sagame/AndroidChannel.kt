/*
 * Receives JSON messages from Dart on a BasicMessageChannel and routes each one by its "method"
 * key to Android work: analytics and attribution reporting, Bugly crash data, QQ payment, APK
 * install, input-device queries, hiding the system bars, opening pages and reattaching the engine.
 * onAttachedToEngine has to run first, because it builds the channel, registers this object as the
 * handler and stores it as the static instance that send uses to push messages back to Dart.
 * onDetachedFromEngine undoes both of these steps. Branches that touch the activity read the
 * binding stored by onAttachedToActivity. Query branches answer through the reply callback, while
 * many reporting branches send no reply at all.
 */
package com.sydalix.sagame

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.SPUtils
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.event.ConvertReportHelper
import com.bytedance.applog.AppLog
import com.bytedance.hume.readapk.HumeSDK
import com.kwai.monitor.log.TurboAgent
import com.kwai.monitor.payload.TurboHelper
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.utils.GameUtils
import com.sydalix.hm_cloud.utils.LogUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mobileqq.openpay.data.pay.PayApiV2
import io.flutter.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.JSONMessageCodec
import java.io.File
import org.json.JSONObject

class AndroidChannel : FlutterPlugin, BasicMessageChannel.MessageHandler<Any>, ActivityAware {
    /**
     * These are the method names Dart puts under the "method" key, and onMessage compares the
     * received name to them exactly, so renaming one means changing the Dart side too. When a
     * method takes a payload, it sits under the "data" key.
     */
    object MethodConstants {
        const val METHOD = "method"
        const val DATA = "data"
        const val STAT_EVENT = "statEvent"
        const val QQISINSTALL = "qqIsInstall"
        const val ONEVENT_PURCHASE = "onEventPurchase"
        const val ONEVENT_PURCHASE_BDCONVERT = "onEventPurchase_BDConvert"
        const val initMethodCall = "initMethod"
        const val UPLOADEXCEPTION = "upload_exception"
        const val GET_CHANNEL_BYTE_DANCE = "get_channel_byte_dance"
        const val isMobileQQSupportApi = "isMobileQQSupportApi"
        const val OPEN_PAGE = "openPage"
        const val QQPay = "qqPay"
        const val INSTALL_APK = "installApk"

        const val bdPurchase = "bdPurchase"
        const val bdRegisterEvent = "bdRegisterEvent"

        const val GET_SYSTEM_VERSION = "getSystemVersion"
        const val CHECK_INPUT_DEVICE = "checkInputDevice"
        const val HIDE_SYSTEM_UI = "hideSystemUI"
        const val FIRST_EVENT = "firstEvent"
        const val GET_CHANNEL = "getChannel"
        const val GET_DOWNLOAD_DIRECTORY = "getDownloadsDirectory"
        const val REATTACH = "reattach"
        const val RESTORE_ORIENTATION = "restoreOrientation"
        const val INIT_SDK = "initSDK"
        const val INREMENTCOUNT = "incrementCount"

    }
    var paySerial = 1
    private lateinit var channel: BasicMessageChannel<Any>
    private lateinit var binding: ActivityPluginBinding

    /**
     * This is a static handle to the plugin attached to the engine, so code holding no reference
     * to the plugin can still push messages to Dart through send.
     */
    companion object {
        @JvmStatic
        private var instance: AndroidChannel? = null

        @JvmStatic
        fun send(message: Map<String, Any?>) {
            instance?.channel?.send(message)
        }
    }

    /**
     * This stores the binding that the hideSystemUI, get_channel_byte_dance and reattach branches
     * read. Those branches throw UninitializedPropertyAccessException if a message reaches them
     * before this has run.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        LogUtils.logD("AndroidChannel call onAttachedToActivity", "GameManager")
        this.binding = binding
    }

    override fun onDetachedFromActivity() {
        LogUtils.logD("AndroidChannel call onDetachedFromActivity", "GameManager")
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // This registers the plugin as the target of the static send, and onDetachedFromEngine
        // clears it again.
        instance = this
        val className = AndroidChannel::class.java.simpleName
        // The channel name resolves to "com.sydalix.sagame.AndroidChannel"; the Dart side must use
        // the same name and a JSON codec.
        channel = BasicMessageChannel<Any>(
            binding.binaryMessenger,
            "com.sydalix.sagame.$className",
            JSONMessageCodec.INSTANCE
        )
        // From here on, every message Dart sends on this channel reaches onMessage.
        channel.setMessageHandler(this)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        LogUtils.logD("AndroidChannel call onDetachedFromActivityForConfigChanges", "GameManager")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing instance makes send a no-op, and removing the handler stops further onMessage
        // calls from this engine.
        instance = null
        channel.setMessageHandler(null)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        // The JSON codec decodes a Dart map to a JSONObject, and any other payload, such as a
        // plain string or a list, is dropped without a reply.
        if (message !is JSONObject) return

        LogUtils.logD("AndroidChannel beCalled Flutter Message:${message}", "CloudGame")
        // getString throws JSONException when the method key is absent, so every message must
        // carry it.
        val method = message.getString(MethodConstants.METHOD)

        // Each accepted message is tracked under the event name AndroidChannel together with its
        // method, before dispatch, so even methods with no branch below are counted.
        val obj = JSONObject()
        obj.put("method", method)
        SensorsManager.track("AndroidChannel", obj)

        // A method with no matching branch falls through the when and gets no reply.
        when (method) {
            MethodConstants.INSTALL_APK -> {
                val data = message[MethodConstants.DATA]
                // data must be a file path string, and installApk ignores any other type.
                installApk(data)
            }

            MethodConstants.initMethodCall -> {
                // The flag is persisted that initMethod was received before the CloudGame init
                // runs and sensors data collection is enabled.
                SPUtils.getInstance().put("initMethod", true)
                CloudGame.instance().initMethod()
                CloudGame.instance().enableSensorsDataCollect()
            }

            MethodConstants.GET_SYSTEM_VERSION -> {
                // This replies with the API level as an Int, for example 33 on Android 13.
                reply.reply(Build.VERSION.SDK_INT)
            }

            MethodConstants.GET_CHANNEL -> {
                // 获取渠道
                reply.reply(CloudGame.instance().getChannelName())
            }


            MethodConstants.CHECK_INPUT_DEVICE -> {
                // This replies with a list of maps, one for each connected gamepad, keyboard or
                // mouse.
                checkInputDevice(reply)
            }
            MethodConstants.INIT_SDK -> {
                CloudGame.instance().initSDK()
            }

            MethodConstants.HIDE_SYSTEM_UI -> {
                // The hide runs 500 ms after the call, posted through the decor view, and
                // runOnUiThread keeps the window calls on the main thread.
                binding.activity.window.decorView.postDelayed({
                    binding.activity.runOnUiThread {
                        Log.d("AndroidChannel", "hideSystemUI called, insetsController=${binding.activity.window.insetsController}")
                        // 使用新API在API 30+设备上隐藏系统UI
                        val windowInsetsController = binding.activity.window.insetsController
                        // When the window has no insets controller, nothing is hidden and only the
                        // first log line appears.
                        if (windowInsetsController != null) {
                            windowInsetsController.hide(
                                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                            )
                            // With this behavior, a swipe from the screen edge shows the bars only
                            // briefly before they hide again, so the game stays fullscreen.
                            windowInsetsController.systemBarsBehavior =
                                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            Log.d("AndroidChannel", "hideSystemUI done")
                        }
                    }
                }, 500)
            }

            MethodConstants.STAT_EVENT -> {
                val data = message[MethodConstants.DATA]
                LogUtils.logV("AndroidChannel beCalled statEvent:${data}", "GameManager")
                // data needs both the event key and the argument key, because JSONObject's get
                // throws JSONException for an absent key. When argument is not a JSONObject,
                // nothing is reported.
                if (data is JSONObject) {
                    val event = data["event"]
                    val argument = data["argument"]
                    if (argument is JSONObject) {
                        when (event) {
                            "userId" -> {
                                // A userId that is present but not a string, including JSON null,
                                // becomes null here and takes the logout branch below.
                                val userId = argument["userId"] as? String
                                EsLogClient.setUserId(CloudGame.instance(), userId)
                                CloudGame.instance().setUserId(CloudGame.instance(), userId)

                                // A non-null id logs the user in to sensors analytics and stores
                                // it as Bugly user data, which postException later checks. A null
                                // id logs out and clears the sensors user.
                                if (userId != null) {
                                    AppLog.j1(userId)
                                    SensorsManager.login(userId)
                                    SensorsManager.updateUser(userId)
                                    //设置Bugly用户ID
                                    CrashReport.putUserData(CloudGame.instance(), "userId", userId)
                                } else {
                                    AppLog.j1(null)
                                    SensorsManager.logout()
                                    SensorsManager.updateUser(null)
                                }
                            }

                            "userProfile" -> {
                                AppLog.s0(argument)
                                SensorsManager.profileSet(argument)
                                // A profile without a userId key makes get throw JSONException.
                                // The catch keeps the profile calls above and only skips the
                                // login.
                                try {
                                    val userId = argument["userId"] as? String
                                    if (userId != null) {
                                        SensorsManager.login(userId)
                                        SensorsManager.updateUser(userId)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "availableTime" -> {
                                // as? Int yields null for a value that is not an Int, such as a
                                // string or JSON null, which clears the remdur property instead of
                                // setting it. A missing availableTime key throws before this cast.
                                val availableTime = argument["availableTime"] as? Int
                                LogUtils.logE("availableTime: $availableTime")
                                if (availableTime != null) {
                                    AppLog.Y0("remdur", availableTime)
                                    SensorsManager.setPublicProperty("remdur", availableTime)
                                } else {
                                    AppLog.D0("remdur")
                                    SensorsManager.setPublicProperty("remdur", null)
                                }
                            }

                            else -> {
                                // Any other named event goes to both analytics clients, with its
                                // argument unchanged, through reportEvent.
                                if (event is String) {
                                    reportEvent(argument, event)
                                }
                            }
                        }
                    }
                }

            }

            // This has the same data shape as statEvent, but firstProfile passes the profile to
            // profileSetOnce rather than profileSet.
            MethodConstants.FIRST_EVENT -> {
                val data = message[MethodConstants.DATA]
                if (data is JSONObject) {
                    val event = data["event"]
                    val argument = data["argument"]
                    if (argument is JSONObject) {
                        when (event) {
                            "firstProfile" -> {
                                AppLog.t0(argument)
                                SensorsManager.profileSetOnce(argument)
                                try {
                                    // As in userProfile, a missing userId key throws and is
                                    // caught, so the profile calls above still stand.
                                    val userId = argument["userId"] as? String
                                    if (userId != null) {
                                        SensorsManager.login(userId)
                                        SensorsManager.updateUser(userId)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            else -> {
                                if (event is String) {
                                    reportEvent(argument, event)
                                }
                            }
                        }
                    }
                }

            }

            MethodConstants.OPEN_PAGE -> {
                val data = message[MethodConstants.DATA];
                LogUtils.logD("AndroidChannel beCalled openPage:${data}", "GameManager")
                if (data is JSONObject) {
                    // opt returns null for an absent key, and the template prints that as null. So
                    // routePath "game" with type 3 gives the initial route "game/3", while a
                    // missing type gives "game/null".
                    val routePath = data.opt("routePath")
                    val type = data.opt("type")
                    // Each openPage starts a new FlutterActivity with its own new engine, separate
                    // from the engine this plugin is attached to.
                    val intent = FlutterActivity
                        .withNewEngine()
                        .initialRoute("$routePath/$type")
                        .build(CloudGame.instance())
                    // Starting an activity from a context that is not an activity requires
                    // NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    CloudGame.instance().startActivity(intent)
                }
            }

            MethodConstants.QQISINSTALL -> {
                // QQ 是否安装
                val qqInstalled =
                    MainActivity.openApi.isMobileQQInstalled
                android.util.Log.d(
                    Companion.javaClass.simpleName,
                    "qqInstalled: $qqInstalled"
                )
                reply.reply(qqInstalled)
            }

            MethodConstants.isMobileQQSupportApi -> {
                // 是否支持QQ支付
                val mobileQQSupportApi =
                    MainActivity.openApi.isMobileQQSupportApi("pay_v2")
                android.util.Log.d(
                    Companion.javaClass.simpleName,
                    "qqInstalled: $mobileQQSupportApi"
                )
                reply.reply(mobileQQSupportApi)
            }

            MethodConstants.QQPay -> {
                // QQ支付
                val data = message[MethodConstants.DATA]
                // All nine string fields must be present, since getString throws JSONException for
                // a missing one and then no reply is sent. A data value that is not a JSONObject
                // gets a false reply.
                if (data is JSONObject) {
                    val payApi = PayApiV2()
                    payApi.appId = data.getString("appId")
                    payApi.prepayId = data.getString("prepayId")
                    payApi.nonceStr = data.getString("nonceStr")
                    payApi.timeStamp = data.getString("timeStamp")
                    payApi.partnerId = data.getString("partnerId")
                    payApi.sign = data.getString("sign")
                    payApi.qqSign = data.getString("qqSign")
                    payApi.qqSignType = data.getString("qqSignType")
                    payApi.packageValue = data.getString("packageValue")
                    payApi.packageName = "com.sydalix.sagame"
                    payApi.callbackScheme = "qwalletYOUR_QQ_APP_ID"
                    // Only requests that pass checkParams are handed to the QQ API. A true reply
                    // means the request was sent, not that the payment succeeded.
                    if (payApi.checkParams()) {
                        MainActivity.openApi.execApi(payApi)
                        reply.reply(true)
                    } else {
                        reply.reply(false)
                    }
                } else {
                    reply.reply(false)
                }
            }

            MethodConstants.bdPurchase -> {
                // 支付
                val data = message[MethodConstants.DATA]
                // All eight keys are required. getInt and getBoolean also accept numeric or
                // boolean strings, and they throw JSONException for values they cannot convert.
                if (data is JSONObject) {
                    val type = data.getString("type")
                    val name = data.getString("name")
                    val id = data.getString("id")
                    val count = data.getInt("count")
                    val channel = data.getString("channel")
                    val currency = data.getString("currency")
                    val success = data.getBoolean("success")
                    val amount = data.getInt("amount")
                    ConvertReportHelper.b(
                        type, name, id, count, channel, currency, success, amount
                    )
                }
            }

            MethodConstants.bdRegisterEvent -> {
                val data = message[MethodConstants.DATA]
                if (data is JSONObject) {
                    //方式
                    val channel = data.getString("channel")
                    //是否成功
                    val success = data.getBoolean("success")
                    //上报注册数据
                    ConvertReportHelper.c(channel, success)
                }
            }

            MethodConstants.GET_DOWNLOAD_DIRECTORY -> {
                // This replies with the absolute path of the shared public Downloads directory as
                // a string.
                val downloadDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                reply.reply(downloadDir.absolutePath)
            }
            MethodConstants.GET_CHANNEL_BYTE_DANCE -> {
                // 普通渠道
                val douyinChannel = HumeSDK.e(binding.activity)
                // 快手渠道
                val kuaishouChannel = TurboHelper.getChannel(binding.activity)
                // Both channel lookups have run by this point, whichever one the reply below uses.
                Log.d("GET_CHANNEL_BYTE_DANCE - kuaishou:", kuaishouChannel)
                Log.d("GET_CHANNEL_BYTE_DANCE - douyin:", douyinChannel)
                Log.d("GET_CHANNEL_BYTE_DANCE - mainBase:", CloudGame.instance().getChannelName())
                // Replies with the channel for "kuaishou" and "douyin"; any other channel name
                // gets a null reply.
                if (CloudGame.instance().getChannelName() == "kuaishou") {
                    reply.reply(kuaishouChannel)
                } else if (CloudGame.instance().getChannelName() == "douyin") {
                    reply.reply(douyinChannel)
                } else {
                    reply.reply(null)
                }
            }

            MethodConstants.ONEVENT_PURCHASE_BDCONVERT -> {
                // 支付
                Log.d("onEventPurchase_BDConver:", CloudGame.instance().getChannelName())
                // Outside the douyin channel, this method does nothing and sends no reply.
                if (CloudGame.instance().getChannelName() == "douyin") {
                    BDConvert.h(CloudGame.instance())
                }
            }

            MethodConstants.ONEVENT_PURCHASE -> {
                // 支付
                val data = message[MethodConstants.DATA]
                Log.d("onEventPurchase-data:", data.toString())
                try {
                    if (data is JSONObject) {
                        val event = data["event"]
                        val argument = data["argument"]
                        // Only the TurboAgent_Pay event is handled here, and other events are
                        // ignored.
                        if (event == "TurboAgent_Pay") {
                            if (argument is JSONObject) {
                                Log.d("onEventPurchase-TurboAgent-argument:", argument.toString())
                                val productPrice = argument["productPrice"]
                                // The price is divided by 100.0, so 1999 is passed on as 19.99. A
                                // productPrice that is not an Int throws ClassCastException, which
                                // the catch below logs.
                                TurboAgent.onPay((productPrice as Int) / 100.0)
                                Log.d("onEventPurchase-TurboAgent-argument-end", "success")
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("onEventPurchase-json:", e.message.toString())
                }
            }

            MethodConstants.UPLOADEXCEPTION -> {
                val data = message[MethodConstants.DATA]
                // postException only logs data that is not a JSONObject.
                postException(data)
            }

            MethodConstants.REATTACH -> {
                // This tries to reattach the Flutter engine, and restarts MainActivity when that
                // fails.
                reattachEngine()
            }

            MethodConstants.INREMENTCOUNT -> {
                Log.d("incrementCount ", "接收到了信息")
                // The counter lives on MainActivity and grows by one for each message, for example
                // from 2 to 3, and the new value is passed to toGameDetailViewStat.
                MainActivity.isFirstCountRunning += 1
                GameManager.toGameDetailViewStat(MainActivity.isFirstCountRunning)
            }
        }
    }

    /**
     * This reads the current device ids from the InputManager held by InputDeviceChannel and keeps
     * only the devices that GameUtils classes as a gamepad, keyboard or mouse.
     */
    private fun checkInputDevice(reply: BasicMessageChannel.Reply<Any>) {
        val deviceIds = InputDeviceChannel.inputManager.inputDeviceIds
        val inputDeviceList: MutableList<Any> = mutableListOf()
        for (deviceId in deviceIds) {
            // getInputDevice returns null for a device removed since the id list was read, so that
            // id is skipped.
            InputDeviceChannel.inputManager.getInputDevice(deviceId)?.let { inputDevice ->
                if (GameUtils.isGamePadController(inputDevice)) {
                    LogUtils.logV("检测到外设手柄已接入", "GameManager")
                    inputDeviceList.add(mapOf(
                        "device_type" to "gamePad", "device_id" to deviceId,
                        "device_name" to inputDevice.name, "type" to 1
                    ))
                } else if (GameUtils.isKeyBoardController(inputDevice)) {
                    LogUtils.logV("检测到外设键盘已接入", "GameManager")
                    inputDeviceList.add(mapOf(
                        "device_type" to "keyboard", "device_id" to deviceId,
                        "device_name" to inputDevice.name, "type" to 1
                    ))
                } else if (GameUtils.isMouseController(inputDevice)) {
                    LogUtils.logV("检测到外设鼠标已接入", "GameManager")
                    inputDeviceList.add(mapOf(
                        "device_type" to "mouse", "device_id" to deviceId,
                        "device_name" to inputDevice.name, "type" to 1
                    ))
                }
            }

        }
        // With no matching device, the reply is an empty list, not null.
        reply.reply(inputDeviceList)
    }
    /**
     * This forwards a Dart-side error to Bugly, after syncing the user id carried in its data
     * object.
     */
    fun postException(data: Any) {
        Log.d("postException:", data.toString())
        if (data is JSONObject) {
            try {
                // The type, message, stackTrace and data keys must all be present, because get
                // throws JSONException otherwise. A field of the wrong type makes its cast throw
                // ClassCastException. Both errors are caught below, and then nothing is posted.
                val type = data["type"] as String?
                val message = data["message"] as String?
                val stackTrace = data["stackTrace"] as String?
                val userData = data["data"]
                var localUserId: String? = null
                if (userData is JSONObject) {
                    localUserId = userData["userId"] as String?
                }
                // The Bugly user-data id is filled from the payload only when Bugly holds none, so
                // an id stored earlier by the userId statEvent is kept.
                val userId = CrashReport.getUserData(CloudGame.instance(), "userId")
                if (userId == null && localUserId != null) {
                    CrashReport.putUserData(CloudGame.instance(), "userId", localUserId)
                }
                // When Bugly already has a user id set, it is replaced with the id from the
                // payload.
                if (CrashReport.getUserId() != null && localUserId != null) {
                    CrashReport.setUserId(localUserId);
                }
                CrashReport.postException(8, type, message, stackTrace, null)
            } catch (e: java.lang.Exception) {
                Log.d("postException-json:", e.message.toString())
            }
        }
    }

    /**
     * This opens the system package installer for the APK at the given path, and a value that is
     * not a string does nothing.
     */
    private fun installApk(data: Any?) {
        if (data is String) {

            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The read grant lets the installer open the content URI, which it otherwise could not
            // read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // getUriForFile needs a provider declared with the packageName plus ".appFileProvider"
            // authority and a path entry covering this file. Otherwise it throws
            // IllegalArgumentException.
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    CloudGame.instance(), CloudGame.instance().packageName + ".appFileProvider",
                    File(data)
                ),
                "application/vnd.android.package-archive"
            )
            CloudGame.instance().startActivity(intent)
        }
    }

    /**
     * This sends one event with the same properties to both SensorsManager and AppLog.
     */
    private fun reportEvent(obj: JSONObject, event: String) {
        LogUtils.logD("reportEvent ==> event:${event} timestamp=${System.currentTimeMillis()}", "TAG")
        SensorsManager.track(event, obj)
        AppLog.k0(event, obj)
    }

    private fun reattachEngine() {
        // The activity is read before the try so that every failure path can pass it to
        // restartActivity. The binding must already have been set by onAttachedToActivity.
        val activity = binding.activity
        val className = activity.javaClass.simpleName
        LogUtils.logD("AndroidChannel call reattachEngine, activity:$className", "GameManager")
        try {
            // A false result from forceReattach, an uninitialized manager and an exception thrown
            // here all end in restartActivity.
            if (FlutterEngineManagerHolder.isInitialized) {
                val result = FlutterEngineManagerHolder.forceReattach()
                if (result) {
                    LogUtils.logD("AndroidChannel reattachEngine: Successfully reattached Flutter", "GameManager")
                } else {
                    LogUtils.logW("AndroidChannel reattachEngine: Failed to reattach, restarting Activity", "GameManager")
                    restartActivity(activity)
                }
            } else {
                LogUtils.logW("AndroidChannel reattachEngine: FlutterEngineManager not initialized, restarting Activity", "GameManager")
                restartActivity(activity)
            }
        } catch (e: Exception) {
            LogUtils.logE("AndroidChannel reattachEngine error: ${e.message}", "GameManager")
            restartActivity(activity)
        }
    }

    private fun restartActivity(activity: android.app.Activity) {
        val intent = android.content.Intent(activity, com.sydalix.sagame.MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity in its task, so the
        // restart returns to that screen instead of stacking a new one on top.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        LogUtils.logD("AndroidChannel call onReattachedToActivityForConfigChanges", "GameManager")
    }

    /**
     * Unlike the static send, this sends any JSON-encodable value and logs whatever Dart replies.
     * channel must already have been set up by onAttachedToEngine.
     */
    fun sendMessage(message: Any?) {
        channel.send(message) { Log.e("CloudGame", "Flutter Reply:$it") }
    }

}
