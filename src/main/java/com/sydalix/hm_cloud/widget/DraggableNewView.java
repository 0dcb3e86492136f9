/*
 * An image that follows the finger and is kept within the root view. During a visible drag it
 * tests whether it overlaps a target rectangle and tells a listener when it enters or leaves that
 * area. A touch-down while overlapping reports an area click. The position from the first layout
 * is stored and reapplied after configuration changes, so resetToInitialPosition can restore it.
 */
package com.sydalix.hm_cloud.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sydalix.hm_cloud.R;

public class DraggableNewView extends AppCompatImageView {
    /**
     * Raw screen coordinates of the previous event, used to work out each move's delta.
     */
    private float lastX, lastY;
    /**
     * Result of the last overlap test; it is cleared by an area click and by a reset.
     */
    public boolean isInside = false;
    /**
     * Compared with getGlobalVisibleRect, so it must use that same coordinate space.
     */
    private Rect editTextRect;
    private OnHighlightListener highlightListener;
    private float initialX = 0;
    private float initialY = 0;
    /**
     * Stays false until the first layout pass records a position; until then reset does nothing.
     */
    private boolean isPositionInitialized  = false;

    public DraggableNewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DraggableNewView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setImageResource(R.mipmap.icon_guide_arrows);
        // 监听布局完成事件
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只触发一次
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener has already removed itself, so this runs once, after the first
                // layout.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    initialX =  getX();
                    initialY = getY();
                    setX(initialX);
                    setY(initialY);
                    // 标记已初始化
                    isPositionInitialized = true;
                }
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posting waits for the new layout, so getLeft and getTop already reflect the new
        // configuration.
        post(() -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                // getLeft and getTop leave out drag translation, so the view snaps back to its
                // laid-out place.
                initialX = getLeft();
                initialY = getTop();

                setX(initialX);
                setY(initialY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleMovement(event);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Raw coordinates are used because the view moves under the finger, and view-local positions
     * would shift with it.
     */
    public void handleMovement(MotionEvent event) {
        float currentX = event.getRawX();
        float currentY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = currentX;
                lastY = currentY;
                // The click is reported and isInside cleared only when a listener is set.
                if(isInside){
                    if (highlightListener != null) {
                        highlightListener.onAreaClick();
                        isInside = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition(currentX - lastX, currentY - lastY);
                // 检测是否进入目标区域
                if(getVisibility() == VISIBLE){
                    checkAreaStatus();
                }
                lastX = currentX;
                lastY = currentY;
                break;
        }
    }

    private void updatePosition(float dx, float dy) {
        // Clamped to the root's size: a root 1080 px wide and a view 80 px wide limit x to 0–1000.
        // A view wider than the root is held at 0.
        float newX = getX() + dx;
        float newY = getY() + dy;

        // 限制在根视图内
        newX = Math.max(0, Math.min(newX, getRootView().getWidth() - getWidth()));
        newY = Math.max(0, Math.min(newY, getRootView().getHeight() - getHeight()));

        setX(newX);
        setY(newY);
    }

    // 回调接口
    public interface OnHighlightListener {
        /**
         * Called with true on entering the target and false on leaving it; onAreaClick fires on a
         * touch-down while inside.
         */
        void onHighlight(boolean highlight);
        void onAreaClick();
    }

    public void setOnHighlightListener(OnHighlightListener listener) {
        this.highlightListener = listener;
    }

    public void setTargetRect(Rect rect) {
        this.editTextRect = rect;
    }

    // 区域检测方法
    private void checkAreaStatus() {
        // With no target set, no highlight callbacks occur.
        if (editTextRect == null) return;

        // 获取当前View全局坐标
        Rect currentRect = new Rect();
        getGlobalVisibleRect(currentRect);

        // 判断是否相交
        boolean currentInside = Rect.intersects(currentRect, editTextRect);

        // 状态发生变化时触发回调
        if (currentInside != isInside) {
            // Callbacks fire only on a change of state, not on every move.
            isInside = currentInside;
            if (isInside) {
                if (highlightListener != null) {
                    highlightListener.onHighlight(true);
                }
            } else {
                if (highlightListener != null) {
                    highlightListener.onHighlight(false);
                }
            }
        }
    }

    public void setHide(){
        // Once gone, moves no longer test the target area.
        setVisibility(GONE);
    }
    // 重置方法
    public void resetToInitialPosition() {
        // Calls made before the first layout have no stored position to restore.
        if (!isPositionInitialized) return;
        setX(initialX);
        setY(initialY);
        setVisibility(VISIBLE);
        // 重置区域状态
        isInside = false;
        // Restores the stored coordinates, makes the view visible again and redraws it.
        invalidate();
        requestLayout();
    }

}
