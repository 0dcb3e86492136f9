package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the mediation SDK's server (its host can't be had), on 127.0.0.1:
 * <ul>
 *   <li>GET /sdk/site/init?args=... answers the site config of the app named in the request: the
 *   media sites set up with site(...) for that app id, and the report URL on this server. Request
 *   and config body use the protocol's encoding (URL-safe Base64 of the JSON, as BodyCrypto).</li>
 *   <li>POST /sdk/ad/get answers an own ad for the requested ad id when one was booked with
 *   ownAd(...), with show and click tracking URLs on this server; else an answer without bids.</li>
 *   <li>GET /sdk/report, POST /sdk/stats/mf and POST /sdk/reward/verify are recorded in
 *   reports().</li>
 * </ul>
 */
public final class MediationServer {
    private final HttpServer server;
    private final Map<String, List<JsonObject>> sites = new ConcurrentHashMap<>();
    private final Map<String, Double> ownAds = new ConcurrentHashMap<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();

    public MediationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/site/init", this::init);
        server.createContext("/sdk/ad/get", this::ownAd);
        server.createContext("/sdk/report", ex -> record(ex, "report?" + ex.getRequestURI().getRawQuery(), "ok"));
        server.createContext("/sdk/stats/mf", ex -> record(ex, "material " + body(ex), "ok"));
        server.createContext("/sdk/reward/verify", ex -> record(ex, "reward " + body(ex), "ok"));
        server.start();
    }

    /**
     * Runs the server alone: `standin.MediationServer [port]`, on 8866 (where ltsdk.base.url points
     * by default) unless a port is given.
     */
    public static void main(String[] args) throws IOException {
        MediationServer server = new MediationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
        System.out.println("mediation server on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Sets up a media site of an app: the slot's ad id, the load timeout and whether draw ads are
     * express. Returns the site so channels can be added with concat.
     */
    public Site site(String appId, String siteId, long timeOut) {
        JsonObject site = new JsonObject();
        site.addProperty("siteId", siteId);
        site.addProperty("timeOut", timeOut);
        site.addProperty("isSendReward", 1);
        site.addProperty("isServerReward", 1);
        site.addProperty("express", false);
        site.add("concatList", new JsonArray());
        sites.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>()).add(site);
        return new Site(site);
    }

    public static final class Site {
        private final JsonObject site;

        Site(JsonObject site) {
            this.site = site;
        }

        /**
         * A channel of the site: its network ad id, app id and token, and a preset price (-1 for
         * none, so the network's own price counts).
         */
        public Site concat(String channel, String upstreamSiteId, String appId, String token, double bidPrice) {
            JsonObject c = new JsonObject();
            c.addProperty("channel", channel);
            c.addProperty("upstreamSiteId", upstreamSiteId);
            c.addProperty("appId", appId);
            c.addProperty("token", token);
            c.addProperty("bidPrice", bidPrice);
            site.getAsJsonArray("concatList").add(c);
            return this;
        }

        public Site express(boolean express) {
            site.addProperty("express", express);
            return this;
        }
    }

    /**
     * Books an own ad for an ad id at a price.
     */
    public void ownAd(String adId, double price) {
        ownAds.put(adId, price);
    }

    public List<String> reports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }

    public static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String text) {
        return new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
    }

    private void init(HttpExchange ex) throws IOException {
        String args = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith("args=")) {
                    args = URLDecoder.decode(part.substring(5), "UTF-8");
                }
            }
        }
        JsonObject answer = new JsonObject();
        if (args == null) {
            answer.addProperty("code", 400);
            answer.addProperty("msg", "no args");
            send(ex, 400, answer.toString());
            return;
        }
        JsonObject request = new Gson().fromJson(decode(args), JsonObject.class);
        String appId = request.has("appid") ? request.get("appid").getAsString() : "";
        JsonObject bean = new JsonObject();
        JsonArray mediaSite = new JsonArray();
        for (JsonObject site : sites.getOrDefault(appId, Collections.emptyList())) {
            mediaSite.add(site);
        }
        bean.add("mediaSite", mediaSite);
        JsonObject config = new JsonObject();
        config.addProperty("reportUrl", baseUrl() + "/sdk/report");
        bean.add("config", config);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.addProperty("data", encode(bean.toString()));
        send(ex, 200, answer.toString());
    }

    private void ownAd(HttpExchange ex) throws IOException {
        JsonObject request = new Gson().fromJson(body(ex), JsonObject.class);
        String adId = request != null && request.has("adId") ? request.get("adId").getAsString() : "";
        JsonObject answer = new JsonObject();
        JsonArray seatbid = new JsonArray();
        Double price = ownAds.get(adId);
        if (price != null) {
            String track = baseUrl() + "/sdk/report?adId=" + adId + "&ts=__TS__&event=";
            JsonObject bid = new JsonObject();
            bid.addProperty("price", price);
            bid.addProperty("title", "Own ad " + adId);
            bid.addProperty("desc", request.get("width").getAsInt() + "x" + request.get("height").getAsInt());
            JsonArray show = new JsonArray();
            show.add(track + "litemob_show");
            bid.add("showMurls", show);
            JsonArray click = new JsonArray();
            click.add(track + "litemob_click");
            bid.add("clickMurls", click);
            bid.addProperty("clickurl", baseUrl() + "/landing/" + adId);
            JsonArray bids = new JsonArray();
            bids.add(bid);
            JsonObject seat = new JsonObject();
            seat.add("bid", bids);
            seatbid.add(seat);
        }
        answer.add("seatbid", seatbid);
        send(ex, 200, answer.toString());
    }

    private void record(HttpExchange ex, String what, String answer) throws IOException {
        reports.add(what);
        send(ex, 200, answer);
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
