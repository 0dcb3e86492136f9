/*
 * Posts a MaterialReportBody as JSON to the stats path under the SDK base URL. When the server
 * answers with a success status, it records spKey as "true" in KvStore. send always ends by
 * calling AdReporter.onReportFinished with spKey, whether the request succeeded, failed or threw,
 * and sendAsync runs send on AsyncExecutor.
 */
package com.elvazo.ltsdk.core.report;

import com.google.gson.Gson;
import com.elvazo.ltsdk.core.bean.bodys.material.MaterialReportBody;
import com.elvazo.ltsdk.core.http.root.HttpClientFactory;
import com.elvazo.ltsdk.interfaces.ApiConstants;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.LogUtils2;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 素材上报工具类
 */
public final class MaterialReporter {
    public final MaterialReportBody reportBody;

    /**
     * KvStore key that is marked "true" after a successful post. A null or empty key skips that
     * write but is still passed to onReportFinished.
     */
    public final String spKey;

    public MaterialReporter(MaterialReportBody reportBody, String spKey) {
        this.reportBody = reportBody;
        this.spKey = spKey;
    }

    public void send() {
        try {
            OkHttpClient client = HttpClientFactory.getClient();
            // BASE_URL is stored as bytes and decoded as UTF-8 before the path is appended.
            String url = new String(ApiConstants.BASE_URL, StandardCharsets.UTF_8) + "/sdk/stats/mf";
            String jsonStr = new Gson().toJson(reportBody);
            okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json;charset=utf-8");
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(mediaType, jsonStr);
            String ua = KvStore.getInstance().getString("ua", "");
            Request request = new Request.Builder().removeHeader("User-Agent").removeHeader("user-agent").addHeader("User-Agent", ua).addHeader("Content-Type", "application/json;charset=utf-8").url(url).post(requestBody).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    LogUtils2.log("material report error, code=%s, url=%s", response.code(), url);
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        LogUtils2.log("material report success, code=%s, url=%s, body=%s", response.code(), url, body.string());
                    } else {
                        LogUtils2.log("material report success, code=%s, url=%s, body=null", response.code(), url);
                    }
                    // Only a 2xx response gets here, so the key marks a delivered report; an error
                    // status or an exception leaves it unset.
                    if (spKey != null && !spKey.isEmpty()) {
                        KvStore.getInstance().putString(spKey, String.valueOf(true));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.log("material report error：%s", e.getMessage());
        } finally {
            // Runs after success, error status or exception alike, so the finish notice is never
            // skipped.
            AdReporter.onReportFinished(spKey);
        }
    }

    public void sendAsync() {
        AsyncExecutor.executor.execute(this::send);
    }
}
