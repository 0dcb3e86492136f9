/*
 * Decodes raw HID report byte arrays into gamepad events for the handlers that
 * GamepadEventDispatcher returns. dispatchReport picks a parser from byte 0 and byte 4. Slot
 * reports go to parseSlots, which tracks press state per slot and sends down, move and up events
 * through dispatchButtonReport to onKeyReport or onButtonReport. Input reports carry two touch
 * areas and, while the connection is active, motion data that goes to MotionReporter; two other
 * report kinds carry online notifications for the TV input manager. Held keys per slot, the touch
 * flags and the last stick position persist between reports, so the order in which reports arrive
 * matters, and each output is skipped when the dispatcher returns a null handler.
 */
package com.tencent.gamematrix.gmcg.webrtc.gamepad.hid;

import com.tencent.gamematrix.gmcg.webrtc.gamepad.api.IGamepadHidEvent;
import com.tencent.gamematrix.gmcg.webrtc.gamepad.api.ITVInputManager;
import com.tencent.gamematrix.gmcg.webrtc.gamepad.GamepadEventDispatcher;

public class SignalingClient {
    private HidConnection connection;
    /**
     * Static, so one value scales gyro readings for every instance; parseAnalogSticks multiplies
     * it into its local gyro factor.
     */
    private static float gyroScale = 1.6f;
    private final String msgType = "hidusbmsg";

    /**
     * Per-slot arrays, one entry for each of the five bits in the slot masks. slotActive and
     * slotPressed are rewritten from every slot report. slotHeld, slotX, slotY and slotZ carry
     * over between reports and hold the key and stick values last sent as down, so a later release
     * can repeat them as the up event.
     */
    private int slotActive[];
    private int slotPressed[];
    private boolean slotHeld[];
    private int slotX[];
    private int slotY[];
    private int slotZ[];

    private final int center = 128;
    private final float deadZone = 0.0f;
    /**
     * Latest stick position from a joystick-path key or button report, shared by all slots and
     * both report kinds; a release does not update it.
     */
    private int lastStickX = 128, lastStickY = 128;
    /**
     * True once a touch start has been sent and no end yet, for the first and second touch areas
     * of input reports.
     */
    private boolean touchActive = false, touch2Active = false;

    public SignalingClient(HidConnection conn) {
        connection = conn;

        slotActive = new int[5];
        slotPressed = new int[5];
        slotHeld = new boolean[5];
        slotX = new int[5];
        slotY = new int[5];
        slotZ = new int[5];
    }

    /**
     * Routes one report by its byte 0 and byte 4 values, and anything shorter than five bytes is
     * counted as unknown. A byte 0 of 0x06 with a byte 4 other than 0x00 is dropped without being
     * counted, while every other unmatched combination is counted as unknown.
     */
    public void dispatchReport(byte[] data, int length) {
        HidStats.dispatchCount++;
        if(data == null || data.length < 5) {
            HidStats.unknownReports++;
            return;
        }
        if((data[0] == 0x0b) && (data[4] == 0x05)) {
            parseSlots(data, length);
        } else if((data[0] == 0x0b) && (data[4] == 0x04)) {
            parseInputReport(data, length);
        } else if((data[0] == 0x06) && (data[4] == 0x00)) {
            notifyOnlineStatus(data, length);
        } else if((data[0] == 0x0b) && (data[4] == 0x0b)) {
            notifyOnlineState(data, length);
        } else if(data[0] != 0x06) {
            HidStats.unknownReports++;
        }
    }

    /**
     * Reads a little-endian gamepad id from bytes 1 and 2 and the online state from byte 8, then
     * forwards both. For example, bytes 0x34, 0x12 give id 0x1234, and a high byte of 0x80 or more
     * yields a negative short.
     */
    public void notifyOnlineStatus(byte[] data, int length) {
        if(data == null || data.length < 9) {
            return;
        }
        short gamepadId = (short)((data[1] & 0xff) | (((data[2] & 0xff) << 8) & 0xff00));
        int onlineState = (data[8] & 0xff);

        ITVInputManager itvInputManager = GamepadEventDispatcher.getTvInputManager();
        if (itvInputManager != null) {
            itvInputManager.onGamepadOnlineNotification(gamepadId, onlineState);
        }
    }

