/*
 * Translates Android gamepad and joystick input into ControllerEventListener callbacks. Key events
 * and motion events update one shared state: a button bitmask, two trigger levels scaled by 255,
 * and four thumbstick values, and each report sends that whole state through onControllerInput.
 * Matching devices seen in events or in onInputDeviceAdded are recorded by id with their name, and
 * ids whose InputDevice no longer resolves are reported as disconnected and dropped. A listener
 * must be set before events are handled; until then, and after onDestroy, both dispatch methods
 * return false.
 */
package com.media.atkit.handler;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameHandlerController implements GameControllerDelegate {

    private static final int AXIS_X = 0;
    private static final int AXIS_Y = 1;
    private static final int AXIS_Z = 11;

    private static final int AXIS_RZ = 14;
    private static final int AXIS_LTRIGGER = 17;
    private static final int AXIS_RTRIGGER = 18;
    private static final int AXIS_THROTTLE = 19;

    /**
     * Raw axis ids read through getAxisValue for brake, throttle and gas; they equal the
     * MotionEvent constants of the same names.
     */
    private static final int AXIS_BRAKE = 23;
    public static final int AXIS_GAS = 22;

    /**
     * Known controllers keyed by device id, with the device name as value, so a disconnect can be
     * reported by name.
     */
    private final SparseArray<String> mGameController = new SparseArray<>();

    private GameControllerDelegate.ControllerEventListener mControllerEventListener;


    /**
     * Last stored stick values; incoming readings are compared against them so that an axis that
     * has not moved sends no onAxisEvent.
     */
    private float mOldLeftThumbstickX = 0.0f;
    private float mOldLeftThumbstickY = 0.0f;
    private float mOldRightThumbstickX = 0.0f;
    private float mOldRightThumbstickY = 0.0f;

    /**
     * Trigger levels on a 0 to 255 scale: analog axes are multiplied by 255, an L2 or R2 press
     * sets 255 and a release sets 0.
     */
    private float mOldLeftTrigger = 0.0f;
    private float mOldRightTrigger = 0.0f;

    /**
     * Last raw brake, throttle and gas readings, unscaled, kept only to detect change.
     */
    private float mOldThrottle = 0.0f;
    private float mOldBrake = 0.0f;
    private float mOldGas = 0.0f;

    /**
     * Bitmask of held buttons built from the BUTTON_* values; key events and hat motion both set
     * and clear bits here.
     */
    private int buttonFlags = 0;

    /** D-pad bits in buttonFlags that were set by hat motion rather than by key events. */
    private int hatFlags = 0;


    /**
     * Maps Android key codes to BUTTON_* values; get returns 0 for an unmapped code, which
     * dispatchKeyEvent treats as a key that is not a controller key.
     */
    private final SparseIntArray mKeyMap;


    /**
     * Capacity 25 only sizes the array up front; 17 key codes are mapped below.
     */
    public GameHandlerController() {
        mKeyMap = new SparseIntArray(25);
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_A, BUTTON_A);
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_B, BUTTON_B);

        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_X, BUTTON_X);
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_Y, BUTTON_Y);


        //方向键
        mKeyMap.put(KeyEvent.KEYCODE_DPAD_UP, BUTTON_DPAD_UP);
        mKeyMap.put(KeyEvent.KEYCODE_DPAD_DOWN, BUTTON_DPAD_DOWN);
        mKeyMap.put(KeyEvent.KEYCODE_DPAD_LEFT, BUTTON_DPAD_LEFT);
        mKeyMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, BUTTON_DPAD_RIGHT);

        mKeyMap.put(KeyEvent.KEYCODE_DPAD_CENTER, BUTTON_DPAD_CENTER);


        //摇杆按下
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_THUMBL, BUTTON_LEFT_THUMBSTICK);
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_THUMBR, BUTTON_RIGHT_THUMBSTICK);

        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_L1, BUTTON_LEFT_SHOULDER);
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_R1, BUTTON_RIGHT_SHOULDER);

        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_START, BUTTON_START);
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_SELECT, BUTTON_SELECT);


        //LT和RT
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_L2, BUTTON_LEFT_TRIGGER);
        mKeyMap.put(KeyEvent.KEYCODE_BUTTON_R2, BUTTON_RIGHT_TRIGGER);
    }

    /**
     * Removes every recorded id that InputDevice.getDevice no longer resolves, reporting each one
     * through onDisconnected before deleting it; an exception during the lookup is handled the
     * same way. The listener must be non-null here.
     */
    private void gatherControllers(SparseArray<String> array) {
        int size = array.size();
        // 倒序遍历, 删除元素不会影响后续下标
        for (int i = size - 1; i >= 0; i--) {
            try {
                int id = array.keyAt(i);
                InputDevice dev = InputDevice.getDevice(id);
                if (dev == null) {
                    mControllerEventListener.onDisconnected(array.get(id), id);
                    array.delete(id);
                }
            } catch (Exception e) {
                int id = array.keyAt(i);
                mControllerEventListener.onDisconnected(array.get(id), id);
                array.delete(id);
                e.printStackTrace();
            }
        }
    }


    /**
     * Swaps A with B and X with Y and passes every other code through unchanged, so pressing
     * KEYCODE_BUTTON_A is looked up and reported as BUTTON_B (4096).
     */
    private int handleFlipFaceButtons(int keyCode) {
        int result = keyCode;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                result = KeyEvent.KEYCODE_BUTTON_B;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                result = KeyEvent.KEYCODE_BUTTON_A;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                result = KeyEvent.KEYCODE_BUTTON_Y;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                result = KeyEvent.KEYCODE_BUTTON_X;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Handles only ACTION_MOVE from a gamepad or joystick source. Because SOURCE_JOYSTICK already
     * includes the joystick class bit, the second test simply requires every SOURCE_JOYSTICK bit
     * to be present.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (mControllerEventListener == null) {
            return false;
        }

        //GAMEPAD:1025 JOY_STICK: 16777232
        if(((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD || (event.getSource() & (InputDevice.SOURCE_CLASS_JOYSTICK | InputDevice.SOURCE_JOYSTICK)) == InputDevice.SOURCE_JOYSTICK)
                && event.getAction() == MotionEvent.ACTION_MOVE){

            int deviceId = event.getDeviceId();
            String deviceName = event.getDevice().getName();
            // When an id has not been seen before, stale devices are pruned first and the new id
            // is then added, so the listener learns about vanished devices before the new one is
            // recorded.
            if(mGameController.get(deviceId) == null){
                gatherControllers(mGameController);
                mGameController.append(deviceId, deviceName);
            }

            // Set whenever any axis differs from its last value and returned at the end, so an
            // event where only the hat moved returns false.
            boolean buttonChanged = false;

            //LT & RT
            float trigger = mOldRightTrigger;
            // Triggers are scaled by 255 to share the range used by key presses, so a half-pulled
            // trigger at 0.5 is stored as 127.5; unlike the sticks, they send no onAxisEvent.
            float newRight = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
            newRight *= 255.0f;
            if (Float.compare(newRight, trigger) != 0) {
                mOldRightTrigger = newRight;
                buttonChanged = true;
            }
            trigger = mOldLeftTrigger;
            float newLeft = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
            newLeft *= 255.0f;
            if (Float.compare(newLeft, trigger) != 0) {
                mOldLeftTrigger = newLeft;
                buttonChanged = true;
            }


            //thumbs
            float oldLeftX = mOldLeftThumbstickX;
            float oldLeftY = mOldLeftThumbstickY;
            // Stick readings are compared against local copies; the fields are written back only
            // once, just before onControllerInput.
            float newLeftX = event.getAxisValue(MotionEvent.AXIS_X);
            if (Float.compare(newLeftX, oldLeftX) != 0) {
                mControllerEventListener.onAxisEvent(deviceName, deviceId, THUMBSTICK_LEFT_X, newLeftX, true);
                oldLeftX = newLeftX;
                buttonChanged = true;
            }
            // Y is negated so that pushing the stick up gives a positive value; Android reports up
            // as negative, so a reading of -1.0 becomes 1.0.
            float newLeftY = (event.getAxisValue(MotionEvent.AXIS_Y) * -1.0f);
            if (Float.compare(newLeftY, oldLeftY) != 0) {
                mControllerEventListener.onAxisEvent(deviceName, deviceId, THUMBSTICK_LEFT_Y, newLeftY, true);
                oldLeftY = newLeftY;
                buttonChanged = true;
            }

            float oldRightX = mOldRightThumbstickX;
            float oldRightY = mOldRightThumbstickY;
            // The right stick is read from AXIS_Z and AXIS_RZ, and its Y is negated in the same
            // way as the left stick.
            float newRightX = event.getAxisValue(MotionEvent.AXIS_Z);
            if (Float.compare(newRightX, oldRightX) != 0) {
                mControllerEventListener.onAxisEvent(deviceName, deviceId, THUMBSTICK_RIGHT_X, newRightX, true);
                oldRightX = newRightX;
                buttonChanged = true;
            }
            float newRightY = (-1.0f * event.getAxisValue(MotionEvent.AXIS_RZ));
            if (Float.compare(newRightY, oldRightY) != 0) {
                mControllerEventListener.onAxisEvent(deviceName, deviceId, THUMBSTICK_RIGHT_Y, newRightY, true);
                oldRightY = newRightY;
                buttonChanged = true;
            }


            //Brake
            float newBrake = event.getAxisValue(AXIS_BRAKE);
            // Brake, throttle and gas each go out through onAxisEvent with BUTTON_RIGHT_TRIGGER
            // (255) as the axis id and their raw, unscaled value; they do not change the trigger
            // levels sent to onControllerInput.
            if (Float.compare(newBrake, mOldBrake) != 0) {
                mControllerEventListener.onAxisEvent(deviceName, deviceId, BUTTON_RIGHT_TRIGGER, newBrake, true);
                mOldBrake = newBrake;
                buttonChanged = true;
            }

            //Throttle
            float newThrottle = event.getAxisValue(AXIS_THROTTLE);
            if (Float.compare(newThrottle, mOldThrottle) != 0) {
                mControllerEventListener.onAxisEvent(deviceName, deviceId, BUTTON_RIGHT_TRIGGER, newThrottle, true);
                mOldThrottle = newThrottle;
                buttonChanged = true;
            }

            //Gas
            float newGas = event.getAxisValue(AXIS_GAS);
            if (Float.compare(newGas, mOldGas) != 0) {
                mControllerEventListener.onAxisEvent(deviceName, deviceId, BUTTON_RIGHT_TRIGGER, newGas, true);
                mOldGas = newGas;
                buttonChanged = true;
            }


            //Hat x, y
            float x = event.getAxisValue(MotionEvent.AXIS_HAT_X);
            float y = event.getAxisValue(MotionEvent.AXIS_HAT_Y);

            // Snapshot of the mask before the hat is applied, used both to detect a change and to
            // tell bits held by keys from bits held by the hat.
            int lastButtons = buttonFlags;

            // Direction bits read from mKeyMap: left 4, right 8, up 1, down 2.
            int left = mKeyMap.get(KeyEvent.KEYCODE_DPAD_LEFT);
            int right = mKeyMap.get(KeyEvent.KEYCODE_DPAD_RIGHT);

            int up = mKeyMap.get(KeyEvent.KEYCODE_DPAD_UP);
            int down = mKeyMap.get(KeyEvent.KEYCODE_DPAD_DOWN);

            boolean hatChanged = false;
            // The hat is rebuilt on every event. The direction bits it set earlier are cleared,
            // then set only when the axis passes 0.5, so a centred hat releases the D-pad. D-pad
            // bits set by key events are kept.
            buttonFlags &= ~(hatFlags & (left | right)); //清除
            // A nonzero reading between -0.5 and 0.5 sets no direction but still counts as a hat
            // change; an exact zero leaves hatChanged false.
            if (x != 0) {
                if (x < -0.5) {
                    buttonFlags |= left;
                } else if (x > 0.5) {
                    buttonFlags |= right;
                }
                hatChanged = true;
            }

            buttonFlags &= ~(hatFlags & (up | down)); //清除
            if (y != 0) {
                if (y < -0.5) {
                    buttonFlags |= up;
                } else if (y > 0.5) {
                    buttonFlags |= down;
                }
                hatChanged = true;
            }
            // Keeps the D-pad bits that are now set and were not held by a key before this event.
            // Example: left held by key (4), hat pushed right: lastButtons 4, hatFlags 0, new mask
            // 12, so hatFlags = 12 & ~4 & 15 = 8.
            hatFlags = buttonFlags & ~(lastButtons & ~hatFlags) & (left | right | up | down);


            // onButtonEvent receives the whole mask rather than a single button, and hatChanged as
            // its pressed argument.
            if(lastButtons != buttonFlags){
                mControllerEventListener.onButtonEvent(deviceName, deviceId, buttonFlags, hatChanged, 1.0f, false);
            }

            // The locals are copied into the fields first, so the next event compares against the
            // values reported here.
            if(oldLeftX != mOldLeftThumbstickX || oldLeftY!=mOldLeftThumbstickY ||
                    oldRightX != mOldRightThumbstickX || oldRightY!=mOldRightThumbstickY|| buttonChanged){
                mOldLeftThumbstickX = oldLeftX;
                mOldLeftThumbstickY = oldLeftY;

                mOldRightThumbstickX = oldRightX;
                mOldRightThumbstickY = oldRightY;

                        mControllerEventListener.onControllerInput(deviceName, deviceId, buttonFlags, mOldLeftTrigger, mOldRightTrigger,
                                oldLeftX,
                                oldLeftY,
                                oldRightX,
                                oldRightY);
            }

            return buttonChanged;
        }else {
            return false;
        }
    }

    /**
     * The key code is flipped first, so the map lookup, the L2/R2 test and the reported bit all
     * use the swapped code; only mapped keys from a gamepad or joystick source are consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (mControllerEventListener == null) {
            return false;
        }
        int source = event.getSource();

        int keyc = handleFlipFaceButtons(event.getKeyCode());
        int key = mKeyMap.get(keyc);

        // 判断输入类型是否是属于手柄输入
        if (key != 0 && ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                (source & (InputDevice.SOURCE_CLASS_JOYSTICK | InputDevice.SOURCE_JOYSTICK)) == InputDevice.SOURCE_JOYSTICK)) {

            int deviceId = event.getDeviceId();
            String deviceName = event.getDevice().getName();

            if (mGameController.get(deviceId) == null) {
                gatherControllers(mGameController);
                mGameController.append(deviceId, deviceName);
            }

            int action = event.getAction();

            // L2 and R2 set the trigger level instead of a mask bit: down sets 255, up sets 0, and
            // no onButtonEvent fires.
            if (keyc == KeyEvent.KEYCODE_BUTTON_L2 ||
                    keyc == KeyEvent.KEYCODE_BUTTON_R2) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (keyc == KeyEvent.KEYCODE_BUTTON_L2)
                        mOldLeftTrigger = key;
                    else if (keyc == KeyEvent.KEYCODE_BUTTON_R2) {
                        mOldRightTrigger = key;
                    }
                } else if(action == KeyEvent.ACTION_UP){
                    if (keyc == KeyEvent.KEYCODE_BUTTON_L2)
                        mOldLeftTrigger = 0;
                    else if (keyc == KeyEvent.KEYCODE_BUTTON_R2) {
                        mOldRightTrigger = 0;
                    }
                }
            } else {
                // Other keys set or clear their bit, and onButtonEvent gets the full mask, the
                // pressed state, and 1.0 or 0 as the value; an auto-repeat ACTION_DOWN sets the
                // same bit again and fires again.
                if (action == KeyEvent.ACTION_DOWN) {
                    buttonFlags |= key;
                    mControllerEventListener.onButtonEvent(
                            deviceName,
                            deviceId,
                            buttonFlags,
                            true,
                            1.0f,
                            false);
                } else if (action == KeyEvent.ACTION_UP) {
                    buttonFlags &= ~key;
                    mControllerEventListener.onButtonEvent(
                            deviceName,
                            deviceId,
                            buttonFlags,
                            false,
                            0,
                            false);
                }
            }

            // Every consumed key, including a trigger or an action other than down or up, ends
            // with a full state report that uses the stored stick values.
            mControllerEventListener.onControllerInput(deviceName, deviceId, buttonFlags, mOldLeftTrigger, mOldRightTrigger,
                    mOldLeftThumbstickX,
                    mOldLeftThumbstickY,
                    mOldRightThumbstickX,
                    mOldRightThumbstickY);


            return true;
        } else {
            return false;
        }
    }

    /**
     * Only drops the listener; known devices and the button and axis state are kept, and events
     * return false until a listener is set again.
     */
    @Override
    public void onDestroy() {
        mControllerEventListener = null;
    }

    /**
     * Records and announces only devices whose sources pass the gamepad or joystick test; an id
     * with no InputDevice throws inside the try and is only printed.
     */
    @Override
    public void onInputDeviceAdded(int deviceId) {
        try {

            InputDevice input = InputDevice.getDevice(deviceId);
            int source = input.getSources();
            if ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD || (source & (InputDevice.SOURCE_CLASS_JOYSTICK |
                    InputDevice.SOURCE_JOYSTICK)) == InputDevice.SOURCE_JOYSTICK) {
                String name = input.getName();

                mGameController.append(deviceId, name);
                mControllerEventListener.onConnected(name, deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores which device changed and prunes every recorded id that no longer resolves.
     */
    @Override
    public void onInputDeviceChanged(int deviceId) {
        gatherControllers(mGameController);
    }

    /**
     * Unlike gatherControllers, this checks the listener for null before reporting; the entry is
     * removed either way, and an unknown id does nothing.
     */
    @Override
    public void onInputDeviceRemoved(int deviceId) {
        if (mGameController.get(deviceId) != null) {
            if (mControllerEventListener != null) {
                mControllerEventListener.onDisconnected(mGameController.get(deviceId), deviceId);
            }
            mGameController.delete(deviceId);
        }
    }

    @Override
    public void setControllerEventListener(ControllerEventListener controllerEventListener) {
        mControllerEventListener = controllerEventListener;
    }
}
