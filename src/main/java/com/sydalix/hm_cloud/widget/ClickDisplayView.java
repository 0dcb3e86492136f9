/*
 * Draws a pointer bitmap centred on the last touch-down point, starting at the view's centre
 * whenever its size changes. Touches are not consumed, so later events of the same gesture go
 * elsewhere and only ACTION_DOWN moves the pointer.
 */
package com.sydalix.hm_cloud.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.sydalix.hm_cloud.R;

public class ClickDisplayView extends View {

    private Bitmap mPointerBitmap;
    private PointF mCurrentPos = new PointF();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClickDisplayView(Context context) {
        super(context);
        init();
    }

    public ClickDisplayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPointerBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_guide_arrows);
        mPaint.setFilterBitmap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the bitmap size is taken off so the image centre sits on the point. A 48 px wide
        // bitmap at x 100 is drawn from x 76.
        float drawX = mCurrentPos.x - mPointerBitmap.getWidth() / 2f;
        float drawY = mCurrentPos.y - mPointerBitmap.getHeight() / 2f;
        canvas.drawBitmap(mPointerBitmap, drawX, drawY, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Also runs on the first layout, so the pointer has a position before any touch.
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始化到视图中心
        mCurrentPos.set(w / 2f, h / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mCurrentPos.set(event.getX(), event.getY());
            invalidate(); // 触发重绘
        }
        // Returning false on ACTION_DOWN means this view gets no further events of that gesture.
        return false;
    }
}
