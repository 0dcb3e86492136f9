package q5

/** The mode of the virtual keys on the play screen; the controller edit panel switches it. */
object ModeManager {
    private var mode = EditMode.Normal

    @JvmStatic
    fun setMode(mode: EditMode) {
        this.mode = mode
    }

    @JvmStatic
    fun mode(): EditMode = mode
}
