package com.pritania.app.android.travel.ui.feature.team.detail.base;

import android.content.Context;
import android.widget.ImageView;

import com.pritania.app.android.travel.R;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.resource.bitmap.r;
import com.bumptech.glide.request.e;
import com.xulaoyao.ezninegridimage.EzNineGridImageView;

public class GlideImageLoader implements EzNineGridImageView.a_2 {

    @Override
    public void a(Context context, ImageView imageView, String url) {
        // A fresh options object is built on every call, so settings never carry over between
        // images.
        e options = new e( );
        options.f(R.drawable.ic_default_loading);
        options.b(h.a);
        options.b(new r(5));
        e_2
                .b(context)
                .b(url)
                .b(e_2.b(context).b(Integer.valueOf(R.drawable.ic_default_error)))
                .b(options)
                .a(imageView);
    }
}
