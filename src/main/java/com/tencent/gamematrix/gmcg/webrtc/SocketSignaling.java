/*
 * Connects to a socket.io signaling server and turns its events into SignalingListener and
 * ErrorHandler callbacks for setting up a WebRTC session. connect builds a websocket-only socket
 * on an OkHttp client, registers every handler, then opens the connection; until then socket is
 * null and each send method only logs a warning. Incoming payloads arrive as args[0] and are read
 * as JSON text; outgoing messages are built as JSONObject and emitted as strings, only while the
 * socket reports connected. close unregisters the handlers and clears both callback fields, so any
 * handler that still runs afterwards skips its callbacks.
 */
package com.tencent.gamematrix.gmcg.webrtc;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用socket.io进行信令交互
 */
public class SocketSignaling implements SignalingClient {

    private static final String TAG = "ak";
    private Socket socket;

    private SignalingListener listener; // 信令回调
    private ErrorHandler errorHandler; // 信令error回调

    /**
     * Tells the listener first, then reports readiness to errorHandler; each field is null-checked
     * because removeListeners sets both to null.
     */
    private Emitter.Listener connectListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (null != listener) {
                listener.onConnect();
            }

            if (null != errorHandler) {
                errorHandler.onConnectionReady();
            }
        }

    };

    private Emitter.Listener disconnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            CGLog.i("socketio disconnected");
            if (null != listener) {
                listener.onClosed();
            }
        }

    };

    private Emitter.Listener clientConfigListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {

            try {
                // String.valueOf lets args[0] be either a String or a JSONObject, since a
                // JSONObject's toString yields its JSON text.
                JSONObject res = new JSONObject(String.valueOf(args[0]));

                // A payload without clientConfig is logged and dropped, so onConfig is not called.
                if (!res.has("clientConfig")) {
                    CGLog.e("invalid clientConfig: " + res.toString());
                    return;
                }

                JSONObject clientConfig = res.getJSONObject("clientConfig");

                // If either key is missing, getString throws JSONException, which the catch below
                // prints, and no callback follows.
                String vidmode = clientConfig.getString("vidmode");
                String bitrate = clientConfig.getString("bitrate");

                if (null != listener) {
                    // The list argument is always null here; the last argument is 2 when
                    // CGManager.getMMultiOnly() is true and 1 otherwise.
                    listener.onConfig(null, Integer.parseInt(vidmode), Integer.parseInt(bitrate), CGManager.getMJpegStatus(), CGManager.getMMultiOnly() ? 2 : 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Only logs the event's arguments; nothing is forwarded to the listener.
     */
    private Emitter.Listener clientCountListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            CGLog.i("clientCountListener args: " + Arrays.toString(args));
        }

    };

    /**
     * Returns right after onAnswer, so errorHandler.onConnectionReady runs only when listener is
     * null, the JSON has neither key, or parsing fails. For example, {"sdp":"x"} gives
     * onAnswer("x") and no readiness call, while {"foo":1} gives no answer and one readiness call.
     */
    private Emitter.Listener answerListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {

            if (null != listener) {
                try {
                    JSONObject res = new JSONObject(String.valueOf(args[0]));

                    // The sdp key wins over data when a payload carries both.
                    if (res.has("sdp")) {
                        listener.onAnswer(res.getString("sdp"));
                        return;
                    }

                    if (res.has("data")) {
                        listener.onAnswer(res.getString("data"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (null != errorHandler) {
                errorHandler.onConnectionReady();
            }
        }

    };

    private Emitter.Listener iceListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {

            try {
                JSONObject res = new JSONObject(String.valueOf(args[0]));

                // A payload with data is forwarded as one raw string; otherwise all three of
                // candidate, sdpMid and sdpMLineIndex must be present, or the JSONException stops
                // the callback.
                if (res.has("data")) {
                    if (null != listener) {
                        listener.onCandidate(res.getString("data"));
                    }
                    return;
                }

                String candidate = res.getString("candidate");
                String sdpMid = res.getString("sdpMid");
                int sdpMLineIndex = res.getInt("sdpMLineIndex");

                if (null != listener) {
                    listener.onCandidate(candidate, sdpMid, sdpMLineIndex);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    private Emitter.Listener sessionIdListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // The raw text is kept as a fallback: if it is not JSON, the catch only logs and the
            // unparsed text is still passed to onSessionId. For example, "abc" gives "abc",
            // {"session_id":"abc"} gives "abc", and {"id":1} returns with no callback.
            String sessionId = String.valueOf(args[0]);
            CGLog.i("sessionId: " + sessionId);

            try {
                JSONObject res = new JSONObject(sessionId);

                if (!res.has("session_id")) {
                    CGLog.e("invalid sessionId: " + sessionId);
                    return;
                }

                sessionId = res.getString("session_id");
            } catch (JSONException e) {
                CGLog.e("承载sessionId的json解析失败: " + sessionId + ". " + e.getMessage());
            }

            if (null != listener) {
                listener.onSessionId(sessionId);
            }
        }

    };

    /**
     * Bound to the sioconn_close event, separate from the disconnect event above; it calls
     * onSocketClose rather than onClosed.
     */
    private Emitter.Listener closeListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            CGLog.i("socketio closed");
            if (null != listener) {
                listener.onSocketClose();
            }
        }

    };

    /**
     * Only stores the callbacks; no socket exists until connect is called.
     */
    public SocketSignaling(SignalingListener listener, ErrorHandler errorHandler) {
        this.listener = listener;
        this.errorHandler = errorHandler;
    }

    // 未注册到socket上
    private Emitter.Listener extraListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // 处理额外信息，json
            if (null != listener) {
                listener.onExtra(String.valueOf(args[0]), null);
            }
        }
    };

    /**
     * Forwards channel-data payloads unparsed as text.
     */
    private Emitter.Listener channelDataListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (null != listener) {
                listener.onChannelData(String.valueOf(args[0]));
            }
        }
    };

    /**
     * Forwards channel-ack payloads unparsed as text.
     */
    private Emitter.Listener channelAckListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (null != listener) {
                listener.onChannelAck(String.valueOf(args[0]));
            }
        }
    };

    /**
     * Passes only the first argument on to errorHandler, then logs it whether or not a handler is
     * set.
     */
    private void onError(Object[] args) {
        // 信令错误，使用方记得处理
        if (null != errorHandler) {
            errorHandler.onError(args[0]);
        }

        CGLog.i("socket io error: " + args[0]);
    }

    /**
     * Called by connect before socket.connect, so handlers are in place before the first event can
     * arrive.
     */
    private void addListeners() {
        socket.on(Socket.EVENT_CONNECT, connectListener);
        socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
        socket.on("clientConfig", clientConfigListener);
        socket.on("clientCount", clientCountListener);
        socket.on("webrtc-answer", answerListener);
        socket.on("webrtc-ice", iceListener);
        socket.on("session_id", sessionIdListener);
        socket.on("sioconn_close", closeListener);
        socket.on("channel-data", channelDataListener);
        socket.on("channel-ack", channelAckListener);

        // Registered as a lambda with no stored reference, so removeListeners has no matching off
        // call for it; after close an error event still reaches onError, which then only logs
        // because errorHandler is null.
        socket.on("error", args -> onError(args));
    }

    private void removeListeners() {
        socket.off(Socket.EVENT_CONNECT, connectListener);
        socket.off(Socket.EVENT_DISCONNECT, disconnectListener);
        socket.off("clientConfig", clientConfigListener);
        socket.off("clientCount", clientCountListener);
        socket.off("webrtc-answer", answerListener);
        socket.off("webrtc-ice", iceListener);
        socket.off("session_id", sessionIdListener);
        socket.off("sioconn_close", closeListener);
        socket.off("channel-data", channelDataListener);
        socket.off("channel-ack", channelAckListener);

        // Clearing the callbacks makes any handler run after close skip its callbacks, since every
        // call site checks for null.
        listener = null;
        errorHandler = null;
    }

    @Override
    public void kick() {
        // Emits kick with no payload; the connected check means nothing is queued while offline.
        if (null != socket && socket.connected()) {
            socket.emit("kick");
        } else {
            CGLog.w("socket.io is NOT connected");
        }
    }

    @Override
    public void close() {
        // Calling close before connect does nothing because socket is still null; the socket field
        // is not reset afterwards.
        if (null != socket) {
            removeListeners();
            socket.close();
        }
    }

    /**
     * 互动数据 发送
     * @param data 数据
     */
    @Override
    public void sendChannelData(String data) {
        // Logs before the connection check, so attempts made while disconnected are still
        // recorded.
        CGLog.i("Sending channel data" + data);
        if (null != socket && socket.connected()) {
            socket.emit("channel-data", data);
        } else {
            CGLog.w("socket.io is NOT connected");
        }
    }

    /**
     * 发送 channelack 消息
     * @param data 数据
     */
    @Override
    public void sendChannelAck(String data) {
        CGLog.i("Sending channel ack" + data);
        if (null != socket && socket.connected()) {
            socket.emit("channel-ack", data);
        } else {
            CGLog.w("socket.io is NOT connected");
        }
    }

    /**
     * 发送用户配置
     * @param userInfo 参数
     */
    @Override
    public void sendUserConfig(UserInfo2 userInfo) {
        if (null != socket && socket.connected()) {
            try {
                JSONObject object = new JSONObject();
                // With no user info, the message is {"emitData":"ArrayBuffer"} in place of the
                // four cg_ credential fields.
                if (userInfo == null) {
                    object.put("emitData", "ArrayBuffer");
                } else {
                    object.put("cg_userid", userInfo.getUserId());
                    object.put("cg_usertoken", userInfo.getUserToken());
                    object.put("cg_roomid", userInfo.getRoomId());
                    object.put("cg_gameid", userInfo.getGameId());
                }

                // 发送json字符串
                socket.emit("userConfig", object.toString());
                // 日志中隐藏token
                JSONObject logged = new JSONObject(object.toString());
                // The mask is applied to a copy parsed from the already-sent text, so only the log
                // line shows *** and the emitted message is unaffected.
                if (logged.has("cg_usertoken")) {
                    logged.put("cg_usertoken", "***");
                }
                CGLog.i("send user config: " + logged.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CGLog.w("socket.io is NOT connected");
        }
    }

    @Override
    public void connect(String url) {
        try {
            IO.Options options = new IO.Options();
            // Set of allowed transports: {websocket, polling}
            options.transports = new String[] { "websocket" };
            // One OkHttpClient serves as both the HTTP call factory and the websocket factory, so
            // both share its connection pool and settings.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            options.callFactory = okHttpClient;
            options.webSocketFactory = okHttpClient;
            // A malformed url throws URISyntaxException, which is only printed; no listeners are
            // added and no connection starts.
            socket = IO.socket(url, options);
            addListeners();
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendOffer(String sdp, String meta) {
        if (null != socket && socket.connected()) {
            try {
                JSONObject object = new JSONObject();
                // Sends {"type":"offer","sdp":...,"meta":...} on webrtc-offer; the answer comes
                // back through answerListener.
                object.put("type", "offer");
                object.put("sdp", sdp);
                object.put("meta", meta);

                // 发送json字符串
                socket.emit("webrtc-offer", object.toString());

                CGLog.i("send offer: " + object.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CGLog.w("socket.io is NOT connected");
        }
    }

    @Override
    public void sendIceCandidate(String candidate, String sdpMid, int sdpMLineIndex) {
        if (null != socket && socket.connected()) {
            try {
                // Uses the same three field names that iceListener reads, so both sides share the
                // candidate shape.
                JSONObject object = new JSONObject();
                object.put("candidate", candidate);
                object.put("sdpMid", sdpMid);
                object.put("sdpMLineIndex", sdpMLineIndex);

                // 发送json字符串
                socket.emit("webrtc-ice", object.toString());
                CGLog.i("send ice candidate: " + object.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CGLog.w("socket.io is NOT connected");
        }
    }

    @Override
    public void startBoard(String sessionId, String deviceId, String key, String identity) {
        if (null != socket && socket.connected()) {
            try {
                JSONObject object = new JSONObject();
                object.put("session_id", sessionId);
                object.put("device_id", deviceId);
                object.put("key", key);
                object.put("identity", identity);

                // Sends session_id, device_id, key and identity together as one JSON string.
                socket.emit("start-board", object.toString());
                // 日志中隐藏key
                JSONObject logged = new JSONObject(object.toString());
                // As in sendUserConfig, the key is masked only in the logged copy.
                if (logged.has("key")) {
                    logged.put("key", "***");
                }
                CGLog.i("send start board: " + logged.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CGLog.w("socket.io is NOT connected");
        }
    }

    /**
     * Left empty, so a call here does nothing; configuration reaches the listener through
     * clientConfigListener instead.
     */
    @Override
    public void onConfig(ArrayList<String> arrayList, int maxfps, int mbps, int mjpeg, int multiseat) {

    }

    /**
     * Left empty; a JSON object passed here is ignored.
     */
    @Override
    public void onJson(JSONObject json) {

    }

}
