/*
 * Classifies Android key events and input devices as gamepad or non-gamepad input, and packs one
 * gamepad state snapshot into an HMInputOpData message built from two caller-owned object pools.
 * The classifiers are independent static checks on a KeyEvent or a device id. sendGamePadData only
 * fills and returns the pooled message and leaves sending and releasing to the caller.
 */
package com.media.atkit.utils;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.privilio.keyboard.sa.constants.HMInputOpData;

public class GamePadUtils {


    // 回退按键，或返回、确认、空格、删除、菜单键
    public static boolean isSyntheticKey(KeyEvent event) {
        // An event flagged FLAG_FALLBACK counts whatever its key code is. Otherwise only the five
        // listed codes count, from any source.
        if ((event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return true;
        }

        int keyCode = event.getKeyCode();

        return ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_SPACE ||
            keyCode == KeyEvent.KEYCODE_DEL ||
            keyCode == KeyEvent.KEYCODE_MENU));

    }

    // 非手柄来源的返回、确认、空格、删除键
    public static boolean isFallbackKey(KeyEvent event) {
        // This is an any-bit match against the SOURCE_GAMEPAD mask, so an event is excluded as
        // soon as its source shares one bit with it. Unlike isSyntheticKey, MENU is not accepted
        // afterwards.
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) != 0) {
            return false;
        }


        int keyCode = event.getKeyCode();
        return ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_SPACE ||
            keyCode == KeyEvent.KEYCODE_DEL));

    }


    public static boolean isGamepadButton(KeyEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == 0) {
            return false;
        } else {
            // Only these twelve buttons count. D-pad codes and other button codes return false
            // even from a gamepad source.
            switch(event.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_L1:
                case KeyEvent.KEYCODE_BUTTON_R1:
                case KeyEvent.KEYCODE_BUTTON_R2:
                case KeyEvent.KEYCODE_BUTTON_THUMBL:
                case KeyEvent.KEYCODE_BUTTON_THUMBR:
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_BUTTON_B:
                case KeyEvent.KEYCODE_BUTTON_X:
                case KeyEvent.KEYCODE_BUTTON_Y:
                case KeyEvent.KEYCODE_BUTTON_L2:
                case KeyEvent.KEYCODE_BUTTON_START:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    return true;
                default:
                    return false;
            }
        }
    }

    public static boolean isGamePadEvent(int DeviceId) {
        // getDevice returns null for an id with no current device, for example after a disconnect,
        // and that case is reported as not a gamepad.
        InputDevice device = InputDevice.getDevice(DeviceId);
        if (device == null) {
            return false;
        }

        int sources  = device.getSources();
        // Every bit of SOURCE_GAMEPAD or of SOURCE_JOYSTICK must be present, which is stricter
        // than the any-bit checks on event sources above.
        boolean isGamePadSource = (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
            (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        return isGamePadSource;
    }


    public static HMInputOpData sendGamePadData(HMInputOpDataPool inputOpDataPool,
                                                HMOneInputOPDataPool of,
                                                int buttonsValue,
                                                float triggerL,
                                                float triggerR,
                                                float thumbLX,
                                                float thumbLY,
                                                float thumbRX,
                                                float thumbRY) {
        // The container comes back with an empty op list. Seven ops are appended in a fixed order:
        // buttons, left trigger, right trigger, left X, left Y, right X, right Y.
        HMInputOpData inputOpD = inputOpDataPool.get();
        // Pooled ops are not reset, but inputOp and value are overwritten before each op is added.
        // Releasing the container later does not return these ops to their pool.
        HMInputOpData.HMOneInputOPData oneInputOP1 = of.get();
        oneInputOP1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
        oneInputOP1.value = buttonsValue;
        inputOpD.opListArray.add(oneInputOP1);


        HMInputOpData.HMOneInputOPData oneInputOP2 = of.get();
        oneInputOP2.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger;
        // The cast truncates toward zero without scaling: 200.9f becomes 200, and a normalized
        // 0.5f becomes 0.
        oneInputOP2.value = (int) triggerL;
        inputOpD.opListArray.add(oneInputOP2);


        HMInputOpData.HMOneInputOPData oneInputOP3 = of.get();
        oneInputOP3.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger;
        oneInputOP3.value = (int) triggerR;
        inputOpD.opListArray.add(oneInputOP3);


        HMInputOpData.HMOneInputOPData oneInputOP4 = of.get();
        oneInputOP4.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputThumbLx;
        oneInputOP4.value = (int) thumbLX;
        inputOpD.opListArray.add(oneInputOP4);


        HMInputOpData.HMOneInputOPData oneInputOP5 = of.get();
        oneInputOP5.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputThumbLy;
        oneInputOP5.value = (
            int) thumbLY;
        inputOpD.opListArray.add(oneInputOP5);


        HMInputOpData.HMOneInputOPData oneInputOP6 = of.get();
        oneInputOP6.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputThumbRx;
        oneInputOP6.value = (int) thumbRX;
        inputOpD.opListArray.add(oneInputOP6);


        HMInputOpData.HMOneInputOPData oneInputOP7 = of.get();
        oneInputOP7.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputThumbRy;
        oneInputOP7.value = (int) thumbRY;
        inputOpD.opListArray.add(oneInputOP7);

        return inputOpD;
    }
}
