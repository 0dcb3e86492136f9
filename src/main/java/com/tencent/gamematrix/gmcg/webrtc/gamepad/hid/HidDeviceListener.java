/*
 * Callbacks for a USB device state change, flagged by a boolean, and for gamepad performance data.
 */
package com.tencent.gamematrix.gmcg.webrtc.gamepad.hid;

import android.hardware.usb.UsbDevice;

import com.tencent.gamematrix.gmcg.webrtc.gamepad.api.GamepadPerfInfo;

public interface HidDeviceListener {
    void onDeviceStateChanged(UsbDevice d, boolean add);
    void onPerfInfo(GamepadPerfInfo perfData);
}
