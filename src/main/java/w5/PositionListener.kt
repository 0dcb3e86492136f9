package w5

/** Told where a key was dragged to in edit mode (its place on the screen). */
interface PositionListener {
    fun onPositionChanged(x: Int, y: Int)
}