    /**
     * Same id layout as notifyOnlineStatus, but this report kind carries the state in byte 5, so
     * it needs only six bytes.
     */
    public void notifyOnlineState(byte[] data, int length) {
        if(data == null || data.length < 6) {
            return;
        }
        short gamepadId = (short)((data[1] & 0xff) | (((data[2] & 0xff) << 8) & 0xff00));
        int onlineState = (data[5] & 0xff);

        ITVInputManager itvInputManager = GamepadEventDispatcher.getTvInputManager();
        if (itvInputManager != null) {
            itvInputManager.onGamepadOnlineNotification(gamepadId, onlineState);
        }
    }

    /**
     * Maps each 0 to 255 axis value onto roughly -1 to 1 around 128: 0 gives -1.0, 128 gives 0.0
     * and 255 gives 127/128 = 0.9921875. Bits in moveState mark a non-zero axis, so only an exact
     * 128 on both axes becomes a joy-up event, and any other position is sent as a joy state.
     */
    public void notifyJoystick(int gamepadId, int joyCode, int x, int y) {
        IGamepadHidEvent hidEvent = GamepadEventDispatcher.getHidEvent();
        if(hidEvent != null) {
            float fX = (float)(x - 128) / 128.0f;
            float fY = (float)(y - 128) / 128.0f;
            int moveState = 0;
            if(fX != 0.0f) {
                moveState += 1;
            }
            if(fY != 0.0f) {
                moveState += 2;
            }
            if(moveState != 0) {
                hidEvent.onKeyJoyState(gamepadId, joyCode, fX, fY);
            } else {
                hidEvent.onKeyJoyUp(gamepadId, joyCode);
            }
        }
    }

    /**
     * Needs 19 bytes and bit 0 of byte 5 set. Bytes 6 to 17 hold six little-endian signed 16-bit
     * values, three accelerometer axes then three gyro axes.
     */
    public void parseAnalogSticks(byte[] data, int length) {
        if(data == null || data.length < 19) {
            return;
        }
        int valid = (data[5] & 0x01);
        byte seqId = data[18];

        if (valid != 0) {

            short accelX = (short)((data[6] & 0xff) | (((data[7] & 0xff) << 8) & 0xff00));
            short accelY = (short)((data[8] & 0xff) | (((data[9] & 0xff) << 8) & 0xff00));
            short accelZ = (short)((data[10] & 0xff) | (((data[11] & 0xff) << 8) & 0xff00));
            short gyroX = (short)((data[12] & 0xff) | (((data[13] & 0xff) << 8) & 0xff00));
            short gyroY = (short)((data[14] & 0xff) | (((data[15] & 0xff) << 8) & 0xff00));
            short gyroZ = (short)((data[16] & 0xff) | (((data[17] & 0xff) << 8) & 0xff00));



            //report acc
            float accScale = 0.0023925782f;
            // Swaps the first two axes and negates the new first axis; a raw value of 4096 scales
            // to 4096 * 0.0023925782, about 9.80.
            float[] acc = new float[3];
            acc[0] = -accelY * accScale;
            acc[1] = accelX * accScale;
            acc[2] = accelZ * accScale;
            MotionReporter.getInstance().report(1, acc);

            //report gyro
            float gyroScale = this.gyroScale * 0.061035156f *  2.0f * 3.14159f /  360.0f;
            // same buffer as the accelerometer report
            float[] gyro = acc;
            // Same axis swap and sign as the accelerometer values.
            gyro[0] = -gyroY * gyroScale;
            gyro[1] = gyroX * gyroScale;
            gyro[2] = gyroZ * gyroScale;
            MotionReporter.getInstance().report(4, gyro);

        }
    }

