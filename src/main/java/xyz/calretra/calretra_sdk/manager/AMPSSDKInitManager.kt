package xyz.calretra.calretra_sdk.manager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import xyz.calretra.amps.AMPSSDK
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.init.AMPSInitConfig
import xyz.calretra.amps.init.inter.IAMPSInitCallback
import xyz.calretra.calretra_sdk.data.AMPSInitChannelMethod
import xyz.calretra.calretra_sdk.data.ErrorModel
import xyz.calretra.calretra_sdk.utils.FlutterPluginUtil

/** The sdk channel: Dart's "init" {appId} starts AMPS; the init state goes back as an event. */
class AMPSSDKInitManager private constructor() : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "init") {
            result.notImplemented()
            return
        }
        val events = AMPSEventManager.getInstance()
        if (AMPSSDK.isInitSuccess()) {
            events.sendMessageToFlutter(AMPSInitChannelMethod.ALREADY_INIT, null)
            result.success(true)
            return
        }
        val context = FlutterPluginUtil.getApplicationContext()
        if (context == null) {
            result.error("-1", "no context", null)
            return
        }
        AMPSSDK.init(context, AMPSInitConfig(call.argument<String>("appId")), object : IAMPSInitCallback {
            override fun successCallback() {
                events.sendMessageToFlutter(AMPSInitChannelMethod.INIT_SUCCESS, null)
            }

            override fun failCallback(error: AMPSError) {
                events.sendMessageToFlutter(AMPSInitChannelMethod.INIT_FAILED, errorMap(error))
            }
        })
        result.success(AMPSSDK.isInitSuccess())
    }

    companion object {
        private val sInstance by lazy { AMPSSDKInitManager() }

        @JvmStatic
        fun getInstance(): AMPSSDKInitManager = sInstance

        @JvmStatic
        fun errorMap(error: AMPSError?): Map<String, Any?> =
            mapOf(ErrorModel.CODE to error?.code, ErrorModel.MESSAGE to error?.message)
    }
}
