package com.sydalix.hm_cloud

import com.media.atkit.widgets.PriviLioVideoView
import com.privilio.keyboard.sa.constants.HMInputOpData
import com.sydalix.hm_cloud.model.KeyInfo

var lastKeyInfo: KeyInfo? = null

/**
 * On duplicate values the last declared entry wins; null when none match.
 */
fun getInputOp(keyValue:Int) = HMInputOpData.HMOneInputOPData_InputOP.entries.findLast { it.value == keyValue }

private fun removeLastPressKeyInfo(data: HMInputOpData) {
    // Only the first matching op is removed.
    lastKeyInfo?.let { key ->
        data.opListArray.firstOrNull { it.inputOp.value == key.inputOp }?.let { data.opListArray.remove(it) }
    }
}

/**
 * The streaming SDK's video view of the running game (set by the play screen) and the calls the app
 * makes on the session.
 */
object PriviLioSDK {
    var priviLioVideoView: PriviLioVideoView? = null

    /** Ends the cloud session, if one runs. */
    fun stopGame() {
        priviLioVideoView?.stop()
    }

    /** Presses and releases Esc in the game. */
    fun sendESC() {
        val view = priviLioVideoView ?: return
        for (state in listOf(
            HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown,
            HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
        )) {
            val data = HMInputOpData()
            data.opListArray.add(HMInputOpData.HMOneInputOPData().apply {
                inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkEscape
                inputState = state
            })
            view.cmdToCloud(data)
        }
    }
}
