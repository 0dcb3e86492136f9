/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine: no Dart VM and no rendering. It holds the Dart messenger (which plays the
 * Dart side), the plugins with their engine and activity bindings, and registers the generated plugins by
 * reflection as the real engine does.
 */
public class FlutterEngine {
    private static final String TAG = "FlutterEngine";
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private Activity activity;

    private final PluginRegistry pluginRegistry = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                io.flutter.Log.w(TAG, "Plugin " + plugin.getClass().getName() + " already registered");
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
            if (plugin instanceof ActivityAware && activity != null) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding());
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) { return plugins.containsKey(pluginClass); }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) { return plugins.get(pluginClass); }

        @Override
        public void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = plugins.remove(pluginClass);
            if (plugin == null) return;
            if (plugin instanceof ActivityAware && activity != null) ((ActivityAware) plugin).onDetachedFromActivity();
            plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
        }
    };

    private final ActivityControlSurface activityControlSurface = new ActivityControlSurface() {
        @Override
        public void attachToActivity(Activity newActivity) {
            if (activity == newActivity) return;
            if (activity != null) detachFromActivity();
            activity = newActivity;
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(activityBinding());
            }
        }

        @Override
        public void detachFromActivity() {
            if (activity == null) return;
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
            }
            activity = null;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            io.flutter.Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " attached=" + (activity != null));
            return false;
        }

        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            io.flutter.Log.d(TAG, "onRequestPermissionsResult " + requestCode + " attached=" + (activity != null));
            return false;
        }
    };

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        registerGeneratedPlugins();
    }

    private ActivityPluginBinding activityBinding() {
        final Activity current = activity;
        return () -> current;
    }

    private void registerGeneratedPlugins() {
        try {
            Class<?> registrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            registrant.getDeclaredMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ClassNotFoundException e) {
            io.flutter.Log.w(TAG, "No GeneratedPluginRegistrant: plugins are not registered automatically");
        } catch (ReflectiveOperationException e) {
            io.flutter.Log.e(TAG, "Failed to register plugins", e);
        }
    }

    public DartExecutor getDartExecutor() { return dartExecutor; }

    public FlutterRenderer getRenderer() { return renderer; }

    public PluginRegistry getPlugins() { return pluginRegistry; }

    public PlatformViewsController getPlatformViewsController() { return platformViewsController; }

    public ActivityControlSurface getActivityControlSurface() { return activityControlSurface; }

    /** The activity the engine is attached to, or null. */
    public Activity getAttachedActivity() { return activity; }

    public void destroy() {
        activityControlSurface.detachFromActivity();
        for (Class<? extends FlutterPlugin> c : new java.util.ArrayList<>(plugins.keySet())) pluginRegistry.remove(c);
    }
}
