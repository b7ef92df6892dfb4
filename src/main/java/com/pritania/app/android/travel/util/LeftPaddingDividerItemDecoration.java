/*
 * Draws the theme's listDivider after each child of a RecyclerView and reserves room for it
 * through getItemOffsets. In VERTICAL orientation each divider is a horizontal line along the
 * bottom of its child, inset on the left by the list's padding plus verticalPaddingLeft. Any other
 * orientation value gets a vertical line at each child's right edge. Both methods use the
 * drawable's intrinsic size, so the reserved gap and the drawn line match.
 */
package com.pritania.app.android.travel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list divider (the theme's listDivider) that, in a vertical list, starts a set distance from
 * the left edge.
 */
public class LeftPaddingDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;
    private final int orientation;
    /**
     * Extra left inset in pixels, used only for vertical lists; it is 0 until set.
     */
    private int verticalPaddingLeft;
    /**
     * Reused for each child's bounds so drawing allocates nothing per frame.
     */
    private final Rect bounds = new Rect();

    public LeftPaddingDividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Null when the theme defines no listDivider; then onDraw draws nothing and getItemOffsets
        // reserves no space.
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    public void setVerticalPaddingLeft(int paddingLeft) {
        this.verticalPaddingLeft = paddingLeft;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        canvas.save();
        int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft() + verticalPaddingLeft;
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding translationY keeps the line attached to a child while it is being
                // animated.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // Fills the bottom gap reserved by getItemOffsets: a 2 px divider under a child
                // whose bounds end at 300 covers pixel rows 298 to 300.
                divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
                divider.draw(canvas);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Takes the bounds through the layout manager here, but through the RecyclerView
                // in the vertical branch.
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), top, right, bottom);
                divider.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Every child gets the gap, including the last one.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
