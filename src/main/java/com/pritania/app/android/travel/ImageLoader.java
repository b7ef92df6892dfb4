/*
 * Hands out Glide's request manager for a Context or support Fragment, cast to AppRequestManager;
 * the cast throws ClassCastException unless Glide created that subclass.
 */
package com.pritania.app.android.travel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry point returning the app's typed request manager.
 */
public final class ImageLoader {

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

}
