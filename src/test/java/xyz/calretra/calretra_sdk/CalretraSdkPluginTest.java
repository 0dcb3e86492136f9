package xyz.calretra.calretra_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.calretra_sdk.data.AMPSChannels;
import xyz.calretra.calretra_sdk.data.AMPSInitChannelMethod;
import xyz.calretra.calretra_sdk.data.AMPSPlatformViewRegistry;
import xyz.calretra.calretra_sdk.manager.AdWrapperManager;

@RunWith(RobolectricTestRunner.class)
public class CalretraSdkPluginTest {
    private FlutterEngine engine;
    private Activity activity;

    @Before
    public void setUp() {
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getActivityControlSurface().attachToActivity(activity);
    }

    private List<Object> eventsToDart() {
        shadowOf(Looper.getMainLooper()).idle();
        return engine.getDartExecutor().sentToDart(AMPSChannels.AMPS_SDK_INIT);
    }

    @Test
    public void nativeViewCreatedFromDartSendsItsSizeUpdate() {
        View ad = new View(activity);
        ad.setMinimumHeight(120);
        AdWrapperManager.getInstance().putAdView("space_1", ad);
        Map<String, Object> params = new HashMap<>();
        params.put("adId", "space_1");
        params.put("width", 200.0);

        PlatformView view = engine.getPlatformViewsController()
                .createFromDart(activity, AMPSPlatformViewRegistry.AMPS_SDK_NATIVE_VIEW_ID, 7, params);
        assertNotNull(view);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.getView());

        List<Object> sent = eventsToDart();
        assertEquals(1, sent.size());
        MethodCall update = (MethodCall) sent.get(0);
        assertEquals("AMPSNative_SizeUpdate", update.method);
        assertEquals(200, (int) update.argument("width"));
        assertEquals("space_1", update.argument("adId"));
    }

    @Test
    public void initFromDartReportsSuccessThenAlreadyInit() {
        String first = AMPSSDK.isInitSuccess() ? AMPSInitChannelMethod.ALREADY_INIT : AMPSInitChannelMethod.INIT_SUCCESS;
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_INIT, "init", java.util.Collections.singletonMap("appId", "app"), null);
        engine.getDartExecutor().invokeFromDart(AMPSChannels.AMPS_SDK_INIT, "init", java.util.Collections.singletonMap("appId", "app"), null);

        List<Object> sent = eventsToDart();
        assertEquals(first, ((MethodCall) sent.get(0)).method);
        assertEquals(AMPSInitChannelMethod.ALREADY_INIT, ((MethodCall) sent.get(1)).method);
    }
}
