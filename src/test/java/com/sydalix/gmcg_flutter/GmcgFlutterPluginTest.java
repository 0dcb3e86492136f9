package com.sydalix.gmcg_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sydalix.gmcg_flutter.gmcg_flutter.R;
import com.sydalix.gmcg_flutter.mvp.TokenServiceStandIn;
import com.sydalix.gmcg_flutter.ui.activity.GmCgActivity;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus;
import com.tencent.gamematrix.gmcg.sdk.GmCgPlaySession;
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk;
import com.tencent.tauth.Tencent;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GmcgFlutterPluginTest {
    private TokenServiceStandIn tokenService;
    private FlutterEngine engine;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        tokenService = new TokenServiceStandIn(18473);
        tokenService.addUserToken("app-token");
        tokenService.addGame("g1", "com.example.game", "Game One", "http://127.0.0.1/icon.png");
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getActivityControlSurface().attachToActivity(host);
    }

    @After
    public void tearDown() {
        tokenService.stop();
    }

    /** Dart calls startGame; returns the game screen the plugin started. */
    private GmCgActivity startFromDart(String userId, String token) {
        Map<String, Object> gmcg = new HashMap<>();
        gmcg.put("biz_id", "biz-1");
        gmcg.put("biz_no", 7);
        Map<String, Object> args = new HashMap<>();
        args.put("game_id", "g1");
        args.put("user_id", userId);
        args.put("token", token);
        args.put("gmcg", gmcg);
        args.put("live_link", Map.of("act_id", "a1", "game_id", "lg1", "plat_id", "p1",
                "sec_key", "0123456789abcdef", "sig_key", "s1"));
        List<Object> replies = new ArrayList<>();
        engine.getDartExecutor().invokeFromDart("gmcg_flutter", "startGame", args, new MethodChannel.Result() {
            @Override public void success(Object result) { replies.add("ok"); }
            @Override public void error(String code, String msg, Object details) { replies.add(code); }
            @Override public void notImplemented() { replies.add("none"); }
        });
        assertEquals(List.of("ok"), replies);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GmCgActivity.class, started).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static GmCgPlaySession sessionOf(String userId) {
        for (GmCgPlaySession session : GmCgSdk.getPlaySessions()) {
            if (session.getDevice().userId.equals(userId)) return session;
        }
        return null;
    }

    /** The login launcher the app started for a result answers it. */
    private static void answerLogin(ShadowActivity screen, int result) throws InterruptedException {
        await(() -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = screen.getNextStartedActivityForResult();
        assertEquals(GmCgSdk.LOGIN_LAUNCHER_REQUEST, login.requestCode);
        screen.receiveResult(login.intent, result, null);
    }

    private List<String> eventsToDart() {
        List<String> methods = new ArrayList<>();
        for (Object call : engine.getDartExecutor().sentToDart("gmcg_flutter")) methods.add(((MethodCall) call).method);
        return methods;
    }

    @Test
    public void startFromDartQueuesForDeviceAndPlaysWithChosenQualityAndOrientation() throws Exception {
        GmCgSdk.setGameScreenOrientation("com.example.game", 1);

        GmCgActivity activity = startFromDart("u1", "app-token");
        await(() -> sessionOf("u1") != null && sessionOf("u1").getPlayStatus() == GmCgPlayStatus.StatusFirstFramedRendered);

        GmCgPlaySession session = sessionOf("u1");
        assertEquals(1, session.getStreamQuality());
        assertEquals(1, session.getOrientation());
        assertEquals(List.of("gameLoadingShow", "gameSdkInit", "gameQueueShow", "gamePageShow"), eventsToDart());
        assertEquals(1, GmCgSdk.getPlaySessions().stream().filter(s -> s.getDevice().userId.equals("u1")).count());

        activity.findViewById(R.id.id_picture_quality_3).performClick();
        assertEquals(3, session.getStreamQuality());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        assertEquals(2, session.getOrientation());
    }

    @Test
    public void exitDialogContinuesOrReleasesDeviceAndFinishes() throws Exception {
        GmCgActivity activity = startFromDart("u4", "app-token");
        await(() -> sessionOf("u4") != null && sessionOf("u4").getPlayStatus() == GmCgPlayStatus.StatusFirstFramedRendered);

        activity.findViewById(R.id.layout_quit_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gmcg_dialog_negative).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.layout_quit_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gmcg_dialog_positive).performClick();

        assertTrue(activity.isFinishing());
        assertNull(sessionOf("u4"));
        assertTrue(eventsToDart().containsAll(List.of("gameExitShow", "finishGame")));
    }

    @Test
    public void streamShowsItsPerformanceAndCloudLoginRequestRunsLauncherLoginAndMiniPrograms() throws Exception {
        GmCgActivity activity = startFromDart("u5", "app-token");
        TextView delay = activity.findViewById(R.id.tv_network_delay);
        await(() -> delay.getText().length() > 0);
        assertTrue(delay.getText().toString().matches("\\d+ms"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_network_package_lost)).getText().toString().matches("\\d+%"));

        shadowOf(activity).clearNextStartedActivities();
        sessionOf("u5").requestLogin(4);
        await(() -> GmCgSdk.getGameLaunches().stream()
                .anyMatch(cfg -> cfg.gameId.equals("com.example.game") && cfg.channelType == 4 && cfg.enableLiveLink));
        answerLogin(shadowOf(activity), Activity.RESULT_CANCELED);
        assertNull(sessionOf("u5").getLiveLinkLogin());
        sessionOf("u5").requestLogin(4);
        answerLogin(shadowOf(activity), Activity.RESULT_OK);
        assertEquals("u5", sessionOf("u5").getLiveLinkLogin().userId);

        for (String app : List.of("com.tencent.mm", "com.tencent.mobileqq")) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.signatures = new Signature[] {new Signature(new byte[] {1})};
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        // The WeChat SDK is the served one: it gets the launch request and refuses it (this is not WeChat's signature).
        GmCgSdk.requestMiniProgram(1, "gh_wx", 0, "pages/login");
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq")));
        GmCgSdk.requestMiniProgram(2, "qq_mini", 0, "pages/login");
        await(() -> "qq_mini".equals(Tencent.getStartedMiniApp()));
    }

    @Test
    public void volumeButtonMutesAndRestoresTheSetVolume() {
        GmCgActivity activity = startFromDart("u6", "app-token");
        AudioManager audio = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        ((SeekBar) activity.findViewById(R.id.sb_volume)).setProgress(5);
        activity.findViewById(R.id.id_volume_setting).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.id_volume_setting).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void fatalPlayErrorFinishesScreen() throws Exception {
        GmCgActivity activity = startFromDart("u2", "app-token");
        await(() -> sessionOf("u2") != null && sessionOf("u2").getPlayStatus() == GmCgPlayStatus.StatusFirstFramedRendered);
        assertFalse(activity.isFinishing());

        sessionOf("u2").closeByServer(GmCgError.ErrorServiceOnLineTimeNoLeft);
        await(activity::isFinishing);
        assertTrue(eventsToDart().contains("GameError"));
    }

    @Test
    public void refusedTokenFinishesScreenWithServiceMessage() throws Exception {
        GmCgActivity activity = startFromDart("u3", "unknown-token");
        await(activity::isFinishing);
        assertEquals("token invalid", ShadowToast.getTextOfLatestToast());
    }
}
