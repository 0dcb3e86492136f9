/*
 * Shows one full-screen ad picked by intent extras. onCreate looks up the ad unit in AdUnitStore
 * by its request id and builds a landing-page, reward (single or multi) or interstitial
 * controller. It then shows that controller or, in deeplink mode, opens the deeplink at once or
 * after a loading screen. Lifecycle callbacks forward pause, resume and destroy to the controller,
 * and onResume may finish the activity based on the unit's dpStatus. The paused, stopped,
 * interacted and quickResume flags are shared between lifecycle callbacks and runnables posted
 * later on the main handler.
 */
package com.elvazo.ltsdk.gt.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elvazo.ltsdk.applist.AdEventReporter;
import com.elvazo.ltsdk.applist.AdHost;
import com.elvazo.ltsdk.applist.AdNavigator;
import com.elvazo.ltsdk.applist.AdSkipHelper;
import com.elvazo.ltsdk.applist.AdUnitStore;
import com.elvazo.ltsdk.applist.AdViewController;
import com.elvazo.ltsdk.applist.DensityUtil;
import com.elvazo.ltsdk.applist.DeviceIdentity;
import com.elvazo.ltsdk.applist.EventTracker;
import com.elvazo.ltsdk.applist.InterstitialAdView;
import com.elvazo.ltsdk.applist.LandingPageAdView;
import com.elvazo.ltsdk.applist.OrientationHelper;
import com.elvazo.ltsdk.applist.SdkConfigManager;
import com.elvazo.ltsdk.applist.SdkLogger;
import com.elvazo.ltsdk.applist.TaskScheduler;
import com.elvazo.ltsdk.gt.R;
import com.elvazo.ltsdk.gt.base.models.AdgainAdUnit;
import com.elvazo.ltsdk.gt.base.reward.MultiRewardAdView;
import com.elvazo.ltsdk.gt.base.reward.RewardAdView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Passes itself to each controller both as the context and as the AdHost.
 */
public class AdActivity extends BaseAdActivity implements AdHost {

    private static final String LANDING_PAGE = "LandingPage";
    private static final String REWARD_ACT = "reward_act";

    private static final String INTERSTITIAL_ACT = "interstitial_act";

    /**
     * Null when the class-name extra matches no case, and after onDestroy, so every use is
     * null-checked.
     */
    private AdViewController adViewController;

    /**
     * adViewClassName is set only in createViewController; broadcastId is where EventTracker sends
     * the failure event.
     */
    private String adViewClassName, broadcastId;

    private AdgainAdUnit adUnit;

    /**
     * Back presses are allowed only for landing pages and deeplink mode; paused and stopped follow
     * the lifecycle callbacks.
     */
    private boolean backPressAllowed = false, paused = false, stopped = false;
    private boolean deeplinkMode = false;
    /**
     * Set once by the onActivityResult runnable and read by runnables posted later on the main
     * handler, so a handled result suppresses both the fallback and the dialog report.
     */
    private volatile boolean interacted = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted at most once per pause-stop cycle; onStop removes it and nulls it so the next onPause
     * can post a new one.
     */
    private Runnable dialogCheckTask;
    private long pauseTimeMillis = 0;
    /**
     * Never reset, so once a resume lands within 10 ms of a pause the dialog report stays off for
     * this activity.
     */
    private boolean quickResume = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation fix applies before the window is set up.
        OrientationHelper.fixOrientation(this);
        super.onCreate(savedInstanceState);

        final Intent i = getIntent();
        broadcastId = i.getStringExtra("broadcastIdentifier");
        final String uuid = i.getStringExtra("adUnit_requestId_key");
        try {

            // A missing device identity or request id sends the play-fail event and closes the
            // activity.
            if (DeviceIdentity.getIdentity() == null || TextUtils.isEmpty(uuid)) {
                SdkLogger.error("---onCreate-- uuid ");
                finishWithError("uuid exception");
                return;
            }
            adUnit = AdUnitStore.get(uuid);
            if (adUnit == null) {
                finishWithError("playAdUnit is null");
                return;
            }

            try {
                Intent in = getIntent();
                // Only reward ads lock the orientation. A failure is logged and ignored so the ad
                // still shows.
                if (in != null && REWARD_ACT.equals(in.getStringExtra("ad_view_clz_name"))) {
                    if (adUnit.isPortrait()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }
            } catch (Throwable ex) {
                SdkLogger.error("applyRewardRequestedOrientation error: ", ex);
            }

            // Built before the deeplink branch, so adViewClassName, backPressAllowed and the
            // controller exist for onResume and onDestroy even though deeplink mode never calls
            // show.
            adViewController = createViewController(adUnit);
            if (getIntent().getBooleanExtra("is_deeplink", false)) {
                backPressAllowed = true;
                deeplinkMode = true;
                stopped = false;

                // In deeplink mode with dpStatus 4 the deeplink opens after the loading screen's
                // delay. Otherwise it opens now, and the activity stays to receive
                // onActivityResult.
                if (adUnit.dpStatus == 4) {
                    showLoadingScreen();
                } else {
                    AdNavigator.openDeeplink(this, adUnit);
                }
                return;
            }

            if (adViewController != null) {
                adViewController.show();
            }
        } catch (Throwable e) {
            // A null message becomes "unknown error" in finishWithError.
            AdEventReporter.reportError(e);
            finishWithError(e.getMessage());
        }
    }

