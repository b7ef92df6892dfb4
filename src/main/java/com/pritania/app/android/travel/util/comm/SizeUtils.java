package com.pritania.app.android.travel.util.comm;

import android.content.res.Resources;

/**
 * Unit conversions for sizes on screen.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * The height an image of the given size takes when shown maxWidth wide, keeping its aspect.
     */
    public static int measuredImageHeightByMaxWidth(int width, int height, int maxWidth) {
        if (width <= 0) {
            return height;
        }
        return (int) ((long) height * maxWidth / width);
    }
}
