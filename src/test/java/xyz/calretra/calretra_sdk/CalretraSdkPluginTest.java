package xyz.calretra.calretra_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.elvazo.beiziadapter.BeiziInitAdapter;
import com.elvazo.ltadsdk.SYAdSdkTest;
import com.elvazo.ltadsdk.impl.AdManager;
import com.elvazo.ltsdk.MediationTestBase;
import com.sydalix.sagame.DartSideKt;
import com.sydalix.sagame.MainActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import standin.StandInAds;
import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.calretra_sdk.data.AMPSAdCallBackChannelMethod;
import xyz.calretra.calretra_sdk.data.AMPSChannels;
import xyz.calretra.calretra_sdk.data.AMPSInterAdCallBackChannelMethod;
import xyz.calretra.calretra_sdk.data.AMPSDrawCallbackChannelMethod;
import xyz.calretra.calretra_sdk.data.AMPSInitChannelMethod;
import xyz.calretra.calretra_sdk.data.AMPSPlatformViewRegistry;

@RunWith(RobolectricTestRunner.class)
public class CalretraSdkPluginTest extends MediationTestBase {
    private FlutterEngine engine;

    @Before
    public void setUp() {
        BeiziInitAdapter.instance = null;
        engine = new FlutterEngine(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getActivityControlSurface().attachToActivity(activity);
    }

    private List<Object> eventsToDart() {
        shadowOf(Looper.getMainLooper()).idle();
        return engine.getDartExecutor().sentToDart(AMPSChannels.AMPS_SDK_INIT);
    }

    private MethodCall awaitEvent(String method) {
        MethodCall[] found = new MethodCall[1];
        await(() -> {
            for (Object sent : eventsToDart()) {
                if (method.equals(((MethodCall) sent).method)) found[0] = (MethodCall) sent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void nativeAdLoadedFromDartShowsInItsViewWhichSendsItsSize() {
        server.site(APP_ID, "amps-native", 3000).concat("TAKU", "net-n", "taku-app", "taku-key", -1);
        StandInAds.fill("net-n", 5);
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_INIT, "init", Collections.singletonMap("appId", "amps-app"), null);
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_NATIVE_AD_LOAD, "load", Collections.singletonMap("spaceId", "amps-native"), null);
        MethodCall rendered = awaitEvent(AMPSDrawCallbackChannelMethod.ON_RENDER_SUCCESS);
        String adId = rendered.argument("adId");

        Map<String, Object> params = new HashMap<>();
        params.put("adId", adId);
        params.put("width", 200.0);
        PlatformView view = engine.getPlatformViewsController()
                .createFromDart(activity, AMPSPlatformViewRegistry.AMPS_SDK_NATIVE_VIEW_ID, 7, params);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.getView());

        MethodCall update = awaitEvent("AMPSNative_SizeUpdate");
        assertEquals(200, (int) update.argument("width"));
        assertTrue((int) update.argument("height") > 0);
        assertEquals(adId, update.argument("adId"));
    }

    @Test
    public void initFromDartReportsSuccessThenAlreadyInit() {
        String first = AMPSSDK.isInitSuccess() ? AMPSInitChannelMethod.ALREADY_INIT : AMPSInitChannelMethod.INIT_SUCCESS;
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_INIT, "init", Collections.singletonMap("appId", "app"), null);
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_INIT, "init", Collections.singletonMap("appId", "app"), null);

        List<Object> sent = eventsToDart();
        assertEquals(first, ((MethodCall) sent.get(0)).method);
        assertEquals(AMPSInitChannelMethod.ALREADY_INIT, ((MethodCall) sent.get(1)).method);
    }

