/*
 * Turns a click's JSON payload into an AdSource and stores it in AdRegistry with the supplied
 * callback, both under one key. It then starts AdxDpActivity in a new task, which either opens the
 * deep link or opens the app by package name. A "sdk_ad_start_dpact" event follows the launch. The
 * method returns true only once the activity has been started; every other path, including thrown
 * exceptions, returns false.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sy.adsdk.adx.ui.activity.AdxDpActivity
import com.sy.adsdk.api.internal.AdCodeConfig
import org.json.JSONObject

internal open class ClickHelper(
    initTask: SdkInitTask2
) : ClickCallback {

    override fun openDpOnly(
        context: Context?,
        openDpUrl: Boolean,
        jsonObj: JSONObject?,
        extMap: Map<String, Any?>?,
        callback: Function2<Boolean, Int, Unit>
    ): Boolean {
        try {
            val logger = Logger.instance
            if (Logger.enabled) {
                logger.log("clickhelper openonly dp=$openDpUrl")
            }
            // A null context or payload goes straight to returning false, and the callback is
            // never registered.
            if (context != null && jsonObj != null) {
                val rullAdSource = AdSource(jsonObj)
                val slotId = jsonObj.optString("slotId")
                val adCodeId = jsonObj.optString("adCodeId")

                // The ad code config is rebuilt from the payload with ad type 0 and carries only
                // the slot id and ad code id.
                val config = AdCodeConfig(0, adCodeId).also {
                    it.slotId = slotId
                }
                rullAdSource.adCodeConfig = config
                rullAdSource.requestId = jsonObj.optString("requestId")
                rullAdSource.crequestId = jsonObj.optString("crequestId")
                rullAdSource.reqCountOfDay = jsonObj.optInt("reqCountOfDay")
                rullAdSource.mediaRequestId = jsonObj.optString("mediaRequestId")
                var dpUrl = rullAdSource.getDpUrl()
                val pkgName = rullAdSource.appInfo?.packageName
                // Both a deep link and a package name are required, even though only one of them
                // goes on the intent; otherwise nothing is registered and false is returned.
                if (!TextUtils.isEmpty(dpUrl) && !TextUtils.isEmpty(pkgName)) {
                    // The activity receives this key as "get_info_key", which links it to both the
                    // callback and the source stored below.
                    val key = AdRegistry.registerCallback(DpCallback(callback))
                    var callerPkgName = rullAdSource.appInfo?.packageName

                    rullAdSource.rawJson = jsonObj.toString()
                    AdRegistry.putAd(key, rullAdSource)
                    val intent = Intent(context, AdxDpActivity::class.java)
                    // openDpUrl decides which extra the activity gets: "dp_url" when true,
                    // otherwise "pkg_name".
                    if (openDpUrl) {
                        intent.putExtra("dp_url", dpUrl)
                    } else {
                        intent.putExtra("pkg_name", pkgName)
                    }
                    intent.putExtra("get_info_key", key)
                    intent.putExtra("caller_pkg_name", callerPkgName)
                    intent.putExtra("key_sy_from_plg", true)
                    // NEW_TASK is needed because the context passed in is not necessarily an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    // Reporting has its own try, so a reporting error cannot turn an already
                    // started activity into a false result.
                    try {
                        // start dp ext_plg
                        val params = rullAdSource.toEventParams()
                        params.putExtra("fromplg", true)
                        EventReport.getInstance().reportEvent("sdk_ad_start_dpact", params)
                    } catch (th2: Throwable) {
                        Logger.instance.logException(th2)
                    }
                    if (Logger.enabled) {
                        logger.log("start dp activity openOnly")
                    }
                    return true
                }
            }
        } catch (th: Throwable) {
            Logger.instance.logException(th)
        }
        return false
    }
}
