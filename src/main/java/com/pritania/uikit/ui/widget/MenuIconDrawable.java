/*
 * Wraps another drawable, passing it the bounds, size, alpha and color filter, and paints a count
 * badge on top when the count is positive. setCount stores the count and asks the host to redraw.
 */
package com.pritania.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A menu icon with a red count badge at its top right; a count of 0 shows no badge. */
public class MenuIconDrawable extends Drawable {
    private final Drawable icon;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public MenuIconDrawable(Context context, Drawable icon) {
        this.icon = icon;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(9 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(int count) {
        this.count = count;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the wrapped icon drawn in the same rectangle as this drawable.
        icon.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        icon.draw(canvas);
        if (count <= 0) {
            return;
        }
        Rect bounds = getBounds();
        // A quarter of the larger side: 48 by 48 bounds at the origin give radius 12 centered at
        // 36,12, which fills the top right quarter.
        float radius = Math.max(bounds.width(), bounds.height()) / 4f;
        float cx = bounds.right - radius;
        float cy = bounds.top + radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        String label = count > 99 ? "99+" : String.valueOf(count);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centers the text on cy.
        canvas.drawText(label, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the icon is filtered; the badge keeps its own colors.
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
