package com.pritania.uikit.ui.geometry;

import android.view.View;

/** Converts density-independent pixels to pixels with the density of a view's display. */
public class DensityUtils {

    public static int dpToPx(View view, int dp) {
        float density = view.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
