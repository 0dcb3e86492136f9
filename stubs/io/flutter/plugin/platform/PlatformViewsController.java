/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: holds the view factories plugins register and plays the Dart side of platform views:
 * createFromDart builds a view by type and id (the creation params go through the factory's codec) and
 * disposeFromDart ends it.
 */
public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final SparseArray<PlatformView> views = new SparseArray<>();

    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        if (factories.containsKey(viewTypeId)) return false;
        factories.put(viewTypeId, factory);
        return true;
    };

    public PlatformViewRegistry getRegistry() { return registry; }

    // ---- the Dart side ----

    /** Dart creates a platform view of a registered type; null when no factory has that type. */
    public PlatformView createFromDart(Context context, String viewType, int id, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) return null;
        Object args = creationParams;
        if (factory.getCreateArgsCodec() != null && creationParams != null) {
            args = factory.getCreateArgsCodec().decodeMessage(factory.getCreateArgsCodec().encodeMessage(creationParams));
        }
        PlatformView view = factory.create(context, id, args);
        views.put(id, view);
        return view;
    }

    /** Dart disposes the platform view with this id. */
    public void disposeFromDart(int id) {
        PlatformView view = views.get(id);
        if (view == null) return;
        views.remove(id);
        view.dispose();
    }
}
