/*
 * Subclasses Glide's RequestOptions so option chains return ImageRequestOptions. Each overridden
 * Glide setter forwards to a final typed method that calls the superclass setter and casts the
 * result, so code holding the plain RequestOptions type goes through the same path.
 * AppRequestManager stores only instances of this class, wrapping any other options through
 * applyRequestOptions on a fresh instance. The typed methods must call super, since the overridden
 * names lead back into them and would recurse without end.
 */
package com.pritania.app.android.travel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Being final, no subclass can redirect the override-to-typed-method forwarding that the casts
 * rely on.
 */
public final class ImageRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions placeholder(@Nullable Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions priority(@NonNull Priority priority) {
        return withPriority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat encodeFormat) {
        return withEncodeFormat(encodeFormat);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions set(@NonNull com.bumptech.glide.load.Option option, @NonNull Object value) {
        // The raw Option and Object go to the generic withOption, so nothing checks at compile
        // time that value fits the option's type.
        return withOption(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return withDiskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions transform(@NonNull Transformation transformation) {
        // The raw Transformation is passed on as Transformation<Bitmap> without a check, so a
        // transformation for another resource type still compiles.
        return withTransformation(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return applyRequestOptions(options);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions decode(@NonNull Class decodeClass) {
        return withDecodeClass(decodeClass);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions useAnimationPool(boolean useAnimation) {
        return withUseAnimation(useAnimation);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions placeholder(@DrawableRes int resourceId) {
        // Both placeholder overloads are forwarded, so Glide's own calls with a resource id or a
        // Drawable both reach the typed setters.
        return withPlaceholderResource(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return withSkipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions fallback(@DrawableRes int resourceId) {
        // fallback is shown when the model is null; error, below, when a load fails.
        return withFallbackResource(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions error(@DrawableRes int resourceId) {
        return withErrorResource(resourceId);
    }

    @NonNull
    @Override
    public com.bumptech.glide.request.RequestOptions dontTransform() {
        // withoutTransitions calls super.dontTransform, so this clears transformations; transition
        // options are not touched here.
        return withoutTransitions();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions dontAnimate() {
        // withDontAnimate and withoutAnimation make the same super.dontAnimate call; only
        // withDontAnimate is reached from this override.
        return withDontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions optionalCenterInside() {
        // Each optional variant skips resource types with no matching transformation instead of
        // failing on them.
        return withOptionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions optionalCenterCrop() {
        return withOptionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions circleCrop() {
        return withCircleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions centerInside() {
        return withCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions fitCenter() {
        return withFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions centerCrop() {
        return withCenterCrop();
    }

    @CheckResult
    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        // Copies Glide makes through clone() therefore come back as ImageRequestOptions, which the
        // casts need.
        return copyOptions();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withSizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Scales the target size before loading, so 0.5 on a 300 by 200 target decodes at 150 by
        // 100.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withSkipMemoryCache(
            boolean skipMemoryCache) {
        // true makes the load bypass the memory cache; the disk cache follows the disk cache
        // strategy.
        return (ImageRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withDiskCacheStrategy(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        // Chooses which data, if any, is written to and read from the disk cache.
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withPriority(
            @NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withPlaceholder(
            @Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withErrorResource(
            @DrawableRes int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withFallbackResource(
            @DrawableRes int resourceId) {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions
            withPlaceholderResource(@DrawableRes int resourceId) {
        // Resource-id placeholder; the Drawable form is withPlaceholder.
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withUseAnimation(
            boolean useAnimation) {
        // true makes animated resources such as GIFs decode their frames on a separate executor.
        return (ImageRequestOptions) super.useAnimationPool(useAnimation);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withOverrideSize(int width,
                                                         int height) {
        // Sets a fixed decode size in pixels, so 200 and 100 decode at 200 by 100 regardless of
        // the view's size.
        return (ImageRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat encodeFormat) {
        // Sets the compression format used when Glide encodes bitmaps.
        return (ImageRequestOptions) super.encodeFormat(encodeFormat);
    }

    /**
     * Calls super.clone(), not clone(). The override of clone() forwards here, so calling it on
     * this would never return.
     */
    @CheckResult
    public final ImageRequestOptions copyOptions() {
        return (ImageRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    public final <T> ImageRequestOptions withOption(
            @NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        // Stores value under option in this object's option set; a later call with the same option
        // replaces it.
        return (ImageRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withDecodeClass(
            @NonNull Class<?> decodeClass) {
        // Sets the resource class the load decodes into.
        return (ImageRequestOptions) super.decode(decodeClass);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withDownsample(
            @NonNull DownsampleStrategy strategy) {
        // Chooses how the source is downsampled toward the requested size before any
        // transformation.
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withCenterCrop() {
        // For a 400 by 200 image in a 100 by 100 target, center crop scales by 0.5 to 200 by 100
        // and trims to 100 by 100.
        return (ImageRequestOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withFitCenter() {
        // The same image fit-centered scales by 0.25 to 100 by 50, so all of it stays visible.
        return (ImageRequestOptions) super.fitCenter();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withCenterInside() {
        // Center inside matches fit center when shrinking, but a 50 by 50 image in that target
        // stays 50 by 50 instead of growing.
        return (ImageRequestOptions) super.centerInside();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withCircleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withOptionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withOptionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withTransformation(
            @NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withOptionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withDontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions applyRequestOptions(
            @NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Values set on options overwrite the same values here;
        // AppRequestManager.setRequestOptions calls this on a fresh instance to turn plain
        // RequestOptions into this class.
        return (ImageRequestOptions) super.apply(options);
    }

    @NonNull
    public final ImageRequestOptions withoutTransitions() {
        return (ImageRequestOptions) super.dontTransform();
    }

    @NonNull
    public final ImageRequestOptions withoutAnimation() {
        // Same superclass call as withDontAnimate.
        return (ImageRequestOptions) super.dontAnimate();
    }

}
