package com.sydalix.hm_cloud

import com.privilio.keyboard.sa.constants.HMInputOpData
import com.sydalix.hm_cloud.model.KeyInfo

var lastKeyInfo: KeyInfo? = null

/**
 * On duplicate values the last declared entry wins; null when none match.
 */
private fun getInputOp(keyValue:Int) = HMInputOpData.HMOneInputOPData_InputOP.entries.findLast { it.value == keyValue }

private fun removeLastPressKeyInfo(data: HMInputOpData) {
    // Only the first matching op is removed.
    lastKeyInfo?.let { key ->
        data.opListArray.firstOrNull { it.inputOp.value == key.inputOp }?.let { data.opListArray.remove(it) }
    }
}
