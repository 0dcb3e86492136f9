/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
    boolean has(Class<? extends FlutterPlugin> pluginClass);
    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
    void remove(Class<? extends FlutterPlugin> pluginClass);
}
