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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * The type Online class request manager.
 */
public class AppRequestManager extends RequestManager {
    /**
     * Each override forwards to a named, typed method. The named methods call super, so the two
     * never call each other in a loop.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> load(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> load(@Nullable String string) {
        return loadString(string);
    }

    public AppRequestManager(@NonNull Glide glide, @NonNull
            com.bumptech.glide.manager.Lifecycle treeNode, @NonNull RequestManagerTreeNode requestTracker, @NonNull Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    /**
     * Options stored through setRequestOptions are always ImageRequestOptions. Anything else is
     * first passed through applyRequestOptions on a fresh instance, so the typed setters stay
     * usable on it.
     */
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions toSet) {
        if (toSet instanceof ImageRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new ImageRequestOptions().applyRequestOptions(toSet));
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
    public RequestManager applyDefaultRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions toAdd) {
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
    public RequestManager setDefaultRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        return setDefaultOptions(requestOptions);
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
        return new ImageRequestBuilder<>(glide, this, resourceClass,
                context);
    }


    /**
     * 设置请求配置
     *
     * @return request manager
     */
    @NonNull
    public AppRequestManager setDefaultOptions(
            @NonNull  com.bumptech.glide.request.RequestOptions toSet) {
        // The cast throws ClassCastException unless the inherited call returns this manager type.
        return (AppRequestManager) super.setDefaultRequestOptions(toSet);
    }

    /**
     * 添加默认配置
     *
     * @param toAdd 配置
     * @return 配置好配置的请求管理器 request manager
     */
    @NonNull
    public AppRequestManager addDefaultOptions(
            @NonNull com.bumptech.glide.request.RequestOptions toAdd) {
        return (AppRequestManager) super.applyDefaultRequestOptions(toAdd);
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
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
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
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadDrawable(
            @Nullable Drawable drawable) {
        // Every load method here yields a Drawable builder. For another result type, call asBitmap
        // or asType first, then a load method on that builder.
        return (ImageRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (ImageRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadResource(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }

}