    /**
     * Byte 5 is the active-slot mask, byte 6 the report type and byte 7 the pressed mask, with bit
     * n for slot n. Each slot's key, stick y and stick z sit in three bytes starting at 8 + 3n.
     */
    public void parseSlots(byte[] data, int length) {
        int i;
        int type;
        int active;
        int x, y, z;
        if(data == null || data.length < 8) {
            return;
        }
        HidStats.slotReports++;

        // get active slots & buttons
        slotPressed[0] = (data[7] & 0x01);
        slotPressed[1] = (data[7] >> 1) & 0x01;
        slotPressed[2] = (data[7] >> 2) & 0x01;
        slotPressed[3] = (data[7] >> 3) & 0x01;
        slotPressed[4] = (data[7] >> 4) & 0x01;
        slotActive[0] = (data[5] & 0x01);
        slotActive[1] = (data[5] >> 1) & 0x01;
        slotActive[2] = (data[5] >> 2) & 0x01;
        slotActive[3] = (data[5] >> 3) & 0x01;
        slotActive[4] = (data[5] >> 4) & 0x01;
        type = (data[6] & 0xFF);        // 1: key report, 3: button report

        // for each active, notify event
        for(i = 0; i < 5; i++) {
            x = y = z = active = 0;
            if(slotActive[i] != 0) {
                // Slot n needs bytes up to 10 + 3n, so slot 4 needs 23 bytes. A short report skips
                // the slot without touching its held state, so no up event goes out for it this
                // time.
                if(data.length < (i * 3) + 11) {
                    HidStats.slotSkips[i]++;
                    continue;
                }
                x = (data[(i * 3) + 8] & 0xFF);
                y = (data[(i * 3) + 9] & 0xFF);
                z = (data[(i * 3) + 10] & 0xFF);

                // A pressed slot sends a down event (active 0) on its first press, on a key change
                // and on any stick change; repeats with identical values are skipped.
                if (slotPressed[i] != 0) {
                    if (slotHeld[i] == false) {
                        // first press -> send down event
                        active = 0;

                        slotHeld[i] = true;
                        slotX[i] = x;
                        slotY[i] = y;
                        slotZ[i] = z;
                    } else if (x != slotX[i]) {
                        // press key changed -> send up old key, send down new key
                        dispatchButtonReport(type, i, slotX[i], 1, slotY[i], slotZ[i]);

                        // reset press to cur key, need send new down event
                        active = 0;
                        slotHeld[i] = true;

                        slotX[i] = x;
                        slotY[i] = y;
                        slotZ[i] = z;
                    } else if ((y != slotY[i]) || (z != slotZ[i])) {
                        // stick moved -> send current down event
                        active = 0;

                        // The key is unchanged, so only the stick values are refreshed.
                        slotY[i] = y;
                        slotZ[i] = z;
                    } else {
                        // press no move -> skip
                        HidStats.slotSkips[i]++;
                        continue;
                    }
                } else {
                    if (slotHeld[i] == true) {
                        // release -> send last pressed event as up event (active=1)
                        active = 1;

                        slotHeld[i] = false;
                        x = slotX[i];
                        y = slotY[i];
                        z = slotZ[i];
                    } else {
                        // release event -> skip
                        HidStats.slotSkips[i]++;
                        continue;
                    }
                }
            } else {
                if (slotHeld[i] == true) {
                    // lost device -> send last pressed event as up event (active=1)
                    active = 1;

                    slotHeld[i] = false;
                    x = slotX[i];
                    y = slotY[i];
                    z = slotZ[i];
                } else {
                    // lost device release event -> skip
                    HidStats.slotSkips[i]++;
                    continue;
                }
            }

            // send slot event
            dispatchButtonReport(type, i, x, active, y, z);
        }
    }

    /**
     * Wraps the values in a HidKeyEvent for the registered handler; keyType carries the slot's
     * active value.
     */
    public void fireHidKeyEvent(int gamepadId, int keyCode, int keyType) {
        IGamepadHidEvent hidEvent = GamepadEventDispatcher.getHidEvent();
        if(hidEvent != null) {
            hidEvent.handleHidKeyEvent(new HidKeyEvent(gamepadId, keyCode, keyType));
        }
    }

    /**
     * Chooses the handler from the slot report type: 3 goes to onButtonReport, 1 goes to
     * onKeyReport, and any other type returns -1 with nothing sent. The slot index becomes the
     * gamepadId argument, and pressed carries 0 for down or 1 for up.
     */
    public int dispatchButtonReport(int type, int idx, int b, int pressed, int stickX, int stickY) {
        if(type == 3) {
            return onButtonReport(idx, b, pressed, stickX, stickY);
        } else if(type == 1) {
            return onKeyReport(idx, b, pressed, stickX, stickY);
        }
        return -1;
    }

