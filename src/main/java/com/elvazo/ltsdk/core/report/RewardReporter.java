package com.elvazo.ltsdk.core.report;

import com.elvazo.ltsdk.core.bean.bodys.reward.RewardVerifyBody;
import com.elvazo.ltsdk.core.http.root.GsonHolder;
import com.elvazo.ltsdk.core.http.root.HttpClientFactory;
import com.elvazo.ltsdk.interfaces.ApiConstants;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.LogUtils2;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a server-side reward notice to the mediation server.
 */
public final class RewardReporter {
    private RewardReporter() {
    }

    public static void report(RewardVerifyBody body) {
        String url = new String(ApiConstants.BASE_URL, StandardCharsets.UTF_8) + "/sdk/reward/verify";
        RequestBody requestBody = RequestBody.create(GsonHolder.gson.toJson(body), MediaType.parse("application/json;charset=utf-8"));
        AsyncExecutor.executor.execute(() -> {
            try (Response response = HttpClientFactory.getClient().newCall(new Request.Builder().url(url).post(requestBody).build()).execute()) {
                LogUtils2.log("reward report, code=%s, url=%s", response.code(), url);
            } catch (Exception e) {
                LogUtils2.log("reward report error：%s", e.getMessage());
            }
        });
    }
}
