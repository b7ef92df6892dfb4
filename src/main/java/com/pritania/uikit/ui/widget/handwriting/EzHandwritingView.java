/*
 * Shows a picture from a local file and lets a finger draw freehand red strokes over it. setImage
 * decodes the file at a reduced size, clears the strokes and triggers a redraw. onDraw scales the
 * bitmap to fit the view, centres it and paints every stroke on top. While edit state is on, each
 * touch-down starts a new Path and each move extends the newest one. Points are kept in view
 * coordinates, so a view resize moves the picture but not the strokes.
 */
package com.pritania.uikit.ui.widget.handwriting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a local picture fitted to the view. In edit state a finger draws red strokes over it;
 * otherwise touches pass through.
 */
public class EzHandwritingView extends View {
    /**
     * Cap on the longest decoded side. For a 5000x3000 file the sample size goes 1 → 2 (2500 >
     * 2048) → 4 (1250), so the bitmap is decoded at about 1250x750.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> strokes = new ArrayList<>();
    private final RectF imageRect = new RectF();
    private Bitmap image;
    private boolean hasEditState;

    public EzHandwritingView(Context context) {
        this(context, null);
    }

    public EzHandwritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** Loads the picture at a local path and clears earlier strokes. */
    public void setImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the width and height, without allocating pixels, so the sample size can be
        // chosen before the real decode.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        // decodeFile returns null for a file it cannot decode; onDraw then skips the picture and
        // draws only strokes.
        image = BitmapFactory.decodeFile(path, options);
        // Strokes belong to the previous picture, so they are dropped with it.
        strokes.clear();
        invalidate();
    }

    public void setHasEditState(boolean hasEditState) {
        this.hasEditState = hasEditState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            // The smaller ratio fits the whole image and keeps its aspect. A 400x200 image in a
            // 1000x800 view gives min(2.5, 4) = 2.5, a 1000x500 rect with top 150.
            float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
            float w = image.getWidth() * scale;
            float h = image.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            canvas.drawBitmap(image, null, imageRect, bitmapPaint);
        }
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With edit off, the base View handles the event, so clicks and other listeners behave as
        // usual.
        if (!hasEditState) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Path stroke = new Path();
                stroke.moveTo(event.getX(), event.getY());
                strokes.add(stroke);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive with no stroke started, for example when edit state turns on
                // mid-gesture.
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).lineTo(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, which is what keeps later MOVE events coming to this
        // view.
        return true;
    }
}