    /**
     * Called from each onResume; only reward and interstitial ads finish here. Example: an
     * interstitial whose dpStatus is 3 calls onFinish on its controller and closes. A reward ad
     * with dpStatus 1, a non-null skip2 and clickStatus 0 runs AdSkipHelper.skip after 300 ms and
     * stays open.
     */
    private void finishIfDone() {
        if (adUnit == null) {
            return;
        }
        boolean shouldFinish = false;
        if (INTERSTITIAL_ACT.equals(adViewClassName) || REWARD_ACT.equals(adViewClassName)) {
            shouldFinish = true;
        }

        if (adUnit.dpStatus == 1 && shouldFinish && adUnit.skip2 != null && adUnit.clickStatus <= 0) {
            TaskScheduler.postDelayed(new TaskScheduler.TaskCallback() {

                @Override
                public void callback(final Exception e) {
                    AdSkipHelper.skip(adUnit);
                }
            }, 300);
        }
        if ((adUnit.dpStatus == 4 || adUnit.dpStatus == 3) && shouldFinish) {
            if (adViewController != null) {
                adViewController.onFinish();
            }
            finish();
        }
    }

    /**
     * A null class-name extra makes the string switch throw a NullPointerException, which onCreate
     * catches and turns into a play-fail finish. An unknown name returns null, and nothing is
     * shown. Two or more entries in "uuidList" select the multi-reward view; otherwise the single
     * reward view is used.
     */
    private AdViewController createViewController(final AdgainAdUnit adUnit) {
        adViewClassName = getIntent().getStringExtra("ad_view_clz_name");
        AdViewController viewController = null;
        switch (adViewClassName) {
            case LANDING_PAGE:
                backPressAllowed = true;
                viewController = new LandingPageAdView(this, adUnit, getIntent().getExtras(), broadcastId, this);
                break;
            case REWARD_ACT:
                Bundle extraData = getIntent().getExtras();
                ArrayList<String> uuidList = null;
                if (extraData != null) uuidList = extraData.getStringArrayList("uuidList");
                if (uuidList != null && uuidList.size() > 1) {
                    viewController = new MultiRewardAdView(this, adUnit, extraData, broadcastId, this);
                } else {
                    viewController = new RewardAdView(this, adUnit, extraData, broadcastId, this);
                }
                break;

            case INTERSTITIAL_ACT:
                viewController = new InterstitialAdView(this, adUnit, getIntent().getExtras(), broadcastId, this);
                break;

        }
        return viewController;
    }

    /**
     * Builds a gray screen with a centred 100 dp spinner and a 30 dp close icon at the frame's
     * default top-start spot, all inset by 20 dp of padding.
     */
    private void showLoadingScreen() {
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);

        int color = 0xFFACACAC;

        root.setBackgroundColor(color);

        ProgressBar progressBar = new ProgressBar(this);
        android.widget.FrameLayout.LayoutParams progressParams = new android.widget.FrameLayout.LayoutParams(DensityUtil.dp2px(100f), DensityUtil.dp2px(100f));
        root.addView(progressBar, progressParams);

        // Setting gravity after addView still takes effect because getLayoutParams returns the
        // same params object that was passed in.
        android.widget.FrameLayout.LayoutParams pp = (android.widget.FrameLayout.LayoutParams) progressBar.getLayoutParams();
        pp.gravity = android.view.Gravity.CENTER;

        ImageView closeIv = new ImageView(this);
        closeIv.setImageDrawable(getDrawable(R.drawable.ltmb_ad_image_ad_close));
        closeIv.setOnClickListener(v -> onCloseClicked(v));
        root.addView(closeIv, new ViewGroup.LayoutParams(DensityUtil.dp2px(30f), DensityUtil.dp2px(30f)));

        int padding = DensityUtil.dp2px(20f);
        root.setPadding(padding, padding, padding, padding);

        setContentView(root);

