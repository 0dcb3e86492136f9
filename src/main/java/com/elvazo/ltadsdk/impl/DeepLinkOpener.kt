/*
 * Opens an ad's deep link, or its app package, through AdxDpActivity. First it rebuilds an AdItem
 * from the click JSON. The item and a wrapper around the caller's result callback are both stored
 * in AdCallbackRegistry under one key, and only that key travels in the intent. The method returns
 * true once the activity is started; resultCallback is not called here, only stored for later.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.elvazo.ltadsdk.adx.ui.activity.AdxDpActivity
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import org.json.JSONObject

class DeepLinkOpener(plugin: AppInitTask) : InitCallbackRegistry.ClickCallback {

    override fun openOnly(context: Context?, isDeep: Boolean, clickInfo: JSONObject?, extra: Map<String, Any>?, resultCallback: (Boolean, Int) -> Unit): Boolean {
        return try {
            if (SdkLogger.enabled) SdkLogger.logIfEnabled("clickhelper openonly dp=$isDeep")
            // When the context or the click data is missing, the method returns false and
            // registers nothing.
            if (context == null || clickInfo == null) return false
            val ai = AdItem(clickInfo)
            val slotId = clickInfo.optString("slotId")
            val adCodeId = clickInfo.optString("adCodeId")
            // The ad code config is rebuilt from slotId and adCodeId in the click JSON, so the
            // item carries the same identifiers it was clicked with.
            var adCodeConfig = AdCodeConfig(0, adCodeId)
            adCodeConfig.slotId = slotId
            ai.adCodeConfig = adCodeConfig
            ai.requestId = clickInfo.optString("requestId")
            ai.crequestId = clickInfo.optString("crequestId")
            ai.reqCountOfDay = clickInfo.optInt("reqCountOfDay")
            ai.mediaRequestId = clickInfo.optString("mediaRequestId")
            val deepUrl = ai.deepLink
            val pkg = ai.appInfo?.packageName
            // Both a deep link and a package name are required, even though isDeep decides which
            // one goes into the intent.
            if (TextUtils.isEmpty(deepUrl) || TextUtils.isEmpty(pkg)) return false
            val key = AdCallbackRegistry.registerCallback(AdClickHandler.DeepLinkResultCallback(resultCallback))
            // The full click JSON is stored on the item before it is registered, so whoever looks
            // it up by key gets the complete data.
            ai.rawJson = clickInfo.toString()
            AdCallbackRegistry.putLoader(key, ai)
            val intent = Intent(context, AdxDpActivity::class.java)
            if (isDeep) intent.putExtra("dp_url", deepUrl) else intent.putExtra("pkg_name", pkg)
            intent.putExtra("get_info_key", key)
            intent.putExtra("caller_pkg_name", ai.appInfo?.packageName)
            intent.putExtra("key_sy_from_plg", true)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // Event reporting has its own try, so a reporting error cannot turn an activity that
            // has already started into a false result.
            try { val params = ai.buildEventParams(); params.put("fromplg", true); EventReporter.holder.getInstance().reportEvent("sdk_ad_start_dpact", params) } catch (t: Throwable) { SdkLogger.logException(t) }
            if (SdkLogger.enabled) SdkLogger.logIfEnabled("start dp activity openOnly")
            true
        } catch (t: Throwable) { SdkLogger.logException(t); false }
    }
}