    /** The app starts (its engine, then the launcher resumes) and Dart inits AMPS, as the app does. */
    private MainActivity startAppAndInitAmps() {
        engine = DartSideKt.freshAppEngine();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_INIT, "init", Collections.singletonMap("appId", APP_ID), null);
        return launcher;
    }

    /**
     * An interstitial Dart loads after the launcher resumed is shown by its winner (once on screen),
     * which reports the show and no click.
     */
    private void interstitialFromDartShows(Runnable onScreen) {
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_INTERSTITIAL_AD_LOAD, "load", Collections.singletonMap("spaceId", "amps-inter"), null);
        awaitEvent(AMPSInterAdCallBackChannelMethod.ON_LOAD_SUCCESS);
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_INTERSTITIAL_AD_LOAD, "show", null, null);
        onScreen.run();
        awaitEvent(AMPSInterAdCallBackChannelMethod.ON_AD_SHOW);
        for (Object sent : eventsToDart()) {
            assertNotEquals(AMPSInterAdCallBackChannelMethod.ON_AD_CLICKED, ((MethodCall) sent).method);
        }
    }

    /** ... and a click on it is a click. */
    private void interstitialFromDartShowsOverTheLauncher(MainActivity launcher) {
        interstitialFromDartShows(() -> {});
        launcher.getWindow().getDecorView().findViewWithTag(StandInAds.TAG_AD).performClick();
        awaitEvent(AMPSInterAdCallBackChannelMethod.ON_AD_CLICKED);
    }

    @Test
    public void qingYunWinnerOfAnInterstitialFromDartShowsOverTheLauncher() {
        server.site(APP_ID, "amps-inter", 3000)
                .concat("QINGYUN", "net-q", "qy-app", "qy-key", -1)
                .concat("SIGMOB", "net-s", "sig-app", "sig-key", -1);
        StandInAds.fill("net-q", 9);
        StandInAds.fill("net-s", 3);
        interstitialFromDartShowsOverTheLauncher(startAppAndInitAmps());
    }

    @Test
    public void sigmobWinnerOfAnInterstitialFromDartShowsOverTheLauncher() {
        server.site(APP_ID, "amps-inter", 3000).concat("SIGMOB", "net-s", "sig-app", "sig-key", -1);
        StandInAds.fill("net-s", 3);
        interstitialFromDartShowsOverTheLauncher(startAppAndInitAmps());
    }

    /** The SY SDK is started as in the mediation's splash test; slot 2002 is its interstitial with fill. */
    @Test
    public void syWinnerOfAnInterstitialFromDartShowsInItsDialogAndIsClickedOnlyByATap() throws Exception {
        new SYAdSdkTest().startOnce();
        server.site(APP_ID, "amps-inter", 3000).concat("FANGGE", "2002", "1", "0123456789abcdef", -1);
        startAppAndInitAmps();
        // As in the SY show tests: an earlier test's poll loop was dropped, the tracker still thinks it runs.
        AdManager.Companion.getInstance().setHasUnShow(false);
        interstitialFromDartShows(() -> {
            // The SDK shows it in a dialog over the launcher, which a device gives the window focus.
            shadowOf(Looper.getMainLooper()).idle();
            View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        });
        View button = ShadowDialog.getLatestDialog().findViewById(com.elvazo.ltadsdk.R.id.syad_layout_shimmer_click);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        awaitEvent(AMPSInterAdCallBackChannelMethod.ON_AD_CLICKED);
    }

    @Test
    public void splashFromDartIsTheServicesOwnAdShownInTheSplashViewWithItsEventsToDart() {
        MainActivity launcher = startAppAndInitAmps();
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_SPLASH_AD_LOAD, "load", Collections.singletonMap("spaceId", "amps-splash"), null);
        awaitEvent(AMPSAdCallBackChannelMethod.ON_LOAD_SUCCESS);
        PlatformView view = engine.getPlatformViewsController()
                .createFromDart(launcher, AMPSPlatformViewRegistry.AMPS_SDK_SPLASH_VIEW_ID, 8, new HashMap<String, Object>());
        ((ViewGroup) launcher.findViewById(android.R.id.content)).addView(view.getView());
        awaitEvent(AMPSAdCallBackChannelMethod.ON_AD_SHOW);
        TextView ad = view.getView().findViewWithTag(StandInAds.TAG_AD);
        assertEquals("Ad amps-splash", ad.getText().toString());
        ad.performClick();
        awaitEvent(AMPSAdCallBackChannelMethod.ON_AD_CLICKED);
        view.getView().findViewWithTag(StandInAds.TAG_CLOSE).performClick();
        awaitEvent(AMPSAdCallBackChannelMethod.ON_AD_CLOSED);
    }
}
