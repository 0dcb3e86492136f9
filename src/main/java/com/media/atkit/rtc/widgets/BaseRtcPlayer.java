/*
 * Puts a single video surface inside an AbsIjkVideoView and swaps it when asked. initVideoView
 * reads the render type from PriviLioManager and passes it through initRenders to setRender. For
 * type 1, setRender builds an RtcSurfaceViewRenderer; for type 0, it only clears the current
 * surface. setRenderView detaches the old view and releases the renderer held in viewRender, then
 * inserts the new view at child index 0. stopPlay applies the current render type again and then
 * calls release. The statistics and frame-delay callbacks are empty here, while
 * onFirstFrameArrival forwards to the listener set through setHmcpVideoPlayerListener.
 */
package com.media.atkit.rtc.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.media.atkit.AbsIjkVideoView;
import com.media.atkit.PriviLioManager;
import com.media.atkit.enums.ScreenOrientation;
import com.media.atkit.listeners.PriviLioVideoPlayerListener;
import com.media.atkit.listeners.IRenderViewBase;
import com.media.atkit.utils.CcallJava;
import com.media.atkit.utils.LogUtils;
import com.media.sdk.webrtc.SurfaceViewRenderer;
import com.media.sdk.webrtc.VideoSink;

import java.util.ArrayList;
import java.util.List;

public class BaseRtcPlayer implements CcallJava.OnFrameDelayListener {
    private static final String TAG = "BaseRtcPlayer";
    protected Context mContext;
    protected Context mAppContext;
    public static final int APK_TYPE_POOL_BINTANG = 0x1;
    public static final int APK_TYPE_POOL_NON_BINTANG = 0x2;
    public static final int APK_TYPE_NON_POOL = 0x3;

    public static String getTag() {
        return TAG;
    }

    protected VideoSink viewRender;
    protected AbsIjkVideoView ijkVideoView;
    protected IRenderView mRenderView;
    private List<Integer> mAllRenders = new ArrayList<>();
    private int mCurrentRenderIndex = 0;
    private int mCurrentRender = 0;

    /**
     * With a null context the constructor returns before ijkVideoView is set, so every method that
     * checks ijkVideoView then does nothing.
     */
    public BaseRtcPlayer(Context context, AbsIjkVideoView videoView) {
        if (null == context) {
            android.util.Log.e(TAG, "rtcPlayer init fail, context is null");
            return;
        }
        ijkVideoView = videoView;
    }

    public void sendSceneChangedMessage(String command, String scene) {

    }

    @Override
    public void notifyStasticInfo(int value, long delay, String cloudID) {

    }

    @Override
    public void reportFrameDelayInfo(String info) {

    }

    /**
     * Rebuilds the surface from mCurrentRender before release(true). For type 1 this drops the old
     * view and creates a fresh RtcSurfaceViewRenderer; for type 0 it only removes the current
     * view.
     */
    public void stopPlay() {
        if (null == ijkVideoView) {
            return;
        }
        initRenders();
        release(true);
    }

    public void release(boolean needStop) {
    }

    /**
     * The list always ends with exactly one entry, so with mCurrentRenderIndex at 0 the get reads
     * back the value just added and mCurrentRender is unchanged. Any other index would throw
     * IndexOutOfBoundsException.
     */
    private void initRenders() {
        mAllRenders.clear();
        mAllRenders.add(mCurrentRender);
        mCurrentRender = mAllRenders.get(mCurrentRenderIndex);
        setRender(mCurrentRender);
    }

    /**
     * Only replaces the field: unlike setRenderView, it neither detaches the previous view nor
     * adds the new one to ijkVideoView.
     */
    public void setmRenderView(IRenderView renderView) {
        mRenderView = renderView;
    }


    /**
     * Without a video view the orientation defaults to LANDSCAPE.
     */
    public ScreenOrientation getScreenOrientation() {
        if (ijkVideoView == null) {
            return ScreenOrientation.LANDSCAPE;
        }
        ScreenOrientation screenOrientation;
        screenOrientation = ijkVideoView.getScreenOrientation();
        return screenOrientation;
    }

