package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.callback.DialogHelperListener

import org.json.JSONException
import org.json.JSONObject

class HelperLayoutListener : DialogHelperListener {

    /**
     * Sends the option as {"key": checkOption}. Does nothing when there is no video view.
     */
    override fun onHelperCallBack(isSelected: Boolean, checkOption: String) {
        // The switches read what is on from here when the helper dialog shows again.
        if (isSelected) GameManager.dynamicStrings.add(checkOption) else GameManager.dynamicStrings.remove(checkOption)
        try {
            val jsonObject = JSONObject().apply {
                put("key", checkOption)
            }
            PriviLioSDK.priviLioVideoView?.modifyGameOption(jsonObject)
        } catch (e: JSONException) {
            // Rethrown unchecked because this interface method declares no exceptions.
            throw RuntimeException(e)
        }
    }
}
