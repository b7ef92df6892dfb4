package com.pritania.uikit.ui.viewutil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritania.uikit.ui.geometry.DensityUtils;

public class ViewSizeHelper {

    public static void applyImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Width is truncated toward zero from the float; height is always fixed at 34dp. The view must
     * already have layout params, otherwise the field writes throw a NullPointerException.
     */
    public static void setViewSize(View view, float width) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = DensityUtils.dpToPx(view, 34);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sizes a voice bubble by its length in seconds: 70dp for an instant, growing linearly to
     * 200dp at 60 seconds and staying there for longer ones.
     */
    public static void applyVoiceLength(LinearLayout layout, long seconds) {
        long clamped = Math.max(0L, Math.min(60L, seconds));
        int min = DensityUtils.dpToPx(layout, 70);
        int max = DensityUtils.dpToPx(layout, 200);
        setViewSize(layout, min + (max - min) * clamped / 60f);
    }
}
