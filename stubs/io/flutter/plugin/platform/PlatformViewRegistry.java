/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
