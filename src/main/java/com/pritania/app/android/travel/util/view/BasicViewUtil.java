/*
 * Puts one resource drawable on one side of a text view, at its minimum size.
 */
package com.pritania.app.android.travel.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Small view helpers.
 */
public final class BasicViewUtil {
    private BasicViewUtil() {
    }

    /**
     * Shows the drawable on one side of the text view: 0 left, 1 top, 2 right, 3 bottom.
     */
    public static void textViewSetCompoundDrawables(Context context, int drawableRes, int position,
                                                    TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws a drawable only within its bounds, so they are set here;
            // a missing resource stays null.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The other three sides are cleared, and a position outside 0–3 or a null drawable clears
        // all four.
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
