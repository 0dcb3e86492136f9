package com.sydalix.gmcg_flutter.mvp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's token and game-info service that GmCgApi asks (R.string.gmcg_api_url points at it):
 * an HTTP server on 127.0.0.1. It knows the user tokens and games it is given; gettoken issues a fresh
 * cloud-game token with the game's package for a known user token (header "token") and game, games/get
 * answers a known game's info, anything else answers a non-zero code with a message.
 */
public class TokenServiceStandIn {
    private final HttpServer server;
    private final Set<String> userTokens = new HashSet<>();
    private final Map<String, JSONObject> games = new HashMap<>();

    public TokenServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/cloudgame/play/gettoken", exchange -> answer(exchange, true));
        server.createContext("/api/games/get", exchange -> answer(exchange, false));
        server.start();
    }

    public void addUserToken(String token) {
        userTokens.add(token);
    }

    public void addGame(String gameId, String pkgName, String name, String imageUrl) throws JSONException {
        games.put(gameId, new JSONObject().put("_id", gameId).put("pkgname", pkgName)
                .put("name", name).put("share_image_url", imageUrl));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean token) throws IOException {
        JSONObject body = new JSONObject();
        try {
            String query = exchange.getRequestURI().getQuery();
            String gameId = query != null && query.startsWith("game_id=") ? query.substring("game_id=".length()) : "";
            JSONObject game = games.get(gameId);
            if (token && !userTokens.contains(exchange.getRequestHeaders().getFirst("token"))) {
                body.put("code", 401).put("message", "token invalid");
            } else if (game == null) {
                body.put("code", 404).put("message", "game not found");
            } else if (token) {
                body.put("code", 0).put("data", new JSONObject().put("cToken", UUID.randomUUID().toString())
                        .put("pkgname", game.getString("pkgname")).put("accessKeyId", "").put("channelId", "")
                        .put("run_path", "").put("run_platform", "android"));
            } else {
                body.put("code", 0).put("data", game);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
