/*
 * Adapts the EzImageView loader interface to the app's ImageLoader request chain, showing a
 * loading drawable while fetching and an error drawable on failure. Disk caching is set to keep
 * all cached forms of the image.
 */
package com.pritania.app.android.travel.support.glide;

import com.pritania.app.android.travel.ImageLoader;
import com.pritania.app.android.travel.R;
import com.pritania.uikit.ui.widget.ezimage.EzImageView;
import com.pritania.uikit.ui.widget.ezimage.loader.EzImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideImageLoader implements EzImageLoader
{
    @Override
    public void loadImage(EzImageView imageView, String url, int overrideSize)
    {
        ImageLoader.with(imageView.getContext())
                .load(url)
                .error(R.drawable.ic_default_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_loading)
                .thumbnail(0.5f)
                .into(imageView);
    }
}
