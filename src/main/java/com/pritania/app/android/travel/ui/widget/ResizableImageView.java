package com.pritania.app.android.travel.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A {@link android.support.v7.widget.AppCompatImageView} that sizes itself based on the aspect
 * ratio of the image it displays.
 * <p>
 * The width of the view is set to match its parents, and the height then set based on the aspect
 * ratio of the image.
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // With no drawable the normal measuring applies.
        if (d != null) {
            // Set parent width, scale height based on aspect ratio.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows the drawable's aspect ratio, rounded up: width 1080 with a 400x300
            // image gives 810.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
