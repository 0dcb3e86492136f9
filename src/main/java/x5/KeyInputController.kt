package x5

import com.sydalix.hm_cloud.ResetInputTimerTask

/** The input state at the cloud, reset when a virtual key is first touched. */
object KeyInputController {
    /** Lifts the placeholder key at the cloud, so the key touched next starts from a clean state. */
    @JvmStatic
    fun reset() = ResetInputTimerTask().run()
}
