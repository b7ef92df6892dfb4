/*
 * Extends Glide's RequestBuilder so request chains keep returning ImageRequestBuilder. Each
 * overridden Glide method forwards to a typed method, which calls the superclass version and casts
 * the result back. Calls made through the plain RequestBuilder type, including Glide's own,
 * therefore take the same path as the typed ones. Every typed method must call super and never the
 * overridden name, because that name leads straight back to it and would recurse.
 */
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
import com.bumptech.glide.TransitionOptions;

import java.io.File;

/**
 * Built by AppRequestManager.asType, to which its overridden as() forwards; the package-private
 * constructor keeps creation inside this package.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder thumbnail(float sizeMultiplier) {
        // Glide sizes the thumbnail as sizeMultiplier times the main request's size, so 0.25 on a
        // 400 by 200 target gives 100 by 50.
        return applyThumbnailScale(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Uri uri) {
        // The Uri, File, Integer, Object and String overloads each reach super.load with the model
        // unchanged; only the declared return type differs.
        return loadUri(uri);
    }

    @Override
    @NonNull
    public RequestBuilder thumbnail(@Nullable RequestBuilder thumbnail) {
        // The raw parameter reaches applyThumbnail through an unchecked conversion, so a thumbnail
        // builder of another transcode type is not caught at compile time.
        return applyThumbnail(thumbnail);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
        return applyTransitionOptions(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        // Overloads are picked from the static type, so a String held in an Object variable comes
        // here and goes to super.load(Object), not to loadString.
        return loadModel(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String path) {
        return loadString(path);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder placeholder(@Nullable Drawable drawable) {
        return applyDrawablePlaceholder(drawable);
    }

    /**
     * clone goes to cloneRequest, which must call super.clone(). Calling clone() on this would
     * loop forever.
     */
    @Override
    @CheckResult
    public RequestBuilder clone() {
        return cloneRequest();
    }

    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * The setters in this group change this builder's own options and return this, so the change
     * holds even when the returned value is ignored.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyDiskCacheStrategy(
            @NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        // Every cast in this class relies on the superclass returning this builder or a clone of
        // it, both of which have this runtime class.
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }


    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyPlaceholder(@Nullable Drawable drawable) {
        // Makes the same call as applyDrawablePlaceholder, which the placeholder(Drawable)
        // override uses.
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType>
            withErrorResource(@DrawableRes int resourceId) {
        // The error drawable replaces the image when the load fails.
        return (ImageRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType>
        withPlaceholderResource(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType>
        withOverrideSize(int width, int height) {
        // Sets the decode size in pixels, so 200 and 100 load at 200 wide by 100 high instead of
        // the target's measured size.
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withCircleCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withOptionalFitCenter() {
        // The optional form skips resource types that have no fit-center transformation instead of
        // failing on them.
        return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyBitmapTransformation(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(bitmapTransformation);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyOptions(
            @NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Options from any BaseRequestOptions subclass, including ImageRequestOptions, are merged
        // into this builder's options.
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyTransitionOptions(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    public ImageRequestBuilder<TranscodeType> applyThumbnail(
            @Nullable RequestBuilder<TranscodeType> thumbnail) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(thumbnail);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyThumbnailScale(float sizeMultiplier) {
        // Same effect as thumbnail(float); 0.5 loads a half-size thumbnail of the same model.
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadModel(@Nullable Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyDrawablePlaceholder(
            @Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadString(@Nullable String path) {
        // A String model may be a URL or a local path; Glide picks the loader from its form.
        return (ImageRequestBuilder<TranscodeType>) super.load(path);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadFile(@Nullable File file) {
        return (ImageRequestBuilder<TranscodeType>) super.load(file);
    }


    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadResource(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @CheckResult
    public ImageRequestBuilder<TranscodeType> cloneRequest() {
        // Copies made this way keep the ImageRequestBuilder class, which the cast depends on.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
}
