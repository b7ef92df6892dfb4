/*
 * Draws a two-segment pill switch on a canvas and tracks one checked flag: checked highlights the
 * left text under a raised white pill, and unchecked highlights the right text. A click runs
 * performClick, toggle and then setChecked, which redraws, refreshes the drawable state so
 * state_checked can drive selectors, and reports the flag to the listener. The flag survives
 * recreation through a Bundle written in onSaveInstanceState and read in onRestoreInstanceState.
 * Labels and text colors come from XML attributes in initAttributes, which every constructor
 * reaches.
 */
package com.pritania.app.android.travel.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.util.comm.SizeUtils;

public class EzSwitchButton extends View implements Checkable {

    /**
     * Computed once at class load from the system display metrics, not from a view's context;
     * 240dp holds two 120dp segments.
     */
    private static final int SWITCH_WIDTH = dpToPxInt(240);
    private static final int SWITCH_HEIGHT = dpToPxInt(30);
    private static final int SHADOW_RADIUS = dpToPxInt(8);
    private static final int SHADOW_OFFSET = dpToPxInt(4);

    private String leftText = "item 0 ";
    private String rightText = "item 1 ";

    /**
     * Replaced in initAttributes by the measured line height of the text paint.
     */
    private float textHeight = dpToPxInt(13);

    private int uncheckedTextColor = Color.rgb(61, 61, 61);
    private int checkedTextColor = Color.rgb(21, 140, 224);

    private int backgroundColor = Color.rgb(245, 246, 249);


    /**
     * Text paint shared by both draw methods; its color is set before each drawText.
     */
    private Paint paint;
    /**
     * Starts checked, so a new switch highlights the left segment.
     */
    private boolean checked = true;

    private SwitchListener listener;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public EzSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reports the current state at once, so a new listener starts in sync without waiting for a
     * click.
     */
    public void setListener(SwitchListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    public EzSwitchButton(Context context) {
        this(context, null);
    }

    public EzSwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setTextSize(SizeUtils.sp2px(13));

        // Attributes are read by index: 0 is the checked color, 1 the left text, 2 the unchecked
        // color and 3 the right text; absent strings fall back to item 0 and item 1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EzSwitchButtonTitle);
        uncheckedTextColor = a.getColor(2, Color.rgb(61, 61, 61));
        checkedTextColor = a.getColor(0, Color.rgb(21, 140, 224));
        leftText = a.getString(1);
        rightText = a.getString(3);
        if (leftText == null ) {
            leftText = "item 0";
        }
        if (rightText == null ) {
            rightText = "item 1";
        }
        Paint.FontMetrics fm = paint.getFontMetrics();

        // Ascent is negative, so descent minus ascent is the full line height; this must follow
        // setTextSize to measure the 13sp text.
        textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        // Shadow layers on shapes render only on a software layer on many platform versions, and
        // the white pill in each draw method uses one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (checked) {
            drawChecked(canvas);
        } else {
            drawUnchecked(canvas);
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFECEFF4);
        paint.setAntiAlias(true);
        // A hairline along the bottom edge, half a pixel above it so the line stays inside the
        // view.
        canvas.drawLine(0,(float) (getHeight() - 0.5),getWidth(),(float) (getHeight() - 0.5),paint);

    }


    private void drawChecked(Canvas canvas) {
        // Centers the switch: a 1000px-wide view at density 3 has a 720px switch, giving diffX =
        // (1000 - 720) / 2 = 140.
        int diffX = (getWidth() - SWITCH_WIDTH) / 2;
        int diffY = (getHeight() - SWITCH_HEIGHT) / 2;

        // The baseline sits a third of the text height below the vertical middle; height 90 and
        // textHeight 39 give 45 + 13 = 58.
        int textBottomMargin = (int)(getHeight() / 2 + textHeight / 3);
        //background
        Paint pathPaint = new Paint();
        pathPaint.setColor(backgroundColor);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(diffX, diffY, diffX + SWITCH_WIDTH, diffY + SWITCH_HEIGHT), dpToPxInt(18), dpToPxInt(18), pathPaint);
        //text

        paint.setColor(uncheckedTextColor);
        // The right label sits 41dp into the second 120dp segment; it is drawn before the white
        // pill, which covers only the left segment.
        canvas.drawText(rightText, diffX + dpToPxInt(41 + 120), textBottomMargin, paint);

        pathPaint = new Paint();
        pathPaint.setShadowLayer(SHADOW_RADIUS, 0, SHADOW_OFFSET, 0x32095FA3);

        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setAntiAlias(true);
        // The raised pill covers the left 120dp segment, and the left label is drawn after it so
        // the pill does not hide it.
        canvas.drawRoundRect(new RectF(diffX, diffY,  diffX+dpToPxInt(120), diffY + SWITCH_HEIGHT), dpToPxInt(18), dpToPxInt(15), pathPaint);

        paint.setColor(checkedTextColor);
        canvas.drawText(leftText, diffX + dpToPxInt(41), textBottomMargin, paint);
    }

    private void drawUnchecked(Canvas canvas) {
        int diffX = (getWidth() - SWITCH_WIDTH) / 2;
        int diffY = (getHeight() - SWITCH_HEIGHT) / 2;

        int textBottomMargin = (int)(getHeight() / 2 + textHeight / 3);
        //background
        Paint pathPaint = new Paint();
        pathPaint.setColor(backgroundColor);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(diffX, diffY, diffX + SWITCH_WIDTH, diffY + SWITCH_HEIGHT), dpToPxInt(18), dpToPxInt(18), pathPaint);
        //text
        paint.setColor(uncheckedTextColor);
        canvas.drawText(leftText, diffX + dpToPxInt(41), textBottomMargin, paint);

        pathPaint = new Paint();
        pathPaint.setShadowLayer(SHADOW_RADIUS, 0, SHADOW_OFFSET, 0x32095FA3);

        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setAntiAlias(true);
        // Mirrors drawChecked: the pill covers the right segment and is drawn after the left label
        // and before the right one.
        canvas.drawRoundRect(new RectF(diffX +dpToPxInt(120), diffY,  diffX+SWITCH_WIDTH, diffY + SWITCH_HEIGHT), dpToPxInt(18), dpToPxInt(15), pathPaint);

        paint.setColor(checkedTextColor);
        canvas.drawText(rightText, diffX + dpToPxInt(161), textBottomMargin, paint);
    }


    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change redraws, but the listener is told on every call, even when the value
        // stays the same.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
            invalidate();
        }
        if (listener != null) {
            listener.onCheckedChanged(this.checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    private static float dpToPx(float dp) {
        // Uses the system display metrics, so it works in static initializers without a Context;
        // dpToPxInt truncates, so 13dp at density 2.625 gives 34.125 and becomes 34.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private static int dpToPxInt(float dp) {
        return (int) dpToPx(dp);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {

        super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // Only the checked flag is saved, under this key, which onRestoreInstanceState reads back.
        bundle.putBoolean("EzSwitchButton_status", this.checked);
        return bundle;

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // If the super call throws on the Bundle, the catch branch still reads the flag from it.
        try {
            super.onRestoreInstanceState(state);
            Bundle bundle = (Bundle) state;
            this.checked = bundle.getBoolean("EzSwitchButton_status");
        } catch (Exception e){
            Bundle bundle = (Bundle) state;
            this.checked = bundle.getBoolean("EzSwitchButton_status");
        }
    }

    public interface SwitchListener {
        void onCheckedChanged(boolean isCheck);
    }

}
