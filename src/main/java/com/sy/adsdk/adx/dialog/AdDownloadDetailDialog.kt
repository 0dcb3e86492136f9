/*
 * Shows a bottom-anchored confirmation sheet for downloading an advertised app. It reads an
 * integer key and click info from the launching intent, takes the matching ad from AdRegistry, and
 * fills the icon, name, version, filing number and developer from its info. The download button
 * receives the ad, a supplier for the click info, and a click callback looked up under the same
 * key. Function, permission and privacy links each open AdComplianceDialog with the matching URL.
 */
package com.sy.adsdk.adx.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.sy.adsdk.R
import com.sy.adsdk.adx.ui.view.AdxClickButton
import com.sy.adsdk.internal.AdRegistry
import com.sy.adsdk.internal.AdSource
import com.sy.adsdk.internal.ClickInfo
import com.sy.adsdk.internal.DisplayConstants
import com.sy.adsdk.internal.ImageLoader
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.ui.dialog.AdComplianceDialog

/**
 * 下载APP的二次确认窗口
 *
 */
class AdDownloadDetailDialog : Activity() {

    private lateinit var mBtnDownload: AdxClickButton
    private var infoKey: Int = 0
    private var adInfo: AdSource? = null
    private var clickInfo: ClickInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The exit animation is registered before super.onCreate and before any early finish, so
        // every close path uses it.
        overridePendingTransition(0, R.anim.syad_activitydialog_exit_anim)
        super.onCreate(savedInstanceState)

        // 0 is the default when the extra is absent, so a missing key finishes the activity before
        // any layout is inflated.
        infoKey = intent.getIntExtra("get_info_key", 0)
        if (infoKey == 0) {
            finish()
            return
        }

        // Click info may be null; the button reads it only through the supplier set below.
        clickInfo = intent.getParcelableExtra("click_info")

        setContentView(R.layout.syad_dialog_download_detail)

        // Full screen width, bottom gravity and a transparent background make the window sit like
        // a sheet along the bottom edge.
        window?.run {
            attributes.width = DisplayConstants.getScreenWidth(this@AdDownloadDetailDialog)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(R.color.syad_color_transparent)
        }

        // With no ad for this key the dialog closes.
        adInfo = AdRegistry.takeAd(infoKey, true) ?: run {
            finish()
            return
        }

        findViewById<ImageView>(R.id.syad_iv_close)
            .setOnClickListener { finish() }

        mBtnDownload = findViewById(R.id.syad_btn_download)
        mBtnDownload.onClickCallback = {
            // Look up the callback registered for this ad and report the click
            val callback = try {
                // Any failure in the lookup is logged and treated as no callback, so a click never
                // throws out of the button.
                AdRegistry.callbacks.get(infoKey)
            } catch (e: Throwable) {
                Logger.logError(e)
                null
            }
            callback?.onAdClick(null, 0)
        }

        // The lambda returns the field at click time, not a copy taken now.
        mBtnDownload.onGetAdClickInfo = { clickInfo }

        findViewById<TextView>(R.id.syad_tv_function).setOnClickListener {
            val url = adInfo?.info?.functionUrl
            openComplianceDialog("App功能介绍", url)
        }

        findViewById<TextView>(R.id.syad_tv_permission).setOnClickListener {
            val url = adInfo?.info?.permissionUrl
            openComplianceDialog("App权限", url)
        }

        findViewById<TextView>(R.id.syad_tv_privacy).setOnClickListener {
            val url = adInfo?.info?.privacyUrl
            openComplianceDialog("App隐私", url)
        }

        // Rebinding to a non-null local lets the code below use the ad without null checks.
        val adsBean = adInfo ?: return

        val iconIv = findViewById<ImageView>(R.id.syad_iv_ad_icon)
        val tvName = findViewById<TextView>(R.id.syad_tv_ad_name)
        val tvInfo = findViewById<TextView>(R.id.syad_tv_info)
        val tvDevelop = findViewById<TextView>(R.id.syad_tv_developer)

        ImageLoader.load(iconIv, adInfo?.info?.iconUrl, null)
        tvName.text = adsBean.appName()
        val icp = adInfo?.info?.icp
        // With version "1.2" and no filing number the line reads "版本号：1.2"; with one it is
        // appended after "｜备案号：".
        if (TextUtils.isEmpty(icp)) {
            tvInfo.text = "版本号：" + adInfo?.info?.version
        } else {
            tvInfo.text = "版本号：" + adInfo?.info?.version + "｜备案号：" + adInfo?.info?.icp
        }
        tvDevelop.text = "开发者：" + adInfo?.info?.developer

        mBtnDownload.adsBean = adsBean
    }

    private fun openComplianceDialog(title: String, url: String?) {
        // Without a URL the link click does nothing.
        if (url.isNullOrEmpty()) return
        val intent = Intent(this, AdComplianceDialog::class.java)
        // Restricting the intent to this package keeps it from resolving to another app.
        intent.setPackage(packageName)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
