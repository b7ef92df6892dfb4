package com.pritania.uikit.ui.widget.ezimage;

import android.support.v4.app.FragmentActivity;

import com.pritania.uikit.ui.widget.ezimage.loader.EzImageLoader;

/** Sets up an {@link EzImageSee}: the loader that fetches the pictures and a placeholder. */
public class ImageSeeBuilder {
    private final FragmentActivity activity;
    private EzImageLoader imageLoader;
    private int defaultImage;

    public ImageSeeBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public ImageSeeBuilder setImageLoader(EzImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Shown on a page until its picture arrives. */
    public ImageSeeBuilder setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
        return this;
    }

    public EzImageSee build() {
        return new EzImageSee(activity, imageLoader, defaultImage);
    }
}
