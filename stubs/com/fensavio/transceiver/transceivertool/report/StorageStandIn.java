package com.fensavio.transceiver.transceivertool.report;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the cloud object storage that Reporter's "cos-put" upload goes to: an HTTP server
 * on 127.0.0.1 that stores each PUT body under the last path segment in a folder. It answers 200,
 * or 403 when the request carries no Authorization header.
 */
public class StorageStandIn {
    private final HttpServer server;
    private final File dir;

    public StorageStandIn(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 405;
        if ("PUT".equals(exchange.getRequestMethod())) {
            code = 403;
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && !auth.isEmpty()) {
                File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
                try (InputStream in = exchange.getRequestBody()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                code = 200;
            }
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }
}
