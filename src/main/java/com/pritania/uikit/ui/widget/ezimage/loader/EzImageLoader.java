package com.pritania.uikit.ui.widget.ezimage.loader;

import com.pritania.uikit.ui.widget.ezimage.EzImageView;

/** Loads an image url into a viewer page; overrideSize is the wanted size in pixels. */
public interface EzImageLoader {
    void loadImage(EzImageView imageView, String url, int overrideSize);
}
