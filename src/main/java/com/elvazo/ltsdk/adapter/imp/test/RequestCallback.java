package com.elvazo.ltsdk.adapter.imp.test;

import com.elvazo.ltsdk.core.bean.response.Result;
import com.elvazo.ltsdk.core.binder.AdBinder;
import com.elvazo.ltsdk.core.http.reqeust.HttpRequestTask;

/**
 * Turns the own-ad server's answer into the splash adapter's loaded ad (priced by its bid), or its
 * load failure.
 */
public final class RequestCallback implements HttpRequestTask.Callback {
    public final SplashAdapter adapter;

    public RequestCallback(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Result result) {
        adapter.binder = new AdBinder(adapter.context, adapter.slot, result, new SplashEventForwarder(adapter));
        adapter.handleLoadSuccess(result.getBid().getPrice(), "");
    }

    @Override
    public void onFail(int code, String message) {
        adapter.handleLoadFail(code, message);
    }
}
