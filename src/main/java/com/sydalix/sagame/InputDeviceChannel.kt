/*
 * Forwards Android input-device hotplug events to Flutter over an event channel. When the Dart
 * side starts listening, onListen stores the sink in a shared companion field and registers a
 * system InputManager listener. The listener sorts added or changed devices into gamepad, keyboard
 * or mouse and sends a map with the device id, name, kind and event type. Removals send only the
 * id and type. onCancel ends the stream and clears the sink, after which events are dropped.
 */
package com.sydalix.sagame

import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import com.sydalix.hm_cloud.utils.GameUtils
import com.sydalix.hm_cloud.utils.LogUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class InputDeviceChannel : FlutterPlugin, EventChannel.StreamHandler {
    private var inputDeviceChannel: EventChannel? = null

    companion object {
        /**
         * Shared by all instances. It is null until onListen and again after onCancel, so every
         * send uses a safe call and is skipped when nobody listens.
         */
        var deviceCallback: EventChannel.EventSink? = null

        // 新增设备 1，移除设备 2，更新设备 3
        const val ADD_DEVICE = 1
        const val REMOVE_DEVICE = 2
        const val UPDATE_DEVICE = 3

        /**
         * Fetched lazily on first use through CloudGame.instance(), so that instance must be
         * available before onListen or any listener callback runs.
         */
        val inputManager: InputManager by lazy { CloudGame.instance().getSystemService(Context.INPUT_SERVICE) as InputManager }

        val inputDeviceListener: InputManager.InputDeviceListener = object : InputManager.InputDeviceListener {
            override fun onInputDeviceAdded(deviceId: Int) {
                // getInputDevice returns null for an unknown id, and then nothing is sent.
                val device = inputManager.getInputDevice(deviceId)
                device?.let {

                    // The checks run in a fixed order: gamepad, then keyboard, then mouse. A
                    // device that matches several is reported only as the first match, and a
                    // device that matches none sends no event.
                    if (GameUtils.isGamePadController(it)) {
                        LogUtils.logV("检测到外设手柄接入:$it", "GameManager")
                        val map = mutableMapOf<String, Any>()
                        map["device_type"] = "gamePad"
                        map["device_id"] = deviceId
                        map["device_name"] = device.name
                        map["type"] = ADD_DEVICE
                        deviceCallback?.success(map)
                    } else if (GameUtils.isKeyBoardController(it)) {
                        LogUtils.logV("检测到外设键盘接入:$it", "GameManager")
                        val map = mutableMapOf<String, Any>()
                        map["device_type"] = "keyboard"
                        map["device_id"] = deviceId
                        map["device_name"] = device.name
                        map["type"] = ADD_DEVICE
                        deviceCallback?.success(map)
                    } else if (GameUtils.isMouseController(it)) {
                        LogUtils.logV("检测到外设鼠标接入:$it", "GameManager")
                        val map = mutableMapOf<String, Any>()
                        map["device_type"] = "mouse"
                        map["device_id"] = deviceId
                        map["device_name"] = device.name
                        map["type"] = ADD_DEVICE
                        deviceCallback?.success(map)
                    }
                }
            }

            // Same classification and map shape as onInputDeviceAdded, but the event type is
            // UPDATE_DEVICE (3).
            override fun onInputDeviceChanged(deviceId: Int) {
                val device = inputManager.getInputDevice(deviceId)
                device?.let {
                    if (GameUtils.isGamePadController(it)) {
                        LogUtils.logV("检测到输入设备变更:$deviceId, device:$it", "GameManager")
                        val map = mutableMapOf<String, Any>()
                        map["device_type"] = "gamePad"
                        map["device_id"] = deviceId
                        map["device_name"] = device.name
                        map["type"] = UPDATE_DEVICE
                        deviceCallback?.success(map)
                    } else if (GameUtils.isKeyBoardController(it)) {
                        LogUtils.logV("检测到输入设备变更:$deviceId, device:$it", "GameManager")
                        val map = mutableMapOf<String, Any>()
                        map["device_type"] = "keyboard"
                        map["device_id"] = deviceId
                        map["device_name"] = device.name
                        map["type"] = UPDATE_DEVICE
                        deviceCallback?.success(map)
                    } else if (GameUtils.isMouseController(it)) {
                        LogUtils.logV("检测到输入设备变更:$deviceId, device:$it", "GameManager")
                        val map = mutableMapOf<String, Any>()
                        map["device_type"] = "mouse"
                        map["device_id"] = deviceId
                        map["device_name"] = device.name
                        map["type"] = UPDATE_DEVICE
                        deviceCallback?.success(map)
                    }
                }
            }

            override fun onInputDeviceRemoved(deviceId: Int) {
                // This map has no device_type or device_name, so the Dart side can link a removal
                // to an earlier add only by device_id.
                val map = mutableMapOf<String, Any>()
                map["device_id"] = deviceId
                map["type"] = REMOVE_DEVICE
                deviceCallback?.success(map)
                LogUtils.logV("检测到设备移除:${deviceId}", "GameManager")
            }

        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one the Dart side listens on exactly, or no events
        // arrive.
        inputDeviceChannel = EventChannel(binding.binaryMessenger, "com.sydalix.sagame.InputDeviceChannel").also {
            it.setStreamHandler(this)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    override fun onCancel(arguments: Any?) {
        LogUtils.logD("DeviceChannel -> onCancel", "GameManager")
        // The stream is ended before the field is cleared, so the current listener is closed and
        // later sends go nowhere.
        deviceCallback?.endOfStream()
        deviceCallback = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        LogUtils.logD("DeviceChannel -> onListen:${arguments}", "GameManager")
        deviceCallback = events
        // Passing a main-looper Handler makes the callbacks run on the main thread, where Flutter
        // expects EventSink calls to be made.
        inputManager.registerInputDeviceListener(inputDeviceListener, Handler(Looper.getMainLooper()))
    }
}
