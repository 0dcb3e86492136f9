package com.elvazo.ltadsdk.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the SY ad service (config, bidding, tracking and plugin query), which can't be had:
 * a small HTTP server on 127.0.0.1. It answers the SDK's config request with the slots it was given,
 * and each bid request with an ad built from the request (its slot, and the ad type of that slot);
 * a slot added without fill answers with no ads. Request bodies are decrypted with the app secret
 * as the SDK encrypts them. It also serves the ads' pictures (/img/), landing pages (/landing/) and
 * app files (/apk/, resumable with Range: one real APK, package com.example.demo). Every request
 * path is kept for the caller to look at.
 * Point the SDK at it with the setting CryptoUtils.AD_SERVER_PROPERTY = baseUrl().
 */
public final class LocalAdServer {
    private final String appSecret;
    private final HttpServer server;
    private final Map<Integer, Integer> slotTypes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<Integer, Boolean> slotFill = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<Integer, Map<String, Object>> slotFields = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Paths of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Decrypted bodies of the bid requests. */
    public final List<JSONObject> bidRequests = Collections.synchronizedList(new ArrayList<>());

    public LocalAdServer(String appSecret) throws IOException {
        this.appSecret = appSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A slot of the given ad type (1 feed, 2 splash, 3 banner, 4 interstitial, 5 reward, 6 native). */
    public LocalAdServer addSlot(int slotId, int adType, boolean fill) {
        slotTypes.put(slotId, adType);
        slotFill.put(slotId, fill);
        return this;
    }

    /** A field the slot's ads carry in place of the default, e.g. actionType 1 with a deepLink. */
    public LocalAdServer adField(int slotId, String key, Object value) {
        slotFields.computeIfAbsent(slotId, k -> new LinkedHashMap<>()).put(key, value);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        requests.add(ex.getRequestURI() + (range == null ? "" : " Range: " + range));
        byte[] body = readBody(ex);
        String answer;
        try {
            if (path.endsWith("/sdk_config/v3/config")) {
                answer = configAnswer();
            } else if (path.endsWith("/bid")) {
                answer = bidAnswer(new JSONObject(decrypt(body)));
            } else if (path.endsWith("/sdk_config/v3/plugin")) {
                answer = new JSONObject().put("code", 0).put("data", "").toString();
            } else if (path.startsWith("/img/")) {
                sendPng(ex);
                return;
            } else if (path.startsWith("/apk/")) {
                sendApk(ex);
                return;
            } else if (path.startsWith("/landing/")) {
                send(ex, 200, "text/html", "<html><head><title>Ad landing</title></head><body>landing</body></html>");
                return;
            } else {
                answer = new JSONObject().put("code", 0).toString();
            }
        } catch (Exception e) {
            answer = "{\"code\":500,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        send(ex, 200, "application/json", answer);
    }

    private String configAnswer() throws Exception {
        JSONArray slots = new JSONArray();
        synchronized (slotTypes) {
            for (Map.Entry<Integer, Integer> e : slotTypes.entrySet()) {
                slots.put(new JSONObject()
                        .put("slotId", e.getKey())
                        .put("priority", 5)
                        .put("policy", new JSONObject().put("bidType", 0))
                        .put("adCodes", new JSONArray()));
            }
        }
        JSONObject config = new JSONObject()
                .put("supportPlugin", false)
                .put("platform", new JSONArray())
                .put("slotList", slots)
                .put("appList", new JSONArray());
        return new JSONObject().put("code", 0).put("encrypted", false).put("data", config.toString()).toString();
    }

    private String bidAnswer(JSONObject request) throws Exception {
        bidRequests.add(request);
        JSONArray ads = new JSONArray();
        JSONArray imps = request.optJSONArray("imp");
        for (int i = 0; imps != null && i < imps.length(); i++) {
            int slot = imps.getJSONObject(i).optInt("slot");
            Integer type = slotTypes.get(slot);
            if (type == null || !Boolean.TRUE.equals(slotFill.get(slot))) continue;
            ads.put(adFor(slot, type));
        }
        return new JSONObject().put("code", 0).put("ttl", 60_000).put("ads", ads).toString();
    }

    /** An ad for the slot: title, picture and landing page on this server, one click opens it. */
    private JSONObject adFor(int slot, int adType) throws Exception {
        String base = baseUrl();
        JSONObject ad = new JSONObject()
                .put("adId", "ad-" + slot + "-" + System.nanoTime())
                .put("adType", adType)
                .put("actionType", 0)
                .put("title", "Ad for slot " + slot)
                .put("desc", "Served by the local ad server")
                .put("adIcon", base + "/img/icon.png")
                .put("landingPage", base + "/landing/" + slot)
                .put("ecpm", 100)
                .put("adContent", new JSONObject().put("material", new JSONObject()
                        .put("images", new JSONArray().put(new JSONObject()
                                .put("url", base + "/img/" + slot + ".png").put("width", 640).put("height", 360)))))
                .put("config", new JSONObject().put("rewardTime", 5).put("clickEnabled", true)
                        .put("ebl_reward_img", "true")); // picture ads only, no video
        Map<String, Object> fields = slotFields.get(slot);
        if (fields != null) {
            for (Map.Entry<String, Object> f : fields.entrySet()) ad.put(f.getKey(), f.getValue());
        }
        return ad;
    }

    private String decrypt(byte[] data) throws Exception {
        byte[] key = appSecret.getBytes(StandardCharsets.UTF_8);
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            key = MessageDigest.getInstance("MD5").digest(key);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The app file served under /apk/: the tiny signed APK the build packs from demo-app/. */
    private static final byte[] APK = readApk();
    /** Size of the app file served under /apk/. */
    public static final int APK_SIZE = APK.length;

    private static byte[] readApk() {
        try (InputStream in = LocalAdServer.class.getResourceAsStream("demo-app.apk")) {
            return in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("demo-app.apk is built by the pom (aapt, apksigner)", e);
        }
    }

    /** The app file of download ads, with "Range: bytes=N-" answered by 206. */
    private static void sendApk(HttpExchange ex) throws IOException {
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        byte[] body = java.util.Arrays.copyOfRange(APK, from, APK_SIZE);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (APK_SIZE - 1) + "/" + APK_SIZE);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length);
        // Paths under /apk/slow/ send 512 bytes every 100 ms, so a download can be paused midway.
        boolean slow = ex.getRequestURI().getPath().startsWith("/apk/slow/");
        int chunk = slow ? 512 : 16 * 1024;
        try (OutputStream os = ex.getResponseBody()) {
            for (int off = 0; off < body.length; off += chunk) {
                os.write(body, off, Math.min(chunk, body.length - off));
                os.flush();
                if (slow) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        } catch (IOException closedByClient) {
            // A paused download closes the connection.
        }
    }

    /** A small black PNG, the picture of every ad. */
    private static void sendPng(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        byte[] png = out.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }
}
