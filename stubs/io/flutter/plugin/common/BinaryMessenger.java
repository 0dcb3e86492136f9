/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.plugin.common;

/**
 * Stand-in: carries messages between the app and the Dart side, addressed by channel name. The payload is
 * what the channel puts on it (encoded bytes for BasicMessageChannel, call objects for the method and event
 * channels); a reply of null means the other side had no handler.
 */
public interface BinaryMessenger {
    interface BinaryReply { void reply(Object reply); }

    interface BinaryMessageHandler { void onMessage(Object message, BinaryReply reply); }

    /** App to Dart. */
    void send(String channel, Object message, BinaryReply callback);

    /** Registers (or with null removes) the app's handler of messages that Dart sends on a channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
