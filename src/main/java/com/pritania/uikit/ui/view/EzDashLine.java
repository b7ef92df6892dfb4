/*
 * Draws a horizontal dashed line along the top of the view. onDraw resets one Paint and one Path
 * on every frame and strokes a path from the left edge to the current width, using a dash effect
 * built once in the constructor.
 */
package com.pritania.uikit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class EzDashLine extends View {
    private Paint paint;
    private Path path;
    private PathEffect effect;

    /**
     * Used as both dash and gap length, giving 10 on and 10 off. Changing it after construction
     * has no effect because the effect is already built.
     */
    private int length = 10;
    private Context context;

    public EzDashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        path = new Path();
        // A phase of 1 shifts the start of the dash pattern by one unit.
        effect = new DashPathEffect(new float[]{length, length, length, length}, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#162A2A2A"));
        paint.setStrokeWidth(3);
        path.reset();
        path.lineTo(getWidth(), 0);
        paint.setPathEffect(effect);
        canvas.drawPath(path, paint);
    }
}
