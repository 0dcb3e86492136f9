package com.elvazo.ltsdk.adapter.base.draw;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Registered by BaseDrawAdapter.showAd to write a PNG snapshot of the container after it has been
 * laid out, into the app's private cache, which the system clears when it needs the space.
 */
public final class ViewSnapshotListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroup view;

    public ViewSnapshotListener(ViewGroup view) {
        this.view = view;
    }

    // 布局完成后延迟1秒，将视图截图保存为应用私有缓存目录中的PNG
    @Override
    public final void onGlobalLayout() {
        (new Handler(Looper.getMainLooper())).postDelayed(() -> {
            // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so
            // liveness is checked first.
            if (view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            view.setDrawingCacheEnabled(true);
            Bitmap bm = view.getDrawingCache();
            if (bm == null) {
                return;
            }
            // The millisecond timestamp in the name keeps snapshots from separate runs from
            // overwriting each other.
            File mFile = new File(view.getContext().getCacheDir(), System.currentTimeMillis() + "_cache.png");
            bm = Bitmap.createBitmap(bm);

            try (FileOutputStream out = new FileOutputStream(mFile)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }, 1000L);
    }
}
