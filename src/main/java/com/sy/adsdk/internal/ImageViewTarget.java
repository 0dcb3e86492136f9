/*
 * Binds an image load to an ImageView. It works out the size to decode at from the layout params,
 * the laid-out size and the padding. When layout isn't settled, it defers to a pre-draw listener
 * and then posts the bitmap back to the view. ImageViewTarget owns a SizeDeterminer. getSize
 * either answers at once or queues the callback, and a LayoutListener later notifies all queued
 * callbacks and removes itself. Detaching the view cancels the current request and clears pending
 * size callbacks. The request field must be set before onResourceReady runs, which reads it
 * without a null check.
 */
package com.sy.adsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageViewTarget implements ImageTarget {
    /**
     * Held softly, so each use re-reads it and skips the work if the view has been collected.
     */
    public final SoftReference<ImageView> viewRef;
    public final SizeDeterminer sizeDeterminer;

    public ImageViewTarget(ImageView view) {
        viewRef = new SoftReference<>(view);
        sizeDeterminer = new SizeDeterminer(view);

        // The detach callback is where a request in flight gets cancelled.
        view.addOnAttachStateChangeListener(new AttachStateListener(view));
    }

    /**
     * Set from outside; the detach handler skips cancelling when it is null.
     */
    public ImageRequest request;

    @Override
    public void onResourceReady(Object resource, DataSource dataSource) {
        // The resource must be a Bitmap; any other type throws ClassCastException here, and
        // nothing here catches it.
        final Bitmap bitmap = (Bitmap) resource;

        DebugLog.log("ImageViewTarget onResourceReady key=" + request.key);

        ImageView view = viewRef.get();
        if (view != null) {
            // Posting to the view puts the bitmap on its UI queue. If the view is gone, the bitmap
            // is dropped.
            view.post(new ResourceReadyTask(this, view, bitmap));
        }
    }

    @Override
    public void removeCallback(SizeReadyCallback callback) {
        sizeDeterminer.callbacks.remove(callback);
    }

    @Override
    public void setDrawable(final Drawable drawable) {
        // Any failure in setImageDrawable is logged and not passed on.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageView view = viewRef.get();
                    if (view != null) view.setImageDrawable(drawable);
                } catch (Throwable t) {
                    DebugLog.log(t);
                }
            }
        });
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        SizeDeterminer determiner = sizeDeterminer;
        try {
            DebugLog.log("ImageViewTarget getSize");

            // While true, getTargetDimen returns 0 if a layout is pending, unless the layout
            // params already give a positive size.
            determiner.waitForLayout = true;

            int currentWidth = determiner.getTargetWidth();
            int currentHeight = determiner.getTargetHeight();

            // Ready now, so the callback gets the size at once. The cast requires cb to be an
            // ImageRequest; otherwise the exception is logged below.
            if (determiner.isSizeValid(currentWidth, currentHeight)) {
                ((ImageRequest) cb).onSizeReady(currentWidth, currentHeight);
            } else {
                // Reset so that measuring from the pre-draw listener accepts the current view size
                // even if another layout is requested.
                determiner.waitForLayout = false;
                // Adding each callback only once keeps it from being notified twice.
                if (!determiner.callbacks.contains(cb)) {
                    determiner.callbacks.add(cb);
                }

                // 尺寸未就绪时等待下一次绘制前再计算
                if (determiner.layoutListener == null) {
                    final ViewTreeObserver observer = determiner.view.getViewTreeObserver();
                    // Adding a listener to a dead ViewTreeObserver throws, so it is checked first;
                    // in that case layoutListener stays null.
                    if (observer.isAlive()) {
                        determiner.layoutListener = new SizeDeterminer.LayoutListener(determiner);
                        observer.addOnPreDrawListener(determiner.layoutListener);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.INSTANCE.logException(t);
        }
    }

    /**
     * Per-view sizing state: the pending callbacks, the one pre-draw listener and the
     * waitForLayout flag that getTargetDimen consults.
     */
    public static final class SizeDeterminer {
        // 屏幕最长边的缓存
        public static Integer maxDisplayLength;
        public boolean waitForLayout;
        public LayoutListener layoutListener;
        /**
         * Callbacks waiting for a valid size; filled by getSize and emptied by
         * clearCallbacksAndListener.
         */
        public final List<SizeReadyCallback> callbacks = new ArrayList<>();
        public final View view;

        public SizeDeterminer(View view) {
            this.view = view;
        }

        // Integer.MIN_VALUE 表示使用原始尺寸
        public final boolean isSizeValid(int width, int height) {
            // Example: (300, MIN_VALUE) is valid; (300, 0) is not, because 0 means still pending.
            return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
        }

        public final void notifyCallbacks(final int currentWidth, final int currentHeight) {
            try {
                // Iterating over a copy lets a callback be removed during notification without a
                // ConcurrentModificationException. A throw from one callback skips the rest, since
                // the try wraps the whole loop.
                List<SizeReadyCallback> cbs = new ArrayList<>(callbacks);
                for (SizeReadyCallback cb : cbs) {
                    cb.onSizeReady(currentWidth, currentHeight);
                }
            } catch (Throwable t) {
                DebugLog.log(t);
            }
        }

        public final int getTargetWidth() {
            final int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // With no layout params, 0 minus padding is never positive, so the size comes from the
            // view itself.
            final int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
            return getTargetDimen(view.getWidth(), layoutParamSize, horizontalPadding, true);
        }

        public void clearCallbacksAndListener() {
            try {
                ViewTreeObserver observer = view.getViewTreeObserver();

                DebugLog.log("clearCallbacksAndListener layoutListener=" + layoutListener
                        + ", isAlive=" + observer.isAlive()
                        + ", isAttached=" + view.isAttachedToWindow()
                );

                if (layoutListener != null) {
                    if (observer.isAlive() || !view.isAttachedToWindow()) {
                        observer.removeOnPreDrawListener(layoutListener);
                    }
                }
                // Cleared even when no removal happened, so the next getSize registers a fresh
                // listener and starts with no queued callbacks.
                layoutListener = null;
                callbacks.clear();
            } catch (Throwable t) {
                DebugLog.log(t);
            }
        }

        public final int getTargetHeight() {
            final int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            final int layoutParamSize = layoutParams != null ? layoutParams.height : 0;
            return getTargetDimen(view.getHeight(), layoutParamSize, verticalPadding, false);
        }

        // 返回 0 表示尺寸待定，Integer.MIN_VALUE 表示使用原始尺寸
        public final int getTargetDimen(int viewSize, int paramSize, int paddingSize, boolean isWidth) {
            // Example: a layout width of 200 with 16 padding on each side returns 168.
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) go negative here and fall through.
            final int adjustedParamSize = paramSize - paddingSize;
            if (adjustedParamSize > 0) {
                return adjustedParamSize;
            }
            // A pending layout makes the current view size untrustworthy, so 0 defers to the next
            // pre-draw.
            if (waitForLayout && view.isLayoutRequested()) {
                return 0;
            }
            // Example: a laid-out width of 400 with 20 total padding returns 380.
            final int adjustedViewSize = viewSize - paddingSize;
            if (adjustedViewSize > 0) {
                return adjustedViewSize;
            }
            // WRAP_CONTENT with no laid-out size falls back to the longer side of the default
            // display, used for width and height alike. Example: a 1080x2400 display gives 2400.
            if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                DebugLog.log("FlowImags treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
                Context context = view.getContext();
                if (maxDisplayLength == null) {
                    final Display display =
                            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    final Point displayDimensions = new Point();
                    display.getSize(displayDimensions);
                    // Computed once per process and shared by every instance; it is not recomputed
                    // afterwards.
                    maxDisplayLength = Math.max(displayDimensions.x, displayDimensions.y);
                }
                return maxDisplayLength;
            }
            // This branch measures with an UNSPECIFIED spec (a spec of 0) and returns the view's
            // measured size.
            if (paddingSize == -2) {
                int measuredSize;
                if (isWidth) {
                    view.measure(0, 0);
                    measuredSize = view.getMeasuredWidth();
                } else {
                    view.measure(0, 0);
                    measuredSize = view.getMeasuredHeight();
                }
                return measuredSize;
            }
            // MATCH_PARENT with nothing laid out yet returns MIN_VALUE, which isSizeValid accepts
            // as the original size.
            if (paramSize == ViewGroup.LayoutParams.MATCH_PARENT) {
                return Integer.MIN_VALUE;
            }
            // 0 fails isSizeValid, so the caller keeps waiting for a later pre-draw.
            return 0;
        }

        /**
         * Holds the determiner softly, so the listener does nothing once the determiner is
         * collected.
         */
        public static final class LayoutListener implements ViewTreeObserver.OnPreDrawListener {
            public final SoftReference<SizeDeterminer> sizeDeterminerRef;

            public LayoutListener(SizeDeterminer sizeDeterminer) {
                sizeDeterminerRef = new SoftReference<>(sizeDeterminer);
            }

            @Override
            public boolean onPreDraw() {
                try {
                    SizeDeterminer sd = sizeDeterminerRef.get();

                    DebugLog.log("OnGlobalLayoutListener called sizeDeterminer=" + sd);
                    // With no queued callbacks, nothing is measured.
                    if (sd != null && !sd.callbacks.isEmpty()) {
                        try {
                            // 必须确保ImageView已经被添加到窗口才是合法的
                            if (sd.view.isAttachedToWindow()) {
                                final int currentWidth = sd.getTargetWidth();
                                final int currentHeight = sd.getTargetHeight();

                                // An invalid size leaves the listener in place to try again on the
                                // next frame.
                                if (sd.isSizeValid(currentWidth, currentHeight)) {
                                    sd.notifyCallbacks(currentWidth, currentHeight);
                                    // Clearing right after notifying means each queued callback
                                    // fires once and the listener goes away.
                                    sd.clearCallbacksAndListener();
                                }
                            } else {
                                // 已脱离窗口时按原始尺寸回调并清理
                                sd.notifyCallbacks(Integer.MIN_VALUE, Integer.MIN_VALUE);
                                // Clearing here stops a detached view from being notified again.
                                sd.clearCallbacksAndListener();
                            }
                        } catch (Throwable t) {
                            DebugLog.log(t);
                        }
                    }
                } catch (Throwable t) {
                    DebugLog.log(t);
                }
                // Returning true never cancels the frame being drawn.
                return true;
            }
        }
    }

    /**
     * Only the detach callback changes any state.
     */
    public class AttachStateListener implements View.OnAttachStateChangeListener {
        public AttachStateListener(View view) {
            new WeakReference<>(view);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            try {
                ImageRequest request = ImageViewTarget.this.request;
            } catch (Throwable t) {
                Logger.INSTANCE.logException(t);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            try {
                ImageRequest request = ImageViewTarget.this.request;

                if (request != null) {
                    try {
                        // Marks the request cancelled, removes its dispatcher entry by key, then
                        // releases it to its pool. A failure in any step is logged, and size
                        // cleanup below still runs.
                        request.cancelled = true;
                        request.dispatcher.remove(request.key);
                        request.pool.release(request);
                    } catch (Throwable t) {
                        Logger.INSTANCE.logException(t);
                    }
                }

                // Runs whether or not a request was set, so no size callback outlives the view's
                // attachment.
                sizeDeterminer.clearCallbacksAndListener();
            } catch (Throwable t) {
                Logger.INSTANCE.logException(t);
            }
        }
    }
}
