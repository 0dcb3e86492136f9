package com.fensavio.transceiver.transceivertool.net;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class HttpClient {
    private int readTimeout = 0;
    private int connectTimeout = 0;

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * PUT上传文件，返回HTTP状态码，无响应时返回0
     */
    public int putFile(String url, String auth, String filename) {
        HttpURLConnection conn = null;
        try {
            File file = new File(filename);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setReadTimeout(readTimeout);
            conn.setConnectTimeout(connectTimeout);
            conn.setDoOutput(true);
            conn.setRequestProperty("Authorization", auth);
            conn.setFixedLengthStreamingMode(file.length());
            try (OutputStream out = conn.getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            return conn.getResponseCode();
        } catch (IOException e) {
            Logger.error("ENQSDK", "put file ERROR:" + e.toString());
            return 0;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
