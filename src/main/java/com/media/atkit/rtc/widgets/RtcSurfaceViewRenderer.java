package com.media.atkit.rtc.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.media.atkit.listeners.FrameCaptureCallback;
import com.media.atkit.rtmp.widgets.MeasureHelper;
import com.media.sdk.webrtc.EglRenderer;
import com.media.sdk.webrtc.SurfaceViewRenderer;

/**
 * A WebRTC SurfaceView renderer that also implements IRenderView. It forwards video size and
 * rotation to a MeasureHelper, captures one frame on request, and converts touch points into
 * fractions of the view. The landscape mappings divide the offset from the view's left or top edge
 * by its measured width or height. The portrait mappings swap the axes, and their formula depends
 * on mRotateDegree, which setVideoRotation stores as well as passing it to the MeasureHelper. A
 * measured size of 0 gives Infinity or NaN rather than an exception.
 */
public class RtcSurfaceViewRenderer extends SurfaceViewRenderer implements IRenderView {
    private MeasureHelper mMeasureHelper;
    private int mRotateDegree;

    public RtcSurfaceViewRenderer(Context context) {
        super(context);
        initView();
    }

    public RtcSurfaceViewRenderer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * Rotation starts at 0, so the portrait mappings use their non-90 branch until
     * setVideoRotation(90) is called.
     */
    private void initView() {
        mMeasureHelper = new MeasureHelper(this);
        mRotateDegree = 0;
    }

    @Override
    public void frameCapture(final FrameCaptureCallback callback) {
        // A null callback registers nothing.
        if (null != callback) {
            final Handler handler = new Handler(Looper.getMainLooper());
            this.addFrameListener(new EglRenderer.FrameListener() {
                @Override
                public void onFrame(final Bitmap bitmap) {
                    callback.onFrameCapture(bitmap);
                    // The callback runs on the thread that calls onFrame, and the listener's
                    // removal is posted to the main looper rather than done inside onFrame.
                    handler.post(() -> RtcSurfaceViewRenderer.this.removeFrameListener(this));
                }
            }, 1);
        }
    }

    @Override
    public float getLandscapeX(float x, float y) {
        Point displayPoint = new Point();
        displayPoint.x = this.getMeasuredWidth();
        displayPoint.y = this.getMeasuredHeight();
        float leftX = this.getX();
        float sTop = this.getY();
        float adjustPercentage = 100;
        int sBottom = this.getBottom();
        int sRight = this.getRight();
        float realX;
        realX = x - leftX;

        // The adjustPercentage and 100/100 factors both equal 1. Example: x=300, getX()=100,
        // measured width 800 gives (300-100)/800 = 0.25.
        return adjustPercentage / 100 * realX / displayPoint.x * 100 / 100;
    }

    @Override
    public float getPortaitX(float x, float y) {
        Point displayPoint = new Point();
        displayPoint.x = this.getMeasuredWidth();
        displayPoint.y = this.getMeasuredHeight();
        float leftX = this.getX();
        float sTop = this.getY();
        float adjustPercentage = 100;
        int sBottom = this.getBottom();
        int sRight = this.getRight();
        float realY;
        float retVal;
        // At 90 degrees the result is (y - top) / measured height. Otherwise the band is centred:
        // with top 0, bottom 1000 and width 600 the offset is 200, so y=500 gives (500-200)/600 =
        // 0.5.
        if(mRotateDegree == 90){
            realY = (y - sTop);
            retVal = realY / displayPoint.y;
        }
        else{
            realY = (y - (sTop + sBottom - displayPoint.x) / 2f);
            retVal = realY / displayPoint.x;
        }
        return adjustPercentage / 100 * retVal * 100 / 100;
    }

    @Override
    public float getPortaitY(float x, float y) {
        Point displayPoint = new Point();
        displayPoint.x = this.getMeasuredWidth();
        displayPoint.y = this.getMeasuredHeight();
        float leftX = this.getX();
        float sTop = this.getY();
        float adjustPercentage = 100;
        int sBottom = this.getBottom();
        int sRight = this.getRight();
        float realX;
        float retVal;
        // At 90 degrees the value is mirrored: left 0, width 800 and x=200 give 1 - 0.25 = 0.75.
        // Otherwise, with left 0, right 1000 and height 600 the offset is 200, so x=350 gives
        // realX=150 and (600-150)/600 = 0.75.
        if(mRotateDegree == 90){
            realX = x - leftX;
            retVal = 1 - realX / displayPoint.x * 100 / 100;
        }
        else{
            realX = x - (leftX + sRight - displayPoint.y) / 2f;
            retVal = (displayPoint.y - realX) / displayPoint.y * 100 / 100;
        }

        return adjustPercentage / 100 * retVal;
    }

    @Override
    public float getLandscapeY(float x, float y) {
        Point displayPoint = new Point();
        displayPoint.x = this.getMeasuredWidth();
        displayPoint.y = this.getMeasuredHeight();
        float leftX = this.getX();
        float sTop = this.getY();
        float adjustPercentage = 100;
        int sBottom = this.getBottom();
        int sRight = this.getRight();
        float realY;
        realY = y - sTop;
        // The offset from the view's top is divided by its measured height, e.g. y=450, top 50,
        // height 800 gives 0.5.
        return adjustPercentage / 100 * realY / displayPoint.y * 100 / 100;
    }

    @Override
    public void onFirstFrameRendered() {
        super.onFirstFrameRendered();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive dimensions are ignored and trigger no relayout.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        mRotateDegree = degree;
        mMeasureHelper.setVideoRotation(degree);
    }

    @Override
    public SurfaceView getView() {
        return this;
    }

    @Override
    public boolean enablePandaMode(boolean enabled) {
        // Always returns false and changes nothing.
        return false;
    }

}
