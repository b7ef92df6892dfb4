/*
 * Draws a count as white, centred text on a red pill-shaped background, with sizes turned from dp
 * into pixels by screen density. setBadgeMargin places the badge at the top end of a FrameLayout
 * parent.
 */
package com.pritania.app.android.travel.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A small red count badge with white text, placed by margins at the top right of its parent. */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 100 dp radius is more than half of any badge's height, so both ends are fully rounded
        // into a pill, or a circle for one digit.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
    }

    /** Margins in dp. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // These are FrameLayout params, so the top-end gravity takes effect only in a FrameLayout
        // parent, as in the feed tab view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(params);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. At density 2.75, 4 dp is 11.0, plus 0.5 gives 11.5, which
        // truncates to 11 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
