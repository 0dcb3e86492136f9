/*
 * Holds the numeric constants and enums the SDK uses for log levels, keyboard and mouse events,
 * gamepad buttons and virtual keys; it has no behaviour beyond GamePadKey carrying a bit mask for
 * each button.
 */
package com.media.sdk;

public class Define {
    //============================Video Log===============================================================
    public static final int LOG_LEVEL_VERBOSE = 0;
    /**
     * Levels rise from verbose at 0 to none at 4, so they can be compared numerically, with
     * LOG_LEVEL_NONE above all the others.
     */
    public static final int LOG_LEVEL_INFO = 1;
    public static final int LOG_LEVEL_WARNING = 2;
    public static final int LOG_LEVEL_ERROR = 3;
    public static final int LOG_LEVEL_NONE = 4;

    //====================================Key Constants====================================================================
    //Modifier keys
    public static final int ALT_KEY_PRESSED = 0x0004; //Either ALT key is held down.
    public static final int CMD_KEY_PRESSED = 0x0010; //Either CMD key is held down.
    /**
     * The five modifier flags, SHIFT_KEY_PRESSED below included, each set a different single bit
     * (0x1, 0x2, 0x4, 0x8, 0x10), so they OR into one state mask: CTRL plus SHIFT is 0x1 | 0x2 =
     * 0x3, tested with (state & SHIFT_KEY_PRESSED) != 0.
     */
    public static final int CONTROL_KEY_PRESSED = 0x0001;    //Either CTRL key is held down.
    public static final int RIGHT_SHIFT_KEY_PRESSED = 0x0008;   //The right SHIFT key is held down.

    //Control key state flags
    public static final int SHIFT_KEY_PRESSED = 0x0002; //Either SHIFT key is held down.

    /**
     * Key event kinds are consecutive plain values 0 to 2 rather than bit flags, so they are
     * compared with == and not masked.
     */
    public static final int SDK_KEY_DOWN = 0;

    public static final int SDK_KEY_UP = 1;

    public static final int SDK_KEY_CHAR = 2;

    /**
     * 0x80 sets only bit 7, outside the 0 to 2 range of the kinds above, so it never equals any of
     * them.
     */
    public static final int SDK_KEY_GAMEPAD = 0x80;

    //====================================Mouse Constants====================================================================
    public static final int SDK_MIDDLE_MOUSE_BUTTON = 4;
    /**
     * Button values and event values share numbers: 4 is both SDK_MIDDLE_MOUSE_BUTTON and
     * SDK_MOUSE_DOWN, and 2 is both SDK_PROP_MOUSE_BUTTON and SDK_MOUSE_MOVE, so a number has
     * meaning only together with the field it was read from.
     */
    public static final int SDK_MAIN_MOUSE_BUTTON = 0x00000001;
    public static final int SDK_MOUSE_DCLICK = 5;
    public static final int SDK_MOUSE_DOWN = 4;
    public static final int SDK_MOUSE_UP = 3;
    public static final int SDK_MOUSE_ENTER = 0;
    public static final int SDK_MOUSE_IDLE = 8;
    public static final int SDK_MOUSE_LEAVE = 1;
    public static final int SDK_MOUSE_MOVE = 2;
    public static final int SDK_MOUSE_MOVE_RELATIVE = 9;
    public static final int SDK_MOUSE_TCLICK = 15;
    public static final int SDK_MOUSE_TICK = 7;
    public static final int SDK_MOUSE_WHEEL = 6;
    public static final int SDK_PROP_MOUSE_BUTTON = 2;
    public static final int SDK_MOUSE_CLICK = 255;

    /**
     * Each button carries a bit mask: d-pad, start, back, thumbs and shoulders use bits 0 to 9,
     * and A, B, X, Y use bits 12 to 15, so up plus A is 0x1001. EVK_DPAD_VIBRATION's 0xFF00 spans
     * bits 8 to 15, overlapping the shoulders and A to Y.
     */
    public enum GamePadKey {
        EVK_DPAD_UP(0x00000001),
        EVK_DPAD_DOWN(0x00000002),
        EVK_DPAD_LEFT(0x00000004),
        EVK_DPAD_RIGHT(0x00000008),
        EVK_DPAD_START(0x00000010),
        EVK_DPAD_BACK(0x00000020),
        EVK_DPAD_LEFT_THUMB(0x00000040),
        EVK_DPAD_RIGHT_THUMB(0x00000080),
        EVK_DPAD_LEFT_SHOULDER(0x00000100),
        EVK_DPAD_RIGHT_SHOULDER(0x00000200),
        EVK_DPAD_A(0x00001000),
        EVK_DPAD_B(0x00002000),
        EVK_DPAD_X(0x00004000),
        EVK_DPAD_Y(0x00008000),
        EVK_DPAD_VIBRATION(0x0000FF00);

        private final int value;

        GamePadKey(int value) {
            this.value = value;
        }

