/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.android;

public enum TransparencyMode { opaque, transparent }
