package com.pritania.app.android.travel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Options subclass with typed setters. Each inherited override forwards to a named method, and
 * each named method calls the super version and casts back. Named methods must call super, never
 * the override on this, or the pair recurses until StackOverflowError.
 */
public final class ImageRequestOptions extends com.bumptech.glide.request.e implements Cloneable {
    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(int width, int height) {
        // Width and height are passed through without any check.
        return withOverrideSize(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@Nullable Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@NonNull Priority priority) {
        return withPriority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@NonNull com.bumptech.glide.load.c encodeFormat) {
        return withEncodeFormat(encodeFormat);
    }

    /**
     * The raw parameter types skip the check that value matches the option's type, so a mismatch
     * still compiles.
     */
    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@NonNull com.bumptech.glide.load.e option, @NonNull Object value) {
        return withOption(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@NonNull h diskCacheStrategy) {
        return withDiskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Raw type: a transformation for a resource other than Bitmap gets past the compiler here.
     */
    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@NonNull i transformation) {
        return withTransformation(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@NonNull com.bumptech.glide.request.e options) {
        return applyRequestOptions(options);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e b(@NonNull Class decodeClass) {
        return withDecodeClass(decodeClass);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e c(boolean useAnimation) {
        return withUseAnimation(useAnimation);
    }

    /**
     * clone and v() share copyOptions, so both produce the same kind of copy.
     */
    @Override
    @CheckResult
    public Object clone() {
        return copyOptions();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e d(@DrawableRes int resourceId) {
        return withPlaceholderResource(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e d(boolean skipMemoryCache) {
        return withSkipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e e(@DrawableRes int resourceId) {
        return withFallbackResource(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e f(@DrawableRes int resourceId) {
        return withErrorResource(resourceId);
    }

    @NonNull
    @Override
    public com.bumptech.glide.request.e l() {
        return withoutAnimation();
    }

    @NonNull
    @Override
    public com.bumptech.glide.request.e m() {
        return withoutTransitions();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e n() {
        return withDontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e o() {
        return withOptionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e p() {
        return withOptionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e q() {
        return withOptionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e r() {
        return withCircleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e s() {
        return withCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e t() {
        return withFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public com.bumptech.glide.request.e u() {
        return withCenterCrop();
    }

    @CheckResult
    @Override
    public com.bumptech.glide.request.e v() {
        return copyOptions();
    }

    /**
     * Each cast below throws ClassCastException unless the inherited call returns an
     * ImageRequestOptions, either this instance or a copy of it.
     */
    @NonNull
    @CheckResult
    public final ImageRequestOptions withSizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageRequestOptions) super.b(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withSkipMemoryCache(
            boolean skipMemoryCache) {
        return (ImageRequestOptions) super.d(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withDiskCacheStrategy(
            @NonNull h diskCacheStrategy) {
        return (ImageRequestOptions) super.b(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withPriority(
            @NonNull Priority priority) {
        return (ImageRequestOptions) super.b(priority);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withPlaceholder(
            @Nullable Drawable drawable) {
        return (ImageRequestOptions) super.b(drawable);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withErrorResource(
            @DrawableRes int resourceId) {
        return (ImageRequestOptions) super.f(resourceId);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withFallbackResource(
            @DrawableRes int resourceId) {
        return (ImageRequestOptions) super.e(resourceId);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions
            withPlaceholderResource(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.d(resourceId);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withUseAnimation(
            boolean useAnimation) {
        return (ImageRequestOptions) super.c(useAnimation);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withOverrideSize(int width,
                                                         int height) {
        return (ImageRequestOptions) super.b(width, height);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withEncodeFormat(@NonNull com.bumptech.glide.load.c encodeFormat) {
        return (ImageRequestOptions) super.b(encodeFormat);
    }

    /**
     * Calls super.v(), not v(). The override of v() forwards here, so calling it on this would
     * never return.
     */
    @CheckResult
    public final ImageRequestOptions copyOptions() {
        return (ImageRequestOptions) super.v();
    }

    /**
     * Generic here, so direct callers get the check between option and value that the raw override
     * skips.
     */
    @NonNull
    @CheckResult
    public final <T> ImageRequestOptions withOption(
            @NonNull com.bumptech.glide.load.e<T> option, @NonNull T value) {
        return (ImageRequestOptions) super.b(option, value);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withDecodeClass(
            @NonNull Class<?> decodeClass) {
        return (ImageRequestOptions) super.b(decodeClass);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withDownsample(
            @NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.b(strategy);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withCenterCrop() {
        return (ImageRequestOptions) super.u();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withFitCenter() {
        return (ImageRequestOptions) super.t();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withCenterInside() {
        return (ImageRequestOptions) super.s();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withCircleCrop() {
        return (ImageRequestOptions) super.r();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withOptionalCenterCrop() {
        return (ImageRequestOptions) super.q();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withOptionalFitCenter() {
        return (ImageRequestOptions) super.p();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withTransformation(
            @NonNull i<Bitmap> transformation) {
        return (ImageRequestOptions) super.b(transformation);
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withOptionalCenterInside() {
        return (ImageRequestOptions) super.o();
    }

    @NonNull
    @CheckResult
    public final ImageRequestOptions withDontAnimate() {
        return (ImageRequestOptions) super.n();
    }

    /**
     * ImageRequestBuilder and AppRequestManager also use this to turn base-type options into this
     * subclass, starting from a fresh instance.
     */
    @NonNull
    @CheckResult
    public final ImageRequestOptions applyRequestOptions(
            @NonNull com.bumptech.glide.request.e options) {
        return (ImageRequestOptions) super.b(options);
    }

    @NonNull
    public final ImageRequestOptions withoutTransitions() {
        return (ImageRequestOptions) super.m();
    }

    @NonNull
    public final ImageRequestOptions withoutAnimation() {
        return (ImageRequestOptions) super.l();
    }

}