    /**
     * appContext must be non-null when a video view exists. The render type is read from
     * PriviLioManager only here, so a later change there needs a separate setRender call.
     */
    public void initVideoView(Context appContext) {
        if (null != ijkVideoView) {
            mAppContext = appContext.getApplicationContext();
            mCurrentRender = PriviLioManager.getInstance().getVideoViewType();
            initRenders();
        }
    }


    /**
     * set the player render view
     *
     * @param render 1 for a surface view, 0 for none
     */
    public void setRender(int render) {
        if (null == ijkVideoView) {
            return;
        }
        // Render values other than 0 and 1 match no case and leave the current surface as it is.
        switch (render) {
            case 1:
                // Built from mAppContext, so initVideoView must run first. viewRender keeps it,
                // once the old view is released, so that unbindEGLSurface can release it later.
                RtcSurfaceViewRenderer newView = new RtcSurfaceViewRenderer(mAppContext);
                // Called on the new view right away, before it is attached or has received any
                // frame.
                newView.onFirstFrameRendered();
                setRenderView(newView);
                viewRender = newView;
                break;
            case 0:
                setRenderView(null);
                break;
        }
    }

    private void setRenderView(IRenderView renderView) {
        if (null == ijkVideoView) {
            return;
        }
        // mRenderView is cleared before unbindEGLSurface runs. viewRender is reassigned only after
        // this method returns, so it still holds the previous renderer here. Example: switching
        // type 1 to type 1 releases renderer A, then viewRender becomes the new renderer B.
        if (mRenderView != null) {
            SurfaceView renderUIView = mRenderView.getView();
            mRenderView = null;
            unbindEGLSurface();
            ijkVideoView.removeView(renderUIView);
        }
        if (renderView == null) {
            return;
        }
        mRenderView = renderView;
        final SurfaceView finalRenderUIView = renderView.getView();
        // One-shot listener that removes itself on its first callback and logs the measured and
        // laid-out sizes. The Surface/Texture label reads mRenderView at callback time, not at
        // registration.
        finalRenderUIView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finalRenderUIView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth = finalRenderUIView.getMeasuredWidth();
                int measuredHeight = finalRenderUIView.getMeasuredHeight();
                int width = finalRenderUIView.getWidth();
                int height = finalRenderUIView.getHeight();
                String viewSize = (mRenderView instanceof RtcSurfaceViewRenderer ?
                        "Surface " : "Texture ")
                        + "RenderView size: measuredWidth=" + measuredWidth + ", measuredHeight=" + measuredHeight + ", width=" + width + ", height=" + height;
                android.util.Log.d(BaseRtcPlayer.getTag(), viewSize);
            }
        });
        // Wrap-content size centred in the FrameLayout parent. After the view is inserted, the
        // video view also receives the same IRenderView.
        finalRenderUIView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        //rtc控件在视图层次下方，所以要add到index=0的位置
        this.ijkVideoView.addView(finalRenderUIView, 0);
        ijkVideoView.setRenderView(renderView);
    }

    public void unbindEGLSurface() {
        // Only acts when viewRender is a SurfaceViewRenderer. viewRender is not cleared
        // afterwards, so a second call releases the same renderer again.
        if (viewRender instanceof SurfaceViewRenderer) {
            ((SurfaceViewRenderer) viewRender).release();
            android.util.Log.d(TAG, "unbindEGLSurface->SurfaceViewRenderer->releaseEglSurface" + " success");
        }
    }

    public IRenderViewBase getRenderView() {
        return mRenderView;
    }

    @Override
    public void onFrameDelay(int jitterTime, int playTime, int state, float fps) {

    }

    /**
     * 第一帧显示
     */
    @Override
    public void onFirstFrameArrival() {
        // The listener must be set before the first frame arrives; if it is still null, this call
        // throws NullPointerException.
        hmcpVideoPlayerListener.onFirstFrameArrival();
        LogUtils.d("onFirstFrameArrival");
    }

    private PriviLioVideoPlayerListener hmcpVideoPlayerListener;

    public void setHmcpVideoPlayerListener(PriviLioVideoPlayerListener hmcpVideoPlayerListener) {
        this.hmcpVideoPlayerListener = hmcpVideoPlayerListener;
    }
}
