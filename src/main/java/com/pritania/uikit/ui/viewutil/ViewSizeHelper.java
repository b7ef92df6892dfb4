package com.pritania.uikit.ui.viewutil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
}
