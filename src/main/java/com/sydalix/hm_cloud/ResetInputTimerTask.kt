/*
 * Sends the cloud one key-up input on the placeholder key through the shared video view, then logs
 * what the send returned.
 */
package com.sydalix.hm_cloud

import com.privilio.keyboard.sa.constants.HMInputOpData
import com.blankj.utilcode.util.LogUtils
import java.util.TimerTask

class ResetInputTimerTask :TimerTask(){
    override fun run() {
        // When the video view is null, nothing is sent and the logged value is null.
        val resetInputTimer = PriviLioSDK.priviLioVideoView?.run {
            val inputOpData = HMInputOpData()
            val oneInput = HMInputOpData.HMOneInputOPData().apply {
                inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
                inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkPlaceholder
            }
            inputOpData.opListArray.add(oneInput)
            cmdToCloud(inputOpData)
        }
        LogUtils.d("resetInputTimer:$resetInputTimer")
    }

}
