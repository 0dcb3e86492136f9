/*
 * Checks whether the OAID provider package named in the constants is installed and exposes the
 * OAID service action, and fetches the OAID. isHonorOaidSupported answers on the calling thread
 * and returns false on a null context, a missing package or any error. requestOaid runs
 * OaidFetcher.fetch on a new single-thread executor, with the caller's callback wrapped in
 * OaidCallbackAdapter. If fetch throws, the error is reported and an ErrorResult is posted to the
 * main looper through OaidResultNotifier.
 */
package com.sy.adsdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 荣耀设备的 OAID 获取
 */
public class OaidHelper implements OaidProvider {
    public final Context context;
    /**
     * Bound to the main looper; here it is used only to deliver the error result.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OaidHelper(Context context) {
        this.context = context;
    }

    @Override
    public boolean isHonorOaidSupported() {
        if (context == null) {
            return false;
        }
        try {
            // 检查荣耀 OAID 服务
            PackageManager packageManager = context.getPackageManager();
            try {
                // Throws NameNotFoundException when the package is absent, which is printed and
                // leads to the false at the end.
                packageManager.getPackageInfo("com.hihonor.id", 0);
                Intent serviceIntent = new Intent("com.hihonor.id.HnOaIdService");
                serviceIntent.setPackage("com.hihonor.id");
                // True only if at least one service in that package resolves for the action.
                return !packageManager.queryIntentServices(serviceIntent, 0).isEmpty();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return false;
        }
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (context == null || callback == null) {
            // A null context or callback returns without invoking any callback, so the caller gets
            // no result at all.
            return;
        }

        // A new executor is created per call. shutdown below still lets the queued task finish,
        // then the thread ends.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OaidFetcher.fetch(context, new OaidCallbackAdapter(OaidHelper.this, callback));
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    final ErrorResult errorResult = new ErrorResult(e);
                    mainHandler.post(new OaidResultNotifier(OaidHelper.this, callback, errorResult));
                }
            }
        });
        executor.shutdown();
    }
}
