/*
 * Fills the view's bounds with a rectangle that casts a gray shadow, blurred 10px and offset 15px
 * right and down. The software layer set in the constructor lets the shadow layer render on a
 * shape.
 */
package com.pritania.app.android.travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class LineShadowView extends View {

    private Paint shadowPaint;

    public LineShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        shadowPaint = new Paint();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        shadowPaint.setShadowLayer(10, 15,15,0xFF888888);
        RectF rect = new RectF(0, 0, getRight(), getBottom());
        canvas.drawRoundRect(rect, 0, -1, shadowPaint);
    }
}
