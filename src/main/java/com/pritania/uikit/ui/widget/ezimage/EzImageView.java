package com.pritania.uikit.ui.widget.ezimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** One page of the image viewer: the whole picture, fitted to the screen. */
public class EzImageView extends ImageView {

    public EzImageView(Context context) {
        this(context, null);
    }

    public EzImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
