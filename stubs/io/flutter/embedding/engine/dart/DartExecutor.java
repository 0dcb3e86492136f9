/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Dart isolate's messenger. It plays the Dart side: sendFromDart / invokeFromDart deliver a
 * message to the handler the app registered for the channel; what the app sends to Dart is kept in order
 * and, when a Dart handler is set for the channel, answered by it.
 */
public class DartExecutor implements BinaryMessenger {
    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() { return new DartEntrypoint("main"); }
    }

    /** One message the app sent to Dart. */
    public static final class Message {
        public final String channel;
        public final Object payload;

        Message(String channel, Object payload) {
            this.channel = channel;
            this.payload = payload;
        }
    }

    private final Map<String, BinaryMessageHandler> appHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final List<Message> sentToDart = new ArrayList<>();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (this.entrypoint != null) {
            io.flutter.Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
            return;
        }
        this.entrypoint = entrypoint;
    }

    public boolean isExecutingDart() { return entrypoint != null; }

    @Override
    public synchronized void send(String channel, Object message, BinaryReply callback) {
        sentToDart.add(new Message(channel, message));
        BinaryMessageHandler dart = dartHandlers.get(channel);
        if (dart != null) {
            dart.onMessage(message, callback == null ? reply -> { } : callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) appHandlers.remove(channel);
        else appHandlers.put(channel, handler);
    }

    // ---- the Dart side ----

    /** Dart sends a message on a channel; the reply is null when the app has no handler there. */
    public void sendFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler;
        synchronized (this) { handler = appHandlers.get(channel); }
        if (handler == null) {
            if (reply != null) reply.reply(null);
            return;
        }
        try {
            handler.onMessage(message, reply == null ? r -> { } : reply);
        } catch (Exception e) {
            // As the engine does: the handler's exception is logged and Dart gets an empty reply.
            io.flutter.Log.e("DartExecutor", "Uncaught exception in binary message listener", e);
            if (reply != null) reply.reply(null);
        }
    }

    /** Dart calls a method on a MethodChannel (or "listen" / "cancel" on an EventChannel). */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        sendFromDart(channel, new MethodCall(method, arguments), reply -> MethodChannel.Envelope.deliver(reply, result));
    }

    /** Dart's own handler of what the app sends on a channel. */
    public synchronized void setDartHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** What the app sent to Dart on a channel, in order. */
    public synchronized List<Object> sentToDart(String channel) {
        List<Object> out = new ArrayList<>();
        for (Message m : sentToDart) if (m.channel.equals(channel)) out.add(m.payload);
        return out;
    }

    public synchronized boolean hasAppHandler(String channel) { return appHandlers.containsKey(channel); }
}
