package com.pritania.app.android.travel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.e_2;

/**
 * Entry point returning the app's typed request manager.
 */
public final class ImageLoader {

    /**
     * Both overloads cast the result and throw ClassCastException unless it is an
     * AppRequestManager.
     */
    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) e_2.b(context);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Fragment fragment) {
        return (AppRequestManager) e_2.a(fragment);
    }

}
