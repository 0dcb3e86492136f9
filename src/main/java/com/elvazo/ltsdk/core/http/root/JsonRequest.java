package com.elvazo.ltsdk.core.http.root;

import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.utils.AsyncExecutor;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET of a JSON answer on the background executor; the parsed answer or the error goes to the
 * callbacks.
 */
public final class JsonRequest {
    public interface SuccessCallback {
        void onSuccess(int code, Object response);
    }

    public interface ErrorCallback {
        void onError(int code, String message);
    }

    public final String url;
    public SuccessCallback successCallback;
    public ErrorCallback errorCallback;

    public JsonRequest(String url) {
        this.url = url;
    }

    public void send() {
        AsyncExecutor.executor.execute(() -> {
            try (Response response = HttpClientFactory.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(response.code(), "http " + response.code());
                    return;
                }
                ADNInfo info = GsonHolder.gson.fromJson(body.string(), ADNInfo.class);
                if (successCallback != null) {
                    successCallback.onSuccess(response.code(), info);
                }
            } catch (Exception e) {
                fail(-1, String.valueOf(e.getMessage()));
            }
        });
    }

    private void fail(int code, String message) {
        if (errorCallback != null) {
            errorCallback.onError(code, message);
        }
    }
}
