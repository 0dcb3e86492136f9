/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
