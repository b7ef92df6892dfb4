package com.pritania.app.android.travel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.manager.m;

import java.io.File;

/**
 * The type Online class request manager.
 */
public class AppRequestManager extends i {
    /**
     * Each override forwards to a named, typed method. The named methods call super, so the two
     * never call each other in a loop.
     */
    @Override
    @CheckResult
    @NonNull
    public h b(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    @NonNull
    public h c() {
        return asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public h d() {
        return asBitmap();
    }

    public AppRequestManager(@NonNull e_2 glide, @NonNull
            com.bumptech.glide.manager.h treeNode, @NonNull m requestTracker, @NonNull Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    /**
     * Options stored through c are always ImageRequestOptions. Anything else is first passed
     * through applyRequestOptions on a fresh instance, so the typed setters stay usable on it.
     */
    @Override
    protected void c(@NonNull com.bumptech.glide.request.e toSet) {
        if (toSet instanceof ImageRequestOptions) {
            super.c(toSet);
        } else {
            super.c(new ImageRequestOptions().applyRequestOptions(toSet));
        }
    }

    /**
     * 添加请求配置
     *
     * @param toAdd 配置
     * @return 配置好配置的请求管理器 request manager
     */
    @NonNull
    @Override
    public i d(@NonNull com.bumptech.glide.request.e toAdd) {
       return addDefaultOptions(toAdd);
    }

    /**
     * 配置并保存本次请求
     *
     * @param requestOptions 配置
     * @return 配置好配置的请求管理器 request manager
     */
    @NonNull
    @Override
    public i e(@NonNull com.bumptech.glide.request.e requestOptions) {
        return setRequestOptions(requestOptions);
    }

    /**
     * Returns a {@link ImageRequestBuilder ImageRequestBuilder<ResourceType>} for the given resource class.
     *
     * @param resourceClass the class into which the obtained resource or its data wil be decoded
     * @param <ResourceType> the type of the resource into which the obtained resource or its data will
     *                      be decoded
     * @return A {@link ImageRequestBuilder ImageRequestBuilder<ResourceType>} for the given resource class.
     */
    @NonNull
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> asType(
            @NonNull Class<ResourceType> resourceClass) {
        // Builders made for an explicit class are always ImageRequestBuilder instances.
        return new ImageRequestBuilder<>(a, this, resourceClass,
                b);
    }


    /**
     * 设置请求配置
     *
     * @return request manager
     */
    @NonNull
    public AppRequestManager setRequestOptions(
            @NonNull  com.bumptech.glide.request.e toSet) {
        // The cast throws ClassCastException unless the inherited call returns this manager type.
        return (AppRequestManager) super.e(toSet);
    }

    /**
     * 添加默认配置
     *
     * @param toAdd 配置
     * @return 配置好配置的请求管理器 request manager
     */
    @NonNull
    public AppRequestManager addDefaultOptions(
            @NonNull com.bumptech.glide.request.e toAdd) {
        return (AppRequestManager) super.d(toAdd);
    }

    /**
     * Returns an {@link ImageRequestBuilder} that decodes into a {@link Bitmap}.
     *
     * @see #asDrawable()
     * @see #asType(Class)
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // asBitmap, asDrawable and the load methods cast the super result, and each throws
        // ClassCastException if that result is not an ImageRequestBuilder.
        return (ImageRequestBuilder<Bitmap>) super.d();
    }

    /**
     * Returns an {@link ImageRequestBuilder} that decodes into a {@link Drawable}.
     *
     * @see #asBitmap()
     * @see #asType(Class)
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.c();
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadDrawable(
            @Nullable Drawable drawable) {
        // Every load method here yields a Drawable builder. For another result type, call asBitmap
        // or asType first, then a load method on that builder.
        return (ImageRequestBuilder<Drawable>) super.b(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.b(string);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.b(uri);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (ImageRequestBuilder<Drawable>) super.b(file);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadResource(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.b(resourceId);
    }

}
