// Stand-in for the com.xulaoyao ezninegridimage library (a personal library, no registry
// artifact): the images an EzNineGridImageView shows. It loads each into its ImageView through
// the grid's image loader and hears clicks, which subclasses extend.
package com.xulaoyao.ezninegridimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public class EzNineGridImageViewAdapter {

    private final Context context;
    private final List<EzImage> imageList;

    public EzNineGridImageViewAdapter(Context context, List<EzImage> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    public List<EzImage> getImageList() {
        return imageList;
    }

    protected void onDisplayImage(Context context, ImageView imageView, EzImage image) {
        EzNineGridImageView.ImageLoader loader = EzNineGridImageView.getImageLoader();
        if (loader != null) {
            loader.loadImage(context, imageView, image.getUrl());
        }
    }

    protected void onImageItemClick(Context context, EzNineGridImageView nineGridImageView, int index, List<EzImage> list) {
    }

    Context getContext() {
        return context;
    }
}