        /**
         * Returns the mask given in the constructor, which differs from ordinal(): EVK_DPAD_A has
         * ordinal 10 but value 0x1000.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Constants carry no explicit value, so the only number tied to each is its ordinal(): EVK_A
     * is 0, EVK_Z 25, EVK_0 26. Inserting, removing or reordering an entry changes the ordinal of
     * every entry after it.
     */
    public enum VirtualKey {
        //Virtual keys
        EVK_A,
        EVK_B,
        EVK_C,
        EVK_D,
        EVK_E,
        EVK_F,
        EVK_G,
        EVK_H,
        EVK_I,
        EVK_J,
        EVK_K,
        EVK_L,
        EVK_M,
        EVK_N,
        EVK_O,
        EVK_P,
        EVK_Q,
        EVK_R,
        EVK_S,
        EVK_T,
        EVK_U,
        EVK_V,
        EVK_W,
        EVK_X,
        EVK_Y,
        EVK_Z,
        EVK_0,
        EVK_1,
        EVK_2,
        EVK_3,
        EVK_4,
        EVK_5,
        EVK_6,
        EVK_7,
        EVK_8,
        EVK_9,
        EVK_GRAVE,
        EVK_ASCII_TILDE,
        EVK_EXCLAM,
        EVK_AT,
        EVK_NUMBER_SIGN,
        EVK_DOLLAR,
        EVK_PERCENT,
        EVK_ASCII_CIRCUM,
        EVK_AMPERSAND,
        EVK_ASTERISK,
        EVK_PARENT_LEFT,
        EVK_PARENT_RIGHT,
        EVK_MINUS,
        EVK_UNDER_SCORE,
        EVK_PLUS,
        EVK_EQUALS,
        EVK_BRACE_LEFT,
        EVK_BRACE_RIGHT,
        EVK_LBRACKET,
        EVK_RBRACKET,
        EVK_BAR,
        EVK_BACKSLASH,
        EVK_SEMICOLON,
        EVK_COLON,
        EVK_QUOTE,
        EVK_QUOTE_DBL,
        EVK_LESS,
        EVK_COMMA,
        EVK_GREATER,
        EVK_PERIOD,
        EVK_QUESTION,
        EVK_SLASH,
        EVK_DIVIDE,
        EVK_MULTIPLY,
        EVK_ADD,
        EVK_SUBTRACT,
        EVK_DECIMAL,
        EVK_F1,
        EVK_F2,
        EVK_F3,
        EVK_F4,
        EVK_F5,
        EVK_F6,
        EVK_F7,
        EVK_F8,
        EVK_F9,
        EVK_F10,
        EVK_F11,
        EVK_F12,
        EVK_ENTER,
        EVK_CANCEL,
        EVK_BACK,
        EVK_TAB,
        EVK_CLEAR,
        EVK_RETURN,
        EVK_ALT,
        EVK_ALT_L,
        EVK_ALT_R,
        EVK_SHIFT,
        EVK_SHIFT_L,
        EVK_SHIFT_R,
        EVK_CONTROL,
        EVK_CONTROL_L,
        EVK_CONTROL_R,
        EVK_WIN,
        EVK_WIN_L,
        EVK_WIN_R,
        EVK_MENU,
        EVK_MENU_L,
        EVK_MENU_R,
        EVK_PAUSE,
        EVK_CAPITAL,
        EVK_KANA,
        EVK_HANGUL,
        EVK_JUNJA,
        EVK_FINAL,
        EVK_HANJA,
        EVK_KANJI,
        EVK_ESCAPE,
        EVK_CONVERT,
        EVK_SPACE,
        EVK_PRIOR,
        EVK_NEXT,
        EVK_END,
        EVK_HOME,
        EVK_LEFT,
        EVK_UP,
        EVK_RIGHT,
        EVK_DOWN,
        EVK_SELECT,
        EVK_PRINT,
        EVK_EXECUTE,
        EVK_SNAPSHOT,
        EVK_INSERT,
        EVK_DELETE,
        EVK_HELP,
        EVK_SLEEP,
        EVK_SEPARATOR,
        EVK_NUMPAD0,
        EVK_NUMPAD1,
        EVK_NUMPAD2,
        EVK_NUMPAD3,
        EVK_NUMPAD4,
        EVK_NUMPAD5,
        EVK_NUMPAD6,
        EVK_NUMPAD7,
        EVK_NUMPAD8,
        EVK_NUMPAD9,
        EVK_MUTE,
        EVK_SHORTCUT,
        EVK_OPTION,
        EVK_PAGE_DOWN,
        EVK_PAGE_UP,
        EVK_SCROLL_LOCK,
        EVK_NUM_LOCK,
        EVK_VOLUME_DOWN,
        EVK_VOLUME_UP,
        EVK_NUMPAD_ENTER,
        EVK_COMMAND,
        EVK_APPS,
        EVK_SUPER,
        EVK_SUPER_L,
        EVK_SUPER_R,
        EVK_HYPER,
        EVK_HYPER_L,
        EVK_HYPER_R,
        EVK_META,
        EVK_META_L,
        EVK_META_R,
        /**
         * The last entries stand for key combinations rather than single keys, as the Win + L note
         * on LOCK_SCREEN shows.
         */
        CTRL_ALT_DEL,
        LOCK_SCREEN,        //Win + L
        EVK_FN
    }
}
