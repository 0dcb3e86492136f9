/*
 * A GridView that, once its content can scroll no further in the drag direction, moves the whole
 * view with translationY instead. It moves half the finger travel and stops at 300 px either way.
 * On release or cancel, an OverScroller animates the offset back to zero over 600 ms, and
 * computeScroll copies each frame's value into the translation. mOverScrollDistance is shared by
 * the touch handler and computeScroll and always equals the translation last set.
 */
package com.sydalix.hm_cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

public class BounceGridView extends GridView {
    private final OverScroller mScroller;
    private float mLastY;
    /**
     * Positive means the view has been pulled down past the top; negative means it has been pushed
     * up past the bottom.
     */
    private int mOverScrollDistance;
    private static final int MAX_OVERSCROLL = 300;
    /**
     * A drag of deltaY −20 px at the top gives scrollDelta −10, raising the offset by 10.
     */
    private static final float SCROLL_RATIO = 0.5f;

    public BounceGridView(Context context) {
        super(context);
        mScroller = new OverScroller(context);
    }

    public BounceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Replaces the framework's vertical overscroll allowance with MAX_OVERSCROLL; all other
        // arguments pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY,
                maxOverScrollX, MAX_OVERSCROLL, isTouchEvent);
    }

    @Override
    public void computeScroll() {
        // While the bounce-back runs, each frame applies the scroller's Y, and posting the next
        // frame brings this method back.
        if (mScroller.computeScrollOffset()) {
            mOverScrollDistance = mScroller.getCurrY();
            setTranslationY(mOverScrollDistance);
            ViewCompat.postInvalidateOnAnimation(this);
        }
        super.computeScroll();
    }

    /**
     * return true if the view can be scrolled down or up
     */
    private boolean canScrollDown() {
        return canScrollVertically(1);
    }

    private boolean canScrollUp() {
        return canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Stopping a running bounce-back keeps the current offset, so a new drag continues
                // from where the view is now.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();
                // Positive when the finger moves up and negative when it moves down.
                float deltaY = mLastY - currentY;
                mLastY = currentY;

                // calculate scroll
                final boolean performedScroll = super.onTouchEvent(ev)
                        && (deltaY < 0 ? canScrollUp() : canScrollDown());
                // When the grid really scrolled, any leftover offset is cleared so content
                // scrolling and translation never add together.
                if (performedScroll){
                    if (mOverScrollDistance != 0) {
                        mOverScrollDistance = 0;
                        setTranslationY(0);
                    }
                    return true;
                }
                // Overscroll is allowed only at an edge and only when dragging away from the
                // content.
                boolean canOverScrollTop = !canScrollUp() && deltaY < 0;
                boolean canOverScrollBottom = !canScrollDown() && deltaY > 0;
                if (canOverScrollTop || canOverScrollBottom) {
                    // The cast truncates toward zero, so a 1.5 px move becomes 0.75 and then 0.
                    int scrollDelta = (int)(deltaY * SCROLL_RATIO);
                    mOverScrollDistance -= scrollDelta;
                    if (mOverScrollDistance > MAX_OVERSCROLL) {
                        mOverScrollDistance = MAX_OVERSCROLL;
                    } else if (mOverScrollDistance < -MAX_OVERSCROLL) {
                        mOverScrollDistance = -MAX_OVERSCROLL;
                    }
                    setTranslationY(mOverScrollDistance);
                    // The event is consumed so the grid does not also handle it.
                    return true;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOverScrollDistance != 0) {
                    // Scrolls from the current offset by its negative, so it ends at zero. An
                    // offset of 120 animates from 120 to 0.
                    mScroller.startScroll(0, mOverScrollDistance, 0,
                            -mOverScrollDistance, 600);
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
