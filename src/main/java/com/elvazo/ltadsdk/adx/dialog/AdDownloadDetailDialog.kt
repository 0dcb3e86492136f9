/*
 * Shows an ad's app details (icon, name, version, filing number, developer) as a full-width sheet
 * at the bottom of the screen, with a download button and three links. It reads an int key and a
 * click-info parcelable from the intent, then takes the ad bean from AdCallbackRegistry under that
 * key. The same key finds the click listener in bidCallbacks when the download button is pressed.
 * The function, permission and privacy links each open AdComplianceDialog with a URL taken from
 * the bean.
 */
package com.elvazo.ltadsdk.adx.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.adx.ui.view.AdxClickButton
import com.elvazo.ltadsdk.impl.AdItem
import com.elvazo.ltadsdk.impl.AdCallbackRegistry
import com.elvazo.ltadsdk.impl.AdClickInfo
import com.elvazo.ltadsdk.impl.AdClickListener
import com.elvazo.ltadsdk.impl.ImageLoader
import com.elvazo.ltadsdk.impl.ScreenUtils2
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.ui.dialog.AdComplianceDialog

class AdDownloadDetailDialog : Activity() {

    lateinit var downloadButton: AdxClickButton
    var infoKey = 0
    var adData: AdItem? = null
    var clickInfo: AdClickInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // This runs before super.onCreate and sets only an exit animation for this activity.
        overridePendingTransition(0, R.anim.ltad_activitydialog_exit_anim)
        super.onCreate(savedInstanceState)
        infoKey = intent.getIntExtra("get_info_key", 0)
        // getIntExtra returns 0 when the extra is absent, so a missing key closes the dialog at
        // once.
        if (infoKey == 0) {
            finish()
            return
        }
        clickInfo = intent.getParcelableExtra("click_info")
        setContentView(R.layout.ltad_dialog_download_detail)
        // The window width is set to the screen width and the window is pinned to the bottom with
        // a transparent background.
        window?.let {
            val mWidth = ScreenUtils2.getScreenWidth(this)
            val lp = it.attributes
            lp.width = mWidth
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawableResource(R.color.ltad_color_transparent)
        }

        // Every binding below needs the ad bean; when the registry returns null for this key,
        // the dialog closes here.
        adData = AdCallbackRegistry.takeLoader(infoKey, true) ?: run {
            finish()
            return
        }

        findViewById<ImageView>(R.id.syad_iv_close).setOnClickListener {
            finish()
        }
        downloadButton = findViewById(R.id.syad_btn_download)
        // A failing registry lookup is logged and treated as no listener, so the click never
        // crashes the dialog.
        downloadButton.onClickCallback = {
            // Notify the listener registered for this key, if any
            val listener: AdClickListener? = try {
                AdCallbackRegistry.bidCallbacks.get(infoKey)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                null
            }
            listener?.onResult(null, 0)
        }

        // The button asks for click info when it needs it and gets the intent's parcelable, which
        // may be null.
        downloadButton.onGetAdClickInfo = {
            clickInfo
        }

        findViewById<TextView>(R.id.syad_tv_function).setOnClickListener {
            // When a URL is null or empty, startComplianceDialog returns and the tap does nothing.
            startComplianceDialog("App功能介绍", adData?.appInfo?.descUrl)
        }
        findViewById<TextView>(R.id.syad_tv_permission).setOnClickListener {
            startComplianceDialog("App权限", adData?.appInfo?.permissionUrl)
        }
        findViewById<TextView>(R.id.syad_tv_privacy).setOnClickListener {
            startComplianceDialog("App隐私", adData?.appInfo?.privacyUrl)
        }
        adData?.apply {
            val adIcon = findViewById<ImageView>(R.id.syad_iv_ad_icon)
            val adName = findViewById<TextView>(R.id.syad_tv_ad_name)
            val adInfo = findViewById<TextView>(R.id.syad_tv_info)
            val adDeveloper = findViewById<TextView>(R.id.syad_tv_developer)
            // Inside run, this is the icon URL, which may be null.
            adData?.appInfo?.iconUrl.run {
                ImageLoader.load(adIcon, this, null)
            }
            adName.text = appInfo?.appName ?: ""
            // With appFiling empty, only the version is shown. With version 1.2 and filing X, the
            // text reads 版本号：1.2｜备案号：X.
            if (adData?.appInfo?.appFiling.isNullOrEmpty()){
                adInfo.text = "版本号：${adData?.appInfo?.appVersion}"
            }else{
                adInfo.text = "版本号：${adData?.appInfo?.appVersion}｜备案号：${adData?.appInfo?.appFiling}"
            }
            adDeveloper.text = "开发者：${adData?.appInfo?.developer}"
            // The button receives the bean only after all the text has been bound.
            downloadButton.adsBean = this
        }
    }

    /**
     * Opens the compliance page with the given title; does nothing when the url is missing.
     */
    private fun startComplianceDialog(title: String, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(this, AdComplianceDialog::class.java)
        // setPackage limits the intent to this app's own components.
        intent.setPackage(packageName)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
