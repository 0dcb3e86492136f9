package com.sydalix.sagame

import android.view.InputDevice
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class InputDeviceChannelTest {
    private val channel = "com.sydalix.sagame.InputDeviceChannel"

    private fun device(id: Int, name: String, sources: Int, keyboardType: Int): InputDevice {
        val device = ShadowInputDevice.makeInputDeviceNamed(name)
        ReflectionHelpers.setField(device, "mId", id)
        ReflectionHelpers.setField(device, "mSources", sources)
        ReflectionHelpers.setField(device, "mKeyboardType", keyboardType)
        shadowOf(InputDeviceChannel.inputManager).addInputDevice(device)
        return device
    }

    @Test
    fun addUpdateAndRemoveOfADeviceReachDartAndCheckInputDeviceListsThem() {
        val engine = freshAppEngine()
        engine.callFromDart(channel, "listen")
        device(7, "Pad", InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK, InputDevice.KEYBOARD_TYPE_NONE)
        device(8, "Keys", InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_ALPHABETIC)

        InputDeviceChannel.inputDeviceListener.onInputDeviceAdded(7)
        InputDeviceChannel.inputDeviceListener.onInputDeviceChanged(8)
        InputDeviceChannel.inputDeviceListener.onInputDeviceRemoved(7)
        val events = engine.dartExecutor.sentToDart(channel)
        assertEquals(
            listOf(
                mapOf("device_type" to "gamePad", "device_id" to 7, "device_name" to "Pad", "type" to 1),
                mapOf("device_type" to "keyboard", "device_id" to 8, "device_name" to "Keys", "type" to 3),
                mapOf("device_id" to 7, "type" to 2)
            ),
            events.takeLast(3)
        )

        val list = engine.sendToAndroidChannel("checkInputDevice") as org.json.JSONArray
        val types = (0 until list.length()).map { list.getJSONObject(it).let { d -> d.getString("device_type") + d.getInt("device_id") } }
        assertEquals(listOf("gamePad7", "keyboard8"), types.filter { it.endsWith("7") || it.endsWith("8") })

        engine.callFromDart(channel, "cancel")
        assertEquals(EventChannel.END_OF_STREAM, engine.dartExecutor.sentToDart(channel).last())
        InputDeviceChannel.inputDeviceListener.onInputDeviceRemoved(8)
        assertEquals(EventChannel.END_OF_STREAM, engine.dartExecutor.sentToDart(channel).last())
    }
}
