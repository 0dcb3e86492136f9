/* Stand-in for the Flutter embedding (not served by the registries here): only the members the app calls. */
package io.flutter.plugin.common;

public class MethodChannel {
    public interface Result {
        void success(Object result);
        void error(String errorCode, String errorMessage, Object errorDetails);
        void notImplemented();
    }

    public interface MethodCallHandler { void onMethodCall(MethodCall call, Result result); }

    /** What a method call's answer carries over the messenger: a value, or an error code with its message and details. */
    public static final class Envelope {
        public final boolean isError;
        public final Object value;
        public final String errorCode;
        public final String errorMessage;

        Envelope(boolean isError, Object value, String errorCode, String errorMessage) {
            this.isError = isError;
            this.value = value;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        /** Hands a reply (null when the other side has no handler) to a result callback. */
        public static void deliver(Object reply, Result callback) {
            if (callback == null) return;
            if (!(reply instanceof Envelope)) { callback.notImplemented(); return; }
            Envelope envelope = (Envelope) reply;
            if (envelope.isError) callback.error(envelope.errorCode, envelope.errorMessage, envelope.value);
            else callback.success(envelope.value);
        }
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) { invokeMethod(method, arguments, null); }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), reply -> Envelope.deliver(reply, callback));
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override public void success(Object result) { reply.reply(new Envelope(false, result, null, null)); }
                    @Override public void error(String code, String msg, Object details) { reply.reply(new Envelope(true, details, code, msg)); }
                    @Override public void notImplemented() { reply.reply(null); }
                }));
    }
}
