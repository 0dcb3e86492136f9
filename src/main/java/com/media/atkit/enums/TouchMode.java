/*
 * Pairs each touch mode and each input state with an int code and converts codes back to
 * constants.
 */
package com.media.atkit.enums;

public enum TouchMode {

    TOUCH_MODE_NONE(0),
    TOUCH_MODE_MOUSE(1),
    TOUCH_MODE_SCREEN(2),
    TOUCH_MODE_MULTIPLE(3),
    TOUCH_MODE_SCREEN_SLIDE(4),
    TOUCH_MODE_MOUSE_SLIDE(5);

    public int value;

    TouchMode(int value) { this.value = value; }

    /**
     * Only codes 1 to 3 map back to their own constants; 4, 5 and any other value such as -1 yield
     * TOUCH_MODE_NONE, so parse(m.value) does not round-trip the two slide modes.
     */
    public static TouchMode parse(int value) {
        switch (value) {
            case 1:
                return TOUCH_MODE_MOUSE;
            case 2:
                return TOUCH_MODE_SCREEN;
            case 3:
                return TOUCH_MODE_MULTIPLE;
            default:
                return TOUCH_MODE_NONE;
        }
    }

    public enum InputState {
        OP_STATE_DEFAULT(1),//默认
        OP_STATE_DOWN(2),//按下
        OP_STATE_UP(3),//按上

        OP_VK_UNTOGGLED(4),//key没toggle
        OP_VK_TOGGLED(5);//key已toggle

        private final int value;

        private InputState(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return this.value;
        }

        /**
         * Covers every code from 1 to 5; any other value returns null, so callers must check the
         * result before using it.
         */
        public static InputState forNumber(int value) {
            switch (value) {
                case 1:
                    return OP_STATE_DEFAULT;
                case 2:
                    return OP_STATE_DOWN;
                case 3:
                    return OP_STATE_UP;
                case 4:
                    return OP_VK_UNTOGGLED;
                case 5:
                    return OP_VK_TOGGLED;
                default:
                    return null;
            }
        }
    }
}
