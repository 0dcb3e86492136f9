/*
 * Portrait launch screen that hides the navigation bar, registers itself on CloudGame, and
 * swallows back presses through a logging callback. It then checks the stored agreePrivacy
 * preference: if true it posts AgreementEvent(true) on the default EventBus, otherwise it opens
 * AgreementDialog. A page view is reported to the tracker on every creation.
 */
package com.sydalix.sagame.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.sydalix.sagame.R
import com.sydalix.sagame.CloudGame
import com.sydalix.sagame.bean.AgreementEvent
import com.sydalix.sagame.ui.dialog.AgreementDialog
import org.greenrobot.eventbus.EventBus
import tracking.PageTracker

@SuppressLint("CustomSplashScreen")
class SplashActivity : RecordActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.transparent)
            navigationBarColor(R.color.transparent)
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
        CloudGame.instance().splashActivity = this
        // Binding the callback to this activity as lifecycle owner removes it automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, SplashBackCallback())
        // Defaults to false, so a first launch or cleared preferences always show the dialog.
        val isCheck = SPUtils.getInstance().getBoolean("agreePrivacy", false)
        if (isCheck) {
            EventBus.getDefault().post(AgreementEvent(true))
        } else {
            showAgreementDialog()
        }
        PageTracker.getInstance().bind(this).page("启动页")
            .report(CloudGame.instance().tracker)
    }

    fun showAgreementDialog() {
        val intent = Intent()
        // The application context only supplies the package here; the start comes from this
        // activity.
        intent.setClass(Utils.getApp(), AgreementDialog::class.java)
        startActivity(intent)
    }
}