    /**
     * Maps key ids 1 to 21 to fixed key codes. Ids 1 to 6 take the joystick path and ids 7 to 21
     * become HID key events. Any other id returns 0 after being counted in keyReports but not in
     * handled, and every path returns 0.
     */
    public int onKeyReport(int gamepadId, int k, int active, int stickX, int stickY) {
        int keyCode = -1;
        int reportType = 0;
        HidStats.keyReports[gamepadId]++;
        switch(k) {
            // reported through the joystick path
            case 1:
                keyCode = 96;
                reportType = 2;
                break;
            case 2:
                keyCode = 97;
                reportType = 2;
                break;
            case 3:
                keyCode = 99;
                reportType = 2;
                break;
            case 4:
                keyCode = 100;
                reportType = 2;
                break;
            case 5:
                keyCode = 98;
                reportType = 2;
                break;
            case 6:
                keyCode = 101;
                reportType = 2;
                break;

            case 7:
                keyCode = 1000;
                reportType = 1;
                break;
            case 8:
                keyCode = 1001;
                reportType = 1;
                break;
            case 9:
                keyCode = 1015;
                reportType = 1;
                break;
            case 10:
                keyCode = 1016;
                reportType = 1;
                break;
            case 11:
                keyCode = 1009;
                reportType = 1;
                break;
            case 12:
                keyCode = 1008;
                reportType = 1;
                break;
            case 13:
                keyCode = 1007;
                reportType = 1;
                break;
            case 14:
                keyCode = 1006;
                reportType = 1;
                break;
            case 15:
                keyCode = 1012;
                reportType = 1;
                break;
            case 16:
                keyCode = 1013;
                reportType = 1;
                break;
            case 17:
                keyCode = 1014;
                reportType = 1;
                break;
            case 18:
                keyCode = 1005;
                reportType = 1;
                break;
            case 19:
                keyCode = 1004;
                reportType = 1;
                break;
            case 20:
                keyCode = 1003;
                reportType = 1;
                break;
            case 21:
                keyCode = 1002;
                reportType = 1;
                break;
            default:
                return 0;
        }
        // Key events pass the active value straight through as the key type, 0 for down and 1 for
        // up.
        if(reportType == 1) {
            fireHidKeyEvent(gamepadId, keyCode, active);
        } else if(reportType == 2) {
            if(keyCode != -1) {
                // On release the stick is sent centred, which notifyJoystick turns into a joy-up
                // event. The joystick call uses gamepad id 3 whatever slot the report came from.
                if (active == 1) {
                    // released -> recenter the stick
                    stickX = 128;
                    stickY = 128;
                } else if((stickX != lastStickX) || (stickY != lastStickY)) {
                    lastStickX = stickX;
                    lastStickY = stickY;
                }
                notifyJoystick(3, keyCode, stickX, stickY);
            }
        }
        HidStats.handled++;
        return 0;
    }

    /**
     * Maps button ids 1 to 16 to key codes 1031 to 1046 in order. Only id 8 takes the joystick
     * path and the rest become HID key events; unknown ids return 0 after the per-slot counter, as
     * in onKeyReport.
     */
    public int onButtonReport(int gamepadId, int b, int active, int stickX, int stickY) {
        int keyCode = -1;
        int reportType = 0;
        HidStats.buttonReports[gamepadId]++;
        switch(b) {
            case 2:
                keyCode = 1032;
                reportType = 1;
                break;
            case 3:
                keyCode = 1033;
                reportType = 1;
                break;
            case 1:
                keyCode = 1031;
                reportType = 1;
                break;
            case 4:
                keyCode = 1034;
                reportType = 1;
                break;
            case 5:
                keyCode = 1035;
                reportType = 1;
                break;
            case 6:
                keyCode = 1036;
                reportType = 1;
                break;
            case 7:
                keyCode = 1037;
                reportType = 1;
                break;
            case 8:
                keyCode = 1038;
                reportType = 2;
                break;
            case 11:
                keyCode = 1041;
                reportType = 1;
                break;
            case 12:
                keyCode = 1042;
                reportType = 1;
                break;
            case 13:
                keyCode = 1043;
                reportType = 1;
                break;
            case 14:
                keyCode = 1044;
                reportType = 1;
                break;
            case 9:
                keyCode = 1039;
                reportType = 1;
                break;
            case 10:
                keyCode = 1040;
                reportType = 1;
                break;
            case 15:
                keyCode = 1045;
                reportType = 1;
                break;
            case 16:
                keyCode = 1046;
                reportType = 1;
                break;

            default:
                return 0;
        }
        if(reportType == 1) {
            fireHidKeyEvent(gamepadId, keyCode, active);
        } else if(reportType == 2) {
            if(keyCode != -1) {
                // Same release handling as onKeyReport, so the stick reports centred when the
                // button goes up.
                if (active == 1) {
                    // released -> recenter the stick
                    stickX = 128;
                    stickY = 128;
                } else if((stickX != lastStickX) || (stickY != lastStickY)) {
                    lastStickX = stickX;
                    lastStickY = stickY;
                }
                notifyJoystick(3, keyCode, stickX, stickY);
            }
        }

        HidStats.handled++;
        return 0;
    }

