package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import io.flutter.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Registers the Flutter plugins of this app with an engine; FlutterEngine finds it by name.
 */
@Keep
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new xyz.calretra.calretra_sdk.CalretraSdkPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin calretra_sdk, xyz.calretra.calretra_sdk.CalretraSdkPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.sydalix.gmcg_flutter.GmcgFlutterPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin gmcg_flutter, com.sydalix.gmcg_flutter.GmcgFlutterPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.sa.onekey.onekey_login.OnekeyLoginPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin onekey_login, com.sa.onekey.onekey_login.OnekeyLoginPlugin", e);
    }
  }
}
