/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {
    private static FlutterEngineCache instance;
    private final Map<String, FlutterEngine> engines = new HashMap<>();

    public static synchronized FlutterEngineCache getInstance() {
        if (instance == null) instance = new FlutterEngineCache();
        return instance;
    }

    public boolean contains(String engineId) { return engines.containsKey(engineId); }

    public FlutterEngine get(String engineId) { return engines.get(engineId); }

    public void put(String engineId, FlutterEngine engine) {
        if (engine != null) engines.put(engineId, engine);
        else engines.remove(engineId);
    }

    public void remove(String engineId) { put(engineId, null); }

    public void clear() { engines.clear(); }
}