        // open the deeplink after a random delay of 500-1999 ms, unless the ad was closed meanwhile
        int delay = 500 + new java.util.Random().nextInt(1500);
        TaskScheduler.postDelayed(new TaskScheduler.TaskCallback() {
            @Override
            public void callback(final Exception e) {
                // The close icon calls finish, so this check makes a closed screen skip the
                // deeplink.
                if (isFinishing()) return;
                AdNavigator.openDeeplink(AdActivity.this, adUnit);
                finish();
            }
        }, delay);
    }

    /**
     * Closes first, then passes the clicked view to the analytics click tracker.
     */
    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every failure path, not only reward ads, sends this reward play-fail action before closing.
     */
    private void finishWithError(final String error) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("error", null == error ? "unknown error" : error);
        EventTracker.broadcast(broadcastId, params, "action.reward.video.play.fail", 0);
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkLogger.debug("---AdActivity onActivityResult " + requestCode + " result " + resultCode);
        // Only request code 1001 is handled. A cancelled result is judged after 150 ms; any other
        // result closes at once.
        if (requestCode == 1001) {
            if (resultCode == RESULT_CANCELED && mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // If the activity paused during the 150 ms, or the result was already
                            // handled, or dpStatus is 4, the else branch counts the target app as
                            // opened.
                            if (!paused && !interacted && adUnit.dpStatus != 4) {
                                interacted = true;
                                // With no controller the activity stays open, since this return
                                // skips finish.
                                if (adViewController == null) return;

                                // Only a landing page controller can show the page in the app; a
                                // reward or interstitial one falls back to the system browser.
                                if (SdkConfigManager.getInstance().getLandingPageMode() != 1 && adViewController instanceof LandingPageAdView) {
                                    ((LandingPageAdView) adViewController).showLandingPage();
                                    // Returns without finishing so the in-app landing page stays
                                    // visible; every other path reaches finish.
                                    return;
                                } else {
                                    AdNavigator.openLandingPage(adUnit, "systemH5");
                                    AdEventReporter.report("landing_page_show_system", "", adUnit);
                                }
                            } else {
                                // Only promotes 0 to 1; any other status is left as it is.
                                if (adUnit.dpStatus == 0) adUnit.dpStatus = 1;
                                SdkLogger.debug("---AdActivity onActivityResult opened app");
                            }
                            finish();
                        } catch (Exception e) {
                            // Any failure in the fallback still closes the activity.
                            finish();
                        }
                    }
                }, 150);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unless back is allowed, the press is swallowed and the ad stays on screen.
        if (!backPressAllowed) return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (adViewController != null) {
            adViewController.destroy();
        }
        // Cleared so the onActivityResult runnable, if it runs later, returns at its null check.
        adViewController = null;

        // Drops a pending dialog check so it cannot report after destroy.
        if (dialogCheckTask != null) {
            mainHandler.removeCallbacks(dialogCheckTask);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            paused = true;
            super.onPause();

            pauseTimeMillis = System.currentTimeMillis();

            // After 800 ms, the report is sent only if the activity is still paused but not
            // stopped, meaning it is partly covered. It is also skipped if no result was handled
            // or a quick resume was seen.
            if (deeplinkMode && adUnit != null && !stopped && dialogCheckTask == null) {
                dialogCheckTask = new Runnable() {
                    public void run() {
                        if (!stopped && !interacted && !quickResume) {
                            AdEventReporter.report("open_deeplink_dialog", "", adUnit);
                            SdkLogger.debug("---AdActivity system dialog detected and reported");
                        }
                    }
                };
                mainHandler.postDelayed(dialogCheckTask, 800);
            }

            if (adViewController != null) {
                adViewController.pause();
            }
        } catch (Throwable e) {
            SdkLogger.error("---onPause error:", e);
            AdEventReporter.reportError(e);
            // Any failure while pausing closes the ad with the play-fail event.
            finishWithError(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            paused = false;
            super.onResume();

            // A resume less than 10 ms after the pause sets quickResume, which stops the dialog
            // report from firing.
            if (deeplinkMode && System.currentTimeMillis() - pauseTimeMillis < 10) {
                quickResume = true;
            }

            if (adViewController != null) {
                adViewController.resume();

                // Adopts the controller's ad unit so finishIfDone and later runnables see its
                // current dpStatus and clickStatus.
                if (adViewController.getAdUnit() != null) {
                    adUnit = adViewController.getAdUnit();
                }
            }
            finishIfDone();
        } catch (Throwable e) {
            SdkLogger.error("onResume error:", e);
            AdEventReporter.reportError(e);
            finishWithError(e.getMessage());
        }
    }

    @Override
    public void onStop() {
        // stopped is set before anything else. Nulling the task lets a later onPause post a fresh
        // check.
        stopped = true;
        super.onStop();
        if (dialogCheckTask != null) {
            mainHandler.removeCallbacks(dialogCheckTask);
            dialogCheckTask = null;
        }
    }

    /**
     * overridePendingTransition(0, 0) after finish suppresses the exit animation.
     */
    public void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            // Android 8.0 rejects fixed orientation requests from translucent or floating
            // activities, so on that API level the request is skipped for them.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                boolean translucentEnabled = OrientationHelper.isTranslucentOrFloating(this);
                if (translucentEnabled) {
                    return;
                }
            }
            super.setRequestedOrientation(requestedOrientation);
        } catch (Throwable ex) {
            // Errors are logged and swallowed, so callers such as onCreate continue.
            SdkLogger.error("setRequestedOrientation error: ", ex);
        }
    }

}
