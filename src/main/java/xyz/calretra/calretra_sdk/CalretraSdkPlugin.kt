package xyz.calretra.calretra_sdk

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import xyz.calretra.calretra_sdk.data.AMPSChannels
import xyz.calretra.calretra_sdk.data.AMPSPlatformViewRegistry
import xyz.calretra.calretra_sdk.manager.AMPSEventManager
import xyz.calretra.calretra_sdk.manager.AMPSInterstitialManager
import xyz.calretra.calretra_sdk.manager.AMPSNativeManager
import xyz.calretra.calretra_sdk.manager.AMPSSDKInitManager
import xyz.calretra.calretra_sdk.manager.AMPSSplashManager
import xyz.calretra.calretra_sdk.utils.FlutterPluginUtil
import xyz.calretra.calretra_sdk.view.AMPSDrawView
import xyz.calretra.calretra_sdk.view.AMPSNativeView
import xyz.calretra.calretra_sdk.view.AMPSPlatformViewFactory
import xyz.calretra.calretra_sdk.view.AMPSSplashView

/** The Flutter side of AMPS: its method channels, its events to Dart and its platform views. */
class CalretraSdkPlugin : FlutterPlugin, ActivityAware {
    private val channels = mutableListOf<MethodChannel>()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        AMPSEventManager.getInstance().init(messenger)
        listOf(
            AMPSChannels.AMPS_SDK_INIT to AMPSSDKInitManager.getInstance(),
            AMPSChannels.AMPS_SDK_SPLASH_AD_LOAD to AMPSSplashManager.getInstance(),
            AMPSChannels.AMPS_SDK_SPLASH to AMPSSplashManager.getInstance(),
            AMPSChannels.AMPS_SDK_INTERSTITIAL_AD_LOAD to AMPSInterstitialManager.getInstance(),
            AMPSChannels.AMPS_SDK_NATIVE_AD_LOAD to AMPSNativeManager.getInstance()
        ).forEach { (name, handler) ->
            channels += MethodChannel(messenger, name).apply { setMethodCallHandler(handler) }
        }
        val registry = binding.platformViewRegistry
        registry.registerViewFactory(AMPSPlatformViewRegistry.AMPS_SDK_SPLASH_VIEW_ID, AMPSPlatformViewFactory(messenger, ::AMPSSplashView))
        registry.registerViewFactory(AMPSPlatformViewRegistry.AMPS_SDK_NATIVE_VIEW_ID, AMPSPlatformViewFactory(messenger, ::AMPSNativeView))
        registry.registerViewFactory(AMPSPlatformViewRegistry.AMPS_SDK_DRAW_VIEW_ID, AMPSPlatformViewFactory(messenger, ::AMPSDrawView))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channels.forEach { it.setMethodCallHandler(null) }
        channels.clear()
        AMPSEventManager.getInstance().init(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        FlutterPluginUtil.setActivity(binding.activity)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        FlutterPluginUtil.setActivity(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        FlutterPluginUtil.setActivity(binding.activity)
    }

    override fun onDetachedFromActivity() {
        FlutterPluginUtil.setActivity(null)
    }
}
