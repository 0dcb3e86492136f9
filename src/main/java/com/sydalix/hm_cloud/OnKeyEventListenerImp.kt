/*
 * Converts each on-screen key press or release into an HMInputOpData batch and sends it through
 * PriviLioSDK.priviLioVideoView.cmdToCloud. keyInfo.type picks the encoding. Keyboard and mouse
 * keys send down and up states, and wheel keys send a signed value. Xbox buttons send one value
 * from calStickValue after the shared stickKeyMaps is updated, while triggers send 0 or 255.
 * lastKeyInfo holds the key from the latest press and is cleared on any release.
 */
package com.sydalix.hm_cloud

import com.privilio.keyboard.sa.constants.HMInputOpData
import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.callback.OnKeyEventListener
import com.sydalix.hm_cloud.constants.calStickValue
import com.sydalix.hm_cloud.constants.stickKeyMaps
import com.sydalix.hm_cloud.model.KeyInfo

/**
 * Maps on-screen key presses to input ops for the cloud view. When priviLioVideoView is null, every
 * command is dropped without notice.
 */
open class OnKeyEventListenerImp : OnKeyEventListener {
    override fun onButtonPress(keyInfo: KeyInfo, value: Boolean) {
        // Any release clears lastKeyInfo, even the release of a key other than the one pressed
        // last.
        lastKeyInfo = if (value) keyInfo else null
        when (keyInfo.type) {
            "kb-mouse-lt", "kb-mouse-md", "kb-mouse-rt", "kb-round", "kb-shoot" -> {
                // With autoShift == 1, a separate Shift batch is sent first. A press therefore
                // reaches the cloud as Shift down and then the key down, and a release as Shift up
                // and then the key up.
                if (keyInfo.autoShift == 1) {
                    val inputData = HMInputOpData()
                    val oneInputData = HMInputOpData.HMOneInputOPData()
                    oneInputData.inputState =
                        if (value) {
                            HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
                        } else {
                            HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
                        }
                    oneInputData.inputOp =
                        HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkShift

                    inputData.opListArray.add(oneInputData)

                    // Only this Shift send keeps the cmdToCloud result, and only for the log line;
                    // the result is null when the view is null.
                    val result = PriviLioSDK.priviLioVideoView?.cmdToCloud(inputData)

                    LogUtils.d("key:${keyInfo.text}, inputOp:${oneInputData.inputOp}, value:${oneInputData.inputState}, result:$result")
                }

                val inputData = HMInputOpData()
                val oneInputData = HMInputOpData.HMOneInputOPData()
                oneInputData.inputState =
                    if (value) {
                        HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
                    } else {
                        HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
                    }
                oneInputData.inputOp = getInputOp(keyInfo.inputOp)

                inputData.opListArray.add(oneInputData)

                PriviLioSDK.priviLioVideoView?.cmdToCloud(inputData)

                LogUtils.d("key:${keyInfo.text}, inputOp:${oneInputData.inputOp}, value:${oneInputData.inputState}")
            }

            "kb-combination" -> {
                // All members of composeArr go into one batch with the same state, in array order,
                // so the cloud gets them as a single press or release. A null composeArr still
                // sends an empty batch.
                val inputData = HMInputOpData()
                // Inside the lambda, keyInfo names the member key and shadows the outer keyInfo.
                keyInfo.composeArr?.forEachIndexed { _, keyInfo ->
                    val oneInputData = HMInputOpData.HMOneInputOPData()
                    oneInputData.inputState =
                        if (value) {
                            HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
                        } else {
                            HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
                        }
                    oneInputData.inputOp = getInputOp(keyInfo.inputOp)

                    inputData.opListArray.add(oneInputData)
                }

                PriviLioSDK.priviLioVideoView?.cmdToCloud(inputData)
            }

            "kb-mouse-up" -> {
                val inputData = HMInputOpData()
                val oneInputData = HMInputOpData.HMOneInputOPData()
                oneInputData.inputOp = getInputOp(keyInfo.inputOp)
                // Wheel keys set no inputState, only a value. Here a press sends 1 and a release
                // sends 0, while kb-mouse-down sends -1 on press, so the sign gives the direction.
                oneInputData.value = if (value) 1 else 0

                inputData.opListArray.add(oneInputData)

                PriviLioSDK.priviLioVideoView?.cmdToCloud(inputData)
            }

            "kb-mouse-down" ->{
                val inputData = HMInputOpData()
                val oneInputData = HMInputOpData.HMOneInputOPData()
                oneInputData.inputOp = getInputOp(keyInfo.inputOp)
                oneInputData.value = if (value) -1 else 0

                inputData.opListArray.add(oneInputData)

                PriviLioSDK.priviLioVideoView?.cmdToCloud(inputData)
            }

            "xbox-round-small", "xbox-round-medium", "xbox-elliptic" -> {
                val inputData = HMInputOpData()
                val oneInputData = HMInputOpData.HMOneInputOPData()
                oneInputData.inputOp =
                    HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons

                // The map is updated before calStickValue() is called, and it persists across
                // calls. An entry set by an earlier press stays true until that key's release sets
                // it false.
                stickKeyMaps[keyInfo.inputOp] = value
                oneInputData.value = calStickValue()

                inputData.opListArray.add(oneInputData)

                PriviLioSDK.priviLioVideoView?.cmdToCloud(inputData)
            }

            "xbox-square" ->{
                val inputData = HMInputOpData()
                val oneInputData = HMInputOpData.HMOneInputOPData()
                // Left and right triggers keep their own op and send 255 when pressed and 0 when
                // released. Every other xbox-square key uses the shared buttons op and
                // stickKeyMaps, like the round buttons.
                oneInputData.inputOp = if (keyInfo.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.value || keyInfo.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.value) {
                    getInputOp(keyInfo.inputOp)
                } else {
                    HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons
                }

                oneInputData.value = if (keyInfo.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.value || keyInfo.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.value) {
                    if (value) {
                        255
                    } else {
                        0
                    }
                } else {
                    stickKeyMaps[keyInfo.inputOp] = value
                    calStickValue()
                }

                inputData.opListArray.add(oneInputData)

                PriviLioSDK.priviLioVideoView?.cmdToCloud(inputData)
            }

            "xbox-combination" -> {
                val inputData = HMInputOpData()
                // Each member is encoded by its own type: xbox-square as in the branch above, and
                // any other type as a button. Because stickKeyMaps is updated member by member,
                // with two buttons the second op's value is computed after both map entries are
                // set, while the first op's value saw only the first.
                keyInfo.composeArr?.forEachIndexed{ _, keyInfo ->
                    val oneInputData = HMInputOpData.HMOneInputOPData()
                    if(keyInfo.type == "xbox-square"){
                        oneInputData.inputOp = if (keyInfo.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.value || keyInfo.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.value) {
                            getInputOp(keyInfo.inputOp)
                        } else {
                            HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons
                        }

                        oneInputData.value = if (keyInfo.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger.value || keyInfo.inputOp == HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger.value) {
                            if (value) {
                                255
                            } else {
                                0
                            }
                        } else {
                            stickKeyMaps[keyInfo.inputOp] = value
                            calStickValue()
                        }
                    } else {
                        oneInputData.inputOp =
                            HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons
                        stickKeyMaps[keyInfo.inputOp] = value
                        oneInputData.value = calStickValue()
                    }

                    inputData.opListArray.add(oneInputData)
                }

                PriviLioSDK.priviLioVideoView?.cmdToCloud(inputData)
            }

            else -> {
                // Unknown types send nothing and are only logged, although lastKeyInfo has already
                // been updated above.
                LogUtils.d("key:${keyInfo.type}, press:${value}")
            }
        }
    }
}
