/*
 * Lays out children as a LinearLayout, then paints an optional picture over its top right corner,
 * on top of the children because it is drawn after them. setResId supplies the picture and
 * setShowWaterMark switches it on or off; both invalidate so the next draw reflects the change.
 */
package com.pritania.uikit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that can stamp a watermark picture over its top right corner. */
public class EzWatermarkLinearLayout extends LinearLayout {
    private Drawable watermark;
    private boolean showWaterMark;

    public EzWatermarkLinearLayout(Context context) {
        this(context, null);
    }

    public EzWatermarkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResId(int resId) {
        watermark = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setShowWaterMark(boolean showWaterMark) {
        this.showWaterMark = showWaterMark;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showWaterMark && watermark != null) {
            // A drawable without an intrinsic size gets a square a quarter of the layout wide: a
            // width of 400 gives bounds 300,0 to 400,100.
            int w = watermark.getIntrinsicWidth() > 0 ? watermark.getIntrinsicWidth() : getWidth() / 4;
            int h = watermark.getIntrinsicHeight() > 0 ? watermark.getIntrinsicHeight() : w;
            watermark.setBounds(getWidth() - w, 0, getWidth(), h);
            watermark.draw(canvas);
        }
    }
}
