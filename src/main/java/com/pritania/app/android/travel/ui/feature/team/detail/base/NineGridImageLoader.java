/*
 * Image loader for a nine-grid image view. Each call has Glide load the url into the given view
 * with a loading placeholder, disk caching and rounded corners. If that load fails, a second Glide
 * request loads the error drawable into the view instead.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.base;

import android.content.Context;
import android.widget.ImageView;

import com.pritania.app.android.travel.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.xulaoyao.ezninegridimage.EzNineGridImageView;

public class NineGridImageLoader implements EzNineGridImageView.ImageLoader {

    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        // A fresh options object is built on every call, so settings never carry over between
        // images.
        RequestOptions options = new RequestOptions( );
        options.placeholder(R.drawable.ic_default_loading);
        // ALL keeps both the original downloaded data and the transformed result in the disk
        // cache.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.transform(new RoundedCorners(5));
        Glide
                .with(context)
                .load(url)
                .error(Glide.with(context).load(Integer.valueOf(R.drawable.ic_default_error)))
                .apply(options)
                .into(imageView);
    }
}
