/*
 * A row the user drags left to reveal an action view beside its content. The first child is the
 * content and the second is the action. ViewDragHelper moves whichever child is grabbed, and
 * SwipeDragCallback clamps it, shifts the other child by the same amount and, on release, slides
 * the content fully open or closed. computeScroll then drives that animation frame by frame.
 * onTouchEvent also detects short taps and calls the listener given to setOnClickListener, and it
 * stops ancestors from intercepting mostly horizontal moves.
 */
package com.pritania.uikit.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class EzSwipeLayout extends LinearLayout {
    private View contentView;
    private View actionView;
    private ViewDragHelper dragHelper;
    /**
     * Set on every measure from the action view's measured width; it is how far the content can
     * slide.
     */
    private int dragDistance;
    /**
     * The content's left minus the left padding: 0 when closed and -dragDistance when fully open.
     */
    private int dragOffset;
    /**
     * Release speed, in pixels per second, beyond which the fling's direction alone decides open
     * or closed.
     */
    private final double flingVelocity = 800;

    private View.OnClickListener clickListener;

    public EzSwipeLayout(Context context) {
        this(context, null);
    }

    public EzSwipeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EzSwipeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires at least two children. With fewer, getChildAt returns null and the next line
        // throws.
        contentView = getChildAt(0);
        actionView = getChildAt(1);
        // Hidden until the first drag, when onViewPositionChanged shows it.
        actionView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        dragDistance = actionView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the drag helper take the gesture away from the children once it sees a drag start.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer events match no case and go only to the
        // drag helper.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // dx holds the vertical distance and dy the horizontal one, so the check asks
                // whether the move is more horizontal than vertical. If it is, ancestors such as a
                // scrolling list stop intercepting for the rest of this gesture.
                float dx = Math.abs(currentY - downY);
                float dy = Math.abs(currentX - downX);
                if (dx < dy) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                long currentTime = System.currentTimeMillis();
                float currentUpX = event.getX();
                float currentUpY = event.getY();
                long time = currentTime - downTime;
                float d = distance(new PointF(downX, downY), new PointF(currentUpX, currentUpY));
                // A tap is an up within 400 ms of the down and less than touchSlop away. With a
                // slop of 16, moving 3 across and 4 down gives a distance of 5, which counts.
                if (time < 400 && d < touchSlop && clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }
        // Every event also reaches the drag helper. Returning true keeps this view receiving the
        // rest of the gesture.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public static float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.y - p2.y, 2) + Math.pow(p1.x - p2.x, 2));
    }

    float downX = 0;
    float prevX = 0;
    float downY = 0;
    float prevY = 0;
    float touchSlop = 0;
    long downTime;


    @Override
    public void computeScroll() {
        // Advances the slide started in onViewReleased and requests another frame until it
        // finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The listener is only stored and is not passed to View, so the tap check in onTouchEvent
        // is the only way it fires.
        clickListener = l;
    }

    class SwipeDragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child can be grabbed. Dragging the action view moves the content through
            // onViewPositionChanged.
            return child == contentView || child == actionView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

        /**
         * Moves the other child by the same dx so the two stay side by side. dragOffset records
         * how far the content has moved from its resting left.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == contentView) {
                actionView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
            }
            dragOffset = contentView.getLeft() - getPaddingLeft();

            if (actionView.getVisibility() != VISIBLE) {
                actionView.setVisibility(VISIBLE);
            }

            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {

            if (child == contentView) {
                // Content left stays within [paddingLeft - dragDistance, paddingLeft]. Example: no
                // padding and an action width of 120 gives -120 to 0.
                return Math.min(Math.max(getPaddingLeft() - dragDistance, left), getPaddingLeft());
            } else {
                // With no padding, a content width of 300 and an action width of 120, the action's
                // left stays between 180 and 300. It is fully shown when the content sits at -120.
                int min = getPaddingLeft() + contentView.getMeasuredWidth() - dragDistance;
                int max = getPaddingLeft() + contentView.getMeasuredWidth() + getPaddingRight();
                return Math.min(Math.max(left, min), max);
            }

        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            Log.d("--0--", "getViewHorizontalDragRange: " + "--- showView == child ? child.getWidth() " + (contentView == child ? child.getWidth() : 0) + "\n" +
                    "  getMeasuredWidth() - child.getMeasuredWidth();" + (getMeasuredWidth() - child.getMeasuredWidth()) + " \n dragDistance:" + dragDistance);
            // The range is the parent's measured width minus the child's; the log call records it
            // alongside dragDistance.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return contentView == child ? child.getHeight() : 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            boolean isActionViewShowing;

            if (xvel > flingVelocity) {
                isActionViewShowing = false;
            } else if (xvel < -flingVelocity) {
                isActionViewShowing = true;
            } else {
                // Below fling speed, position decides. With a dragDistance of 120 the threshold is
                // -60 by integer division, so an offset of -50 closes and -70 opens.
                if (dragOffset > -dragDistance / 2) {
                    isActionViewShowing = false;
                } else {
                    isActionViewShowing = true;
                }
            }

            int finalLeft = isActionViewShowing ? getPaddingLeft() - dragDistance : getPaddingLeft();
            // Always slides the content view, even when the action view was released; the action
            // view follows through onViewPositionChanged.
            dragHelper.smoothSlideViewTo(contentView, finalLeft, 0);
            ViewCompat.postInvalidateOnAnimation(EzSwipeLayout.this);
        }
    }

}
