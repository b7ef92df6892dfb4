package com.pritania.app.android.travel;

/**
 * The app's image loading module.
 */
public final class ImageLoaderModule extends com.bumptech.glide.module.AppGlideModule {

}
