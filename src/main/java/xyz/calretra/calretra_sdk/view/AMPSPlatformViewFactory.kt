package xyz.calretra.calretra_sdk.view

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/** Makes one of the AMPS platform views for Dart, with the view's creation params. */
class AMPSPlatformViewFactory(
    private val messenger: BinaryMessenger,
    private val create: (Context, Int, BinaryMessenger, Any?) -> PlatformView
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView = create(context, viewId, messenger, args)
}
