package com.elvazo.ltsdk.core.http.reqeust;

import com.elvazo.ltsdk.core.bean.TestRequest;
import com.elvazo.ltsdk.core.bean.response.AdResponse;
import com.elvazo.ltsdk.core.bean.response.Result;
import com.elvazo.ltsdk.core.http.root.GsonHolder;
import com.elvazo.ltsdk.core.http.root.HttpClientFactory;
import com.elvazo.ltsdk.interfaces.ApiConstants;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts an own-ad request to the ad server; an answer with a bid is a loaded ad, anything else a
 * failure.
 */
public final class HttpRequestTask implements Runnable {
    public interface Callback {
        void onSuccess(Result result);

        void onFail(int code, String message);
    }

    public final TestRequest request;
    public final Callback callback;

    public HttpRequestTask(TestRequest request, Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = new String(ApiConstants.BASE_URL, StandardCharsets.UTF_8) + "/sdk/ad/get";
        RequestBody body = RequestBody.create(GsonHolder.gson.toJson(request), MediaType.parse("application/json;charset=utf-8"));
        try (Response response = HttpClientFactory.getClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                callback.onFail(response.code(), "ad request failed");
                return;
            }
            Result result = new Result(GsonHolder.gson.fromJson(responseBody.string(), AdResponse.class));
            if (result.getBid() == null) {
                callback.onFail(0, "no fill");
                return;
            }
            callback.onSuccess(result);
        } catch (Exception e) {
            callback.onFail(-1, String.valueOf(e.getMessage()));
        }
    }
}
