/*
 * Defines the contract for turning Android key and generic motion events from gamepads into
 * controller callbacks, along with device added, changed and removed notifications. An
 * implementation receives input through the dispatch methods, reports it to the listener given in
 * setControllerEventListener, and lets go of that listener in onDestroy. The constants supply the
 * button values and axis ids that the callbacks carry.
 */
package com.media.atkit.handler;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 游戏手柄消息委托处理类
 */
public interface GameControllerDelegate {

    /**
     * 增加手柄设备
     *
     * @param deviceId 设备id
     */
    void onInputDeviceAdded(int deviceId);

    /**
     * 手柄设备改变
     *
     * @param deviceId 设备id
     */
    void onInputDeviceChanged(int deviceId);

    /**
     * 删除手柄设备
     *
     * @param deviceId 设备id
     */
    void onInputDeviceRemoved(int deviceId);

    /**
     * 处理key事件
     *
     * @param event key事件
     * @return 是否处理了
     */
    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * 处理通用消息事件
     * @param event 通用消息事件
     * @return 是否处理了
     */
    boolean dispatchGenericMotionEvent(MotionEvent event);

    /**
     * 手柄事件监听器
     *
     * @param controllerEventListener 手柄事件监听器
     */
    void setControllerEventListener(ControllerEventListener controllerEventListener);

    /*
     * 释放监听器
     * */
    void onDestroy();

    /**
     * Button codes are combined into one int by OR; A, B, X, Y and the D-pad, thumbstick,
     * shoulder, start and select values are each a single bit, so several held buttons can share
     * one mask.
     */
    public final static int BUTTON_A = 8192;
    public final static int BUTTON_B = 4096;
    public final static int BUTTON_C = 1006;
    public final static int BUTTON_X = 32768;
    public final static int BUTTON_Y = 16384;
    public final static int BUTTON_Z = 1009;

    public final static int BUTTON_DPAD_UP = 1;
    public final static int BUTTON_DPAD_DOWN = 2;
    public final static int BUTTON_DPAD_LEFT = 4;
    public final static int BUTTON_DPAD_RIGHT = 8;
    public final static int BUTTON_DPAD_CENTER = 1014;

    public final static int BUTTON_LEFT_THUMBSTICK = 64;
    public final static int BUTTON_RIGHT_THUMBSTICK = 128;

    public final static int BUTTON_LEFT_SHOULDER = 256;
    public final static int BUTTON_RIGHT_SHOULDER = 512;

    /**
     * Both triggers use 255 as the full-press value; analog trigger axes are scaled by 255 to
     * match, so an axis reading of 0.5 becomes 127.5.
     */
    public final static int BUTTON_LEFT_TRIGGER = 255;
    public final static int BUTTON_RIGHT_TRIGGER = 255;

    public final static int BUTTON_START = 16;
    public final static int BUTTON_SELECT = 32;

    /**
     * Axis ids passed as axisNumber to onAxisEvent when a stick moves.
     */
    public final static int THUMBSTICK_LEFT_X = 1000;
    public final static int THUMBSTICK_LEFT_Y = 1001;
    public final static int THUMBSTICK_RIGHT_X = 1002;
    public final static int THUMBSTICK_RIGHT_Y = 1003;

    public static final int KEY_BASE = 1000;


    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     */
    public static class ControllerEventListener {
        public void onControllerInput(String name, int deviceId, int buttons, float lt, float rt, float lx, float ly, float rx, float ry) {

        }

        public void onAxisEvent(String name, int deviceId, int axisNumber, float value, boolean pressed) {

        }

        public void onButtonEvent(String name, int deviceId, int buttonNumber, boolean pressed, float value, boolean isTriggerAxis) {

        }

        public void onConnected(String name, int deviceId) {

        }

        public void onDisconnected(String name, int deviceId) {

        }

        public void onEvent(String msg) {

        }
    }
}
