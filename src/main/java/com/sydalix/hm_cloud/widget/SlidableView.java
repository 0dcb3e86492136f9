/*
 * A view the user drags around its parent by changing its translation. It reports when its
 * on-screen bounds start or stop overlapping a target rectangle, and treats a near-stationary tap
 * inside that rectangle as a click. Touch down records the finger's raw position and the current
 * translation. Each move offsets the translation by the finger's travel, clamps it, then re-tests
 * overlap. Touch up reads the overlap flag set during moves.
 */
package com.sydalix.hm_cloud.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class SlidableView extends View {
    private InteractionListener listener;
    /**
     * Compared against bounds from getLocationOnScreen, so it is read as screen coordinates.
     */
    private Rect targetArea = new Rect();
    private boolean isInTargetArea = false;
    private boolean isClickAction = false;
    private float downX;
    private float downY;
    // 按下时View的位移，拖动时以此为基准
    private float downTranslationX;
    private float downTranslationY;
    private static final int CLICK_THRESHOLD = 5; // 点击判定阈值(px)

    // 交互状态接口
    public interface InteractionListener {
        void onAreaEnter();
        void onAreaExit();
        void onAreaClick();
    }

    public SlidableView(Context context) {
        super(context);
    }

    public SlidableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void setTargetArea(Rect targetArea) {
        this.targetArea.set(targetArea);
    }

    private void checkAreaState() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect currentRect = new Rect(
                location[0],
                location[1],
                location[0] + getWidth(),
                location[1] + getHeight()
        );

        // Callbacks fire only when the overlap result changes, so many moves inside the area give
        // one onAreaEnter.
        boolean currentlyIn = Rect.intersects(currentRect, targetArea);
        if(currentlyIn != isInTargetArea) {
            isInTargetArea = currentlyIn;
            if(listener != null) {
                if(isInTargetArea) {
                    listener.onAreaEnter();
                } else {
                    listener.onAreaExit();
                }
            }
        }
    }

    private void updatePosition(float rawX, float rawY) {
        ViewGroup parent = (ViewGroup) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float targetX = rawX;
        float targetY = rawY;
        // Keeps translation between 0 and parent size minus view size. If the view is larger than
        // the parent, the upper bound is negative and max forces 0.
        targetX = Math.max(0, Math.min(targetX, parentWidth - viewWidth));
        targetY = Math.max(0, Math.min(targetY, parentHeight - viewHeight));

        setTranslationX(targetX);
        setTranslationY(targetY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 初始化触摸位置
                downX = event.getRawX();
                downY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                isClickAction = true;
                return true;

            case MotionEvent.ACTION_MOVE: // 拖动逻辑
                // Once travel exceeds the threshold on either axis, the gesture stays non-click
                // even if the finger returns to the start.
                if(Math.abs(event.getRawX() - downX) > CLICK_THRESHOLD ||
                        Math.abs(event.getRawY() - downY) > CLICK_THRESHOLD) {
                    isClickAction = false; // 移动超过阈值取消点击判定
                }

                // 计算新的位移（考虑手指相对于View的偏移）
                float newX = event.getRawX() - downX + downTranslationX;
                float newY = event.getRawY() - downY + downTranslationY;
                updatePosition(newX, newY);
                checkAreaState(); // 位置变化时检测
                return true;

            case MotionEvent.ACTION_UP: // 点击检测
                if(isClickAction && isInTargetArea) {
                    // The view hides itself before the listener is notified.
                    setVisibility(GONE);
                    if(listener != null) {
                        listener.onAreaClick();
                    }
                }
                return true;
        }
        // Any other action, such as cancel, gets the default handling.
        return super.onTouchEvent(event);
    }
}
