package com.sydalix.flaotingwindow.service.simple

import android.content.Context
import com.petterp.floatingx.listener.IFxConfigStorage

/** Keeps the floating window's last position in SharedPreferences. */
class FxConfigStorageToSpImpl(context: Context) : IFxConfigStorage {
    private val prefs = context.getSharedPreferences("floating_window_config", Context.MODE_PRIVATE)

    override fun hasConfig(): Boolean = prefs.contains(KEY_X) && prefs.contains(KEY_Y)

    override fun getX(): Float = prefs.getFloat(KEY_X, 0f)

    override fun getY(): Float = prefs.getFloat(KEY_Y, 0f)

    override fun update(x: Float, y: Float) {
        prefs.edit().putFloat(KEY_X, x).putFloat(KEY_Y, y).apply()
    }

    override fun clear() {
        prefs.edit().remove(KEY_X).remove(KEY_Y).apply()
    }

    companion object {
        private const val KEY_X = "fx_x"
        private const val KEY_Y = "fx_y"
    }
}