    /**
     * Handles two touch areas, each gated by its own bit in byte 5 and a minimum length, then the
     * motion data. A report without a touch area's bit leaves that area's touch flag unchanged.
     */
    public void parseInputReport(byte[] data, int length) {
        if(data == null || data.length < 6) {
            return;
        }
        HidStats.inputReports++;
        // touch panel
        int rel = (data[5] >> 1) & 0x1;
        if(rel != 0 && data.length >= 22) {
            // Offsets stay signed bytes, so a raw 0xFE is passed on as -2.
            byte relX = (byte)(data[(20 - 1)] & 0xFF);
            byte relY = (byte)(data[(21 - 1)] & 0xFF);

            // Bit 7 of index 21 marks contact. The first contact sends operation 0, later ones
            // send 2, and losing contact after a start sends 1 with the current offsets.
            boolean movedOnce = ((data[(22 - 1)] >> 7) & 0x1) != 0;
            if(movedOnce) {
                if(touchActive == false) {
                    touchActive = true;
                    notifyTouchMapOffset(0, relX, relY);
                } else {
                    notifyTouchMapOffset(2, relX, relY);
                }
            } else if(touchActive == true){
                touchActive = false;
                notifyTouchMapOffset(1, relX, relY);
            }
        }


        // Second touch area: bit 3 of byte 5, needs 30 bytes. Its coordinates at indices 28 and 29
        // are read unsigned as 0 to 255, and bit 0 of index 26 marks contact with the same 0, 2, 1
        // operation sequence.
        int rel2 = (data[5] >> 3) & 0x1;
        if(rel2 != 0 && data.length >= 30) {
            int cx = (data[(29 - 1)] & 0xFF);
            int cy = (data[(30 - 1)] & 0xFF);
            boolean movedOnce2 = (data[(27 - 1)] & 0x1) != 0;
            if(movedOnce2) {
                if(touch2Active == false) {
                    touch2Active = true;
                    notifyTouchMapDirection(0, cx, cy);
                } else {
                    notifyTouchMapDirection(2, cx, cy);
                }
            } else if(touch2Active == true){
                touch2Active = false;
                notifyTouchMapDirection(1, cx, cy);
            }
        }

        // Motion data is parsed only when a connection exists and reports itself active;
        // parseAnalogSticks does its own length and validity checks.
        if(connection != null) {
            if(connection.isActive()) {
                parseAnalogSticks(data, length);
            }
        }
    }

    /**
     * Passes the operation and coordinates on unchanged; nothing is sent when no HID event handler
     * is registered.
     */
    public void notifyTouchMapDirection(int operation, int px, int py) {
        IGamepadHidEvent hidEvent = GamepadEventDispatcher.getHidEvent();
        if(hidEvent != null) {
            hidEvent.onGamepadTouchMapRelDirection(operation, px, py);
        }
    }

    /**
     * Offset counterpart of notifyTouchMapDirection, with the same null-handler skip.
     */
    public void notifyTouchMapOffset(int operation, int relX, int relY) {
        IGamepadHidEvent hidEvent = GamepadEventDispatcher.getHidEvent();
        if(hidEvent != null) {
            hidEvent.onGamepadTouchMapRelOffset(operation, relX, relY);
        }
    }
}
