package q5

/**
 * The labels of the keyboard keys by the virtual-key code (VK_*) that a kb-round key sends: the
 * main keyboard's keys, and the numeric keypad's, whose labels repeat some of the main ones.
 */
object KeyNames {
    private val keyboard: HashMap<Int, String> = hashMapOf(
        8 to "Back", 9 to "Tab", 13 to "Enter", 16 to "Shift", 17 to "Ctrl", 18 to "Alt", 20 to "Caps",
        27 to "Esc", 32 to "Space", 33 to "PgUp", 34 to "PgDn", 35 to "End", 36 to "Home",
        37 to "←", 38 to "↑", 39 to "→", 40 to "↓", 45 to "Ins", 46 to "Del",
        186 to ";", 187 to "=", 188 to ",", 189 to "-", 190 to ".", 191 to "/", 192 to "`",
        219 to "[", 220 to "\\", 221 to "]", 222 to "'",
    ).apply {
        for (digit in 0..9) put('0'.code + digit, "$digit")
        for (letter in 'A'..'Z') put(letter.code, "$letter")
        for (f in 1..12) put(111 + f, "F$f")
    }

    private val numpad: HashMap<Int, String> = hashMapOf(
        13 to "Enter", 106 to "*", 107 to "+", 109 to "-", 110 to ".", 111 to "/",
    ).apply {
        for (digit in 0..9) put(96 + digit, "$digit")
    }

    @JvmStatic
    fun keyboardCodes(): HashMap<Int, String> = keyboard

    @JvmStatic
    fun numpadCodes(): HashMap<Int, String> = numpad

    /** The label of a code, looked up first. */
    @JvmStatic
    fun stringNames(): Map<Int, String> = keyboard

    @JvmStatic
    fun codeNames(): Map<Int, String> = numpad
}
