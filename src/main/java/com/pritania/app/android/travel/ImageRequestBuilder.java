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
import com.bumptech.glide.j;

import java.io.File;

/**
 * Typed request builder. Inherited overrides forward to named methods that call the super version
 * and cast back. Those must keep calling super, or the pair recurses.
 */
public class ImageRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public h b(float sizeMultiplier) {
        return applyThumbnailScale(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @NonNull
    public h b(@Nullable h thumbnail) {
        return applyThumbnail(thumbnail);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@NonNull j transitionOptions) {
        return applyTransitionOptions(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@NonNull com.bumptech.glide.request.e options) {
        return applyOptions(options);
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
    public h b(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@Nullable Object model) {
        return loadModel(model);
    }

    @Override
    @CheckResult
    @NonNull
    public h b(@Nullable String path) {
        return loadString(path);
    }

    @Override
    @CheckResult
    @NonNull
    public h c(@Nullable Drawable drawable) {
        return applyDrawablePlaceholder(drawable);
    }

    @Override
    @CheckResult
    public Object clone() {
        return cloneRequest();
    }

    /**
     * clone and e() both go to cloneRequest, which must call super.e(). Calling e() on this would
     * loop forever.
     */
    @Override
    @CheckResult
    public h e() {
        return cloneRequest();
    }

    /**
     * Package-private, so instances come from AppRequestManager.asType.
     */
    ImageRequestBuilder(@NonNull e_2 glide, @NonNull i requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * The setters in this group reassign b and return this, so the change holds even when the
     * returned value is ignored. When f() already returns an ImageRequestOptions, the setting is
     * applied to it directly. Otherwise b is first passed through applyRequestOptions on a fresh
     * ImageRequestOptions, so the typed setter can be called.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyDiskCacheStrategy(
            @NonNull com.bumptech.glide.load.engine.h diskCacheStrategy) {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withDiskCacheStrategy(diskCacheStrategy);
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withDiskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }


    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyPlaceholder(@Nullable Drawable drawable) {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withPlaceholder(drawable);
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withPlaceholder(drawable);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType>
            withErrorResource(@DrawableRes int resourceId) {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withErrorResource(resourceId);
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withErrorResource(resourceId);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType>
        withPlaceholderResource(@DrawableRes int resourceId) {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withPlaceholderResource(resourceId);
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withPlaceholderResource(resourceId);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType>
        withOverrideSize(int width, int height) {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withOverrideSize(width, height);
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withOverrideSize(width, height);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withFitCenter() {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withFitCenter();
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withFitCenter();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withCircleCrop() {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withCircleCrop();
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withCircleCrop();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withOptionalFitCenter() {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withOptionalFitCenter();
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withOptionalFitCenter();
        }
        return this;
    }

    /**
     * Same pattern as the setters above, here for a Bitmap transformation.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyBitmapTransformation(
            @NonNull com.bumptech.glide.load.i<Bitmap> bitmapTransformation) {
        if (f() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions)f()).withTransformation(bitmapTransformation);
        } else {
            b = new ImageRequestOptions().applyRequestOptions(b).withTransformation(bitmapTransformation);
        }

        return this;
    }

    /**
     * From here on, each method returns the super result cast to ImageRequestBuilder. The cast
     * throws ClassCastException if the inherited call returns another builder type.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyOptions(
            @NonNull com.bumptech.glide.request.e options) {
        return (ImageRequestBuilder<TranscodeType>) super.b(options);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyTransitionOptions(
            @NonNull j<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.b(transitionOptions);
    }

    @NonNull
    public ImageRequestBuilder<TranscodeType> applyThumbnail(
            @Nullable h<TranscodeType> thumbnail) {
        return (ImageRequestBuilder<TranscodeType>) super.b(thumbnail);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyThumbnailScale(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.b(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadModel(@Nullable Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.b(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyDrawablePlaceholder(
            @Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.c(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadString(@Nullable String path) {
        return (ImageRequestBuilder<TranscodeType>) super.b(path);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.b(uri);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadFile(@Nullable File file) {
        return (ImageRequestBuilder<TranscodeType>) super.b(file);
    }


    /**
     * The resource id may be null. The annotations allow either a drawable or a raw resource.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadResource(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.b(resourceId);
    }

    @CheckResult
    public ImageRequestBuilder<TranscodeType> cloneRequest() {
        return (ImageRequestBuilder<TranscodeType>) super.e();
    }
}
