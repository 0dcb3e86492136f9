/*
 * Turns presses and releases of on-screen keys, described by KeyInfo, into HMInputOpData commands
 * and sends them through PriviLioSDK.priviLioVideoView. onButtonPress picks an encoding from
 * keyInfo.type. Keyboard and mouse buttons carry a down or up state, and the two mouse-move types
 * carry a signed value. Xbox buttons share one buttons op whose value comes from calStickValue()
 * after stickKeyMaps is updated. Triggers carry 255 or 0, and combination types pack several ops
 * into one command. Sending uses a safe call, so nothing is sent while the view is null.
 */
package com.sydalix.hm_cloud.constants

import com.privilio.keyboard.sa.constants.HMInputOpData
import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.PriviLioSDK
import com.sydalix.hm_cloud.callback.OnKeyEventListener
import com.sydalix.hm_cloud.getInputOp
import com.sydalix.hm_cloud.model.KeyInfo

/**
 * Every branch builds a fresh HMInputOpData per call; the only state kept between calls is the
 * stickKeyMaps entries written by the xbox branches.
 */
abstract class OnKeyEventListenerImp : OnKeyEventListener {
    /**
     * value is true for a press and false for a release, and each branch maps it to its own
     * encoding.
     */
    override fun onButtonPress(keyInfo: KeyInfo, value: Boolean) {
        when (keyInfo.type) {
            //鼠标按键、键盘按键：按下/抬起状态，需要时先带上Shift
            "kb-mouse-lt", "kb-mouse-md", "kb-mouse-rt", "kb-shoot", "kb-round" -> {
                // When autoShift is 1, Shift goes out as a separate command ahead of the key, with
                // the same state. A press sends Shift down then key down, and a release sends
                // Shift up then key up.
                if (keyInfo.autoShift == 1) {
                    val shiftData = HMInputOpData()
                    val shiftOp = HMInputOpData.HMOneInputOPData().apply {
                        inputState = if (value) {
                            HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
                        } else {
                            HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
                        }
                        inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkShift
                    }
                    shiftData.opListArray.add(shiftOp)
                    PriviLioSDK.priviLioVideoView?.cmdToCloud(shiftData)
                }
                val sendData = HMInputOpData()
                val op = HMInputOpData.HMOneInputOPData().apply {
                    inputState = if (value) {
                        HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
                    } else {
                        HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
                    }
                    // getInputOp converts the raw int from KeyInfo into the op sent; the
                    // enum-valued comparisons below use .value to match the same raw ints.
                    inputOp = getInputOp(keyInfo.inputOp)
                }
                sendData.opListArray.add(op)
                PriviLioSDK.priviLioVideoView?.cmdToCloud(sendData)
            }

            //鼠标
            "kb-mouse-down" -> {
                val sendData = HMInputOpData()
                val op = HMInputOpData.HMOneInputOPData().apply {
                    inputOp = getInputOp(keyInfo.inputOp)
                    // No inputState is set here. A press sends -1 and a release sends 0.
                    this.value = if (value) -1 else 0
                }
                sendData.opListArray.add(op)
                PriviLioSDK.priviLioVideoView?.cmdToCloud(sendData)
            }

            //鼠标
            "kb-mouse-up" -> {
                val sendData = HMInputOpData()
                val op = HMInputOpData.HMOneInputOPData().apply {
                    inputOp = getInputOp(keyInfo.inputOp)
                    // Mirrors the branch above with the opposite sign: a press sends 1 and a
                    // release sends 0.
                    this.value = if (value) 1 else 0
                }
                sendData.opListArray.add(op)
                PriviLioSDK.priviLioVideoView?.cmdToCloud(sendData)
            }

            //xbox圆形按钮
            "xbox-round-small", "xbox-round-medium", "xbox-elliptic" -> {
                val sendData = HMInputOpData()
                val op = HMInputOpData.HMOneInputOPData().apply {
                    inputOp =
                        HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons
                }
                // All these keys send the same OpXinputButtons op, so this key's flag is stored
                // under its raw inputOp before calStickValue() runs. The value sent is whatever
                // that call returns, not a value for this key alone.
                stickKeyMaps[keyInfo.inputOp] = value
                op.value = calStickValue()
                sendData.opListArray.add(op)
                PriviLioSDK.priviLioVideoView?.cmdToCloud(sendData)
            }

            "xbox-square" -> {
                val sendData = HMInputOpData()
                val op = HMInputOpData.HMOneInputOPData()
                // Only the left and right triggers keep their own op. Any other square key joins
                // the shared buttons path.
                op.inputOp = if (keyInfo.inputOp != HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.value &&
                    keyInfo.inputOp != HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.value){
                    HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons
                }else{
                    getInputOp(keyInfo.inputOp)
                }
                if (keyInfo.inputOp != HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.value &&
                    keyInfo.inputOp != HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.value){
                    stickKeyMaps[keyInfo.inputOp] = value
                    op.value = calStickValue()
                }else{
                    // A trigger is all or nothing: press sends 255 and release sends 0. For
                    // example, a LeftTrigger press sends op LeftTrigger with value 255.
                    op.value = if (value) 255 else 0
                }

                sendData.opListArray.add(op)
                PriviLioSDK.priviLioVideoView?.cmdToCloud(sendData)
            }
            "xbox-combination" -> {
                val sendData = HMInputOpData()
                // Every member is added to one command. If composeArr is null, a command with no
                // ops is still sent at the end.
                keyInfo.composeArr?.forEach { op ->
                    val opData = HMInputOpData.HMOneInputOPData()
                    if (op.type == "xbox-square") {
                        opData.inputOp =
                            if (op.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.value ||
                                op.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.value
                            ) {
                                getInputOp(op.inputOp)
                            } else {
                                HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons
                            }

                        if (op.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.value ||
                            op.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.value){

                            opData.value = if (value){255}else{
                                0
                            }
                        }else{
                            // The flags are written member by member, so each later member's
                            // calStickValue() call runs after the earlier members' flags are
                            // stored.
                            stickKeyMaps[op.inputOp] = value
                            opData.value = calStickValue()
                        }
                    } else {
                        // Members that are not xbox-square are all treated as shared-button keys.
                        opData.inputOp =
                            HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons
                        stickKeyMaps[op.inputOp] = value
                        opData.value = calStickValue()
                    }

                    sendData.opListArray.add(opData)
                }
                PriviLioSDK.priviLioVideoView?.cmdToCloud(sendData)
            }
            "kb-combination" -> {
                val sendData = HMInputOpData()
                keyInfo.composeArr?.forEach { op ->
                    val opData = HMInputOpData.HMOneInputOPData()
                    // Every member gets the same state, so a release sends all members up in the
                    // same order as the press.
                    opData.inputState = if (value) {
                        HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
                    } else {
                        HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
                    }
                    opData.inputOp = getInputOp(op.inputOp)
                    sendData.opListArray.add(opData)
                }
                PriviLioSDK.priviLioVideoView?.cmdToCloud(sendData)
            }
            else ->{
                // Types with no case here are only logged, and nothing is sent.
                LogUtils.d("key:${keyInfo.type}, press:$value")
            }
        }
    }
}
