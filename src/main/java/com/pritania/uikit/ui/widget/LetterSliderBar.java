/*
 * Draws 27 index characters stacked in equal cells down the view and turns a touch's vertical
 * position into one of them. Down and move events report a character only when it differs from the
 * highlighted one, then highlight it; up or cancel clears the highlight without reporting.
 */
package com.pritania.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical A–Z (and #) index; touching or sliding over a letter reports it. */
public class LetterSliderBar extends View {
    /**
     * Twenty-six letters plus '#', giving 27 cells in all.
     */
    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener letterListener;
    /**
     * -1 means no highlight.
     */
    private int touchedIndex = -1;

    public LetterSliderBar(Context context) {
        this(context, null);
    }

    public LetterSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp, scaled by the user's font size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Takes a different listener type than View.setOnTouchListener, so it is an overload and
     * View's own touch listener is left alone.
     */
    public void setOnTouchListener(OnLetterTouchListener listener) {
        this.letterListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
            // The baseline sits three quarters of the way down each cell, so the letters appear
            // roughly centered in it.
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // At least 1, so a zero height before layout does not divide by zero.
                int height = Math.max(1, getHeight());
                // For example, a height of 540 and y of 100 give 100/540*27 = 5, which is 'F'; a y
                // above or below the view clamps to 'A' or '#'.
                int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / height * LETTERS.length)));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (letterListener != null) {
                        letterListener.onLetterTouched(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterTouchListener {
        void onLetterTouched(char letter);
    }
}
