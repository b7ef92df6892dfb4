/*
 * Binds one tour-news list row to a TourNews. The constructor maps the avatar, texts and icons
 * into fields, and setTourNews stores the post, marks it dirty and requests a rebind.
 * executeBindings reads the producer image path and domain, creation time, counts, producer name,
 * content and title once, then builds the avatar path and display strings. It sets the avatar
 * through the binding component's FragmentBindingAdapters and the texts through
 * TextViewBindingAdapter. There are no included layouts, so there is no child binding to
 * invalidate or flush.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.TimeUtil;

public class TourNewsItemBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivComment;
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final LinearLayout llLikeAvatar;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvProducerName;
    @NonNull
    public final TextView tvCommentCount;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvLikeCount;
    @NonNull
    public final TextView tvTitle;

    static {
        // No included layouts. Of the thirteen slots, 0 is the row root, 1 to 7 are the bound
        // avatar and texts, and 8 to 12 are views looked up only by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 8);
        sViewsWithIds.put(R.id.footer, 9);
        sViewsWithIds.put(R.id.ll_like_avatar, 10);
        sViewsWithIds.put(R.id.iv_like, 11);
        sViewsWithIds.put(R.id.iv_comment, 12);
    }

    /**
     * 0x1 marks a new TourNews and 0x2 a full invalidate. executeBindings checks both through the
     * mask 0x3.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private TourNews tourNews;

    public TourNewsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        final Object[] __res = ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds);
        // executeBindings calls getFragmentBindingAdapters on the component to load the avatar, so
        // a component that provides it must be supplied. This check fails at construction instead
        // of at the first pass.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.rootLayout = (ConstraintLayout) __res[9];
        this.imageView = (ImageView) __res[8];
        this.ivAvatar = (ImageView) __res[1];
        // Views that executeBindings writes to have their lookup tag cleared once they are mapped.
        this.ivAvatar.setTag(null);
        this.ivComment = (ImageView) __res[12];
        this.ivLike = (ImageView) __res[11];
        this.llLikeAvatar = (LinearLayout) __res[10];
        this.mboundView0 = (ConstraintLayout) __res[0];
        this.mboundView0.setTag(null);
        this.tvProducerName = (TextView) __res[2];
        this.tvProducerName.setTag(null);
        this.tvCommentCount = (TextView) __res[7];
        this.tvCommentCount.setTag(null);
        this.tvContent = (TextView) __res[5];
        this.tvContent.setTag(null);
        this.tvCreateTime = (TextView) __res[3];
        this.tvCreateTime.setTag(null);
        this.tvLikeCount = (TextView) __res[6];
        this.tvLikeCount.setTag(null);
        this.tvTitle = (TextView) __res[4];
        this.tvTitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Sets only the full-invalidate bit. The TourNews bit stays clear, but the mask
                // 0x3 still matches.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 94 is accepted here, unlike PostDetailBinding, which takes its TourNews under id
        // 72.
        if (94 == variableId) {
            setTourNews((TourNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTourNews(@Nullable TourNews tourNews) {
        this.tourNews = tourNews;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
        @Nullable
        public TourNews getTourNews() {
            return tourNews;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String tourNewsProducerHadImagesTourNewsProducerHadImagesDomain = null;
        String tourNewsProducerHadImages = null;
        TourNews tourNews = this.tourNews;
        String tourNewsGetCreateTimeFormatDisplayTimeLong0 = null;
        long tourNewsCreateTime = 0;
        String tourNewsProducerName = null;
        int tourNewsCommentCount = 0;
        int tourNewsLikeCount = 0;
        String tourNewsContentTex = null;
        String tourNewsTitle = null;
        String tourNewsLikeCount1 = null;
        String tourNewsCommentCount1 = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // When tourNews is null, both counts stay 0 and show as "0", the creation time 0 is
            // still formatted, and the name, content and title views are set to null.
            if(tourNews != null) {
                tourNewsProducerHadImages = tourNews.getProducerHadImages();
                tourNewsCreateTime = tourNews.getCreateTime();
                tourNewsLikeCount = tourNews.getLikeCount();
                tourNewsProducerName = tourNews.getProducerName();
                tourNewsContentTex = tourNews.getContentTex();
                tourNewsTitle = tourNews.getTitle();
                tourNewsProducerHadImagesTourNewsProducerHadImagesDomain = tourNews.getProducerHadImagesDomain();
                tourNewsCommentCount = tourNews.getCommentCount();
            }
                // The avatar path is the domain, then "/", then the image path. For example,
                // domain "img" and image "a.png" give "img/a.png".
                tourNewsProducerHadImagesTourNewsProducerHadImagesDomain =tourNewsProducerHadImagesTourNewsProducerHadImagesDomain+ "/";
                tourNewsProducerHadImagesTourNewsProducerHadImagesDomain = tourNewsProducerHadImagesTourNewsProducerHadImagesDomain + tourNewsProducerHadImages;
                // The time goes through TimeUtil.formatDisplayTime, and the counts become text by
                // string concatenation, so a like count of 12 gives "12".
                tourNewsGetCreateTimeFormatDisplayTimeLong0 = TimeUtil.formatDisplayTime(tourNewsCreateTime);
                tourNewsLikeCount1 = "" + tourNewsLikeCount;
                tourNewsCommentCount1 = "" + tourNewsCommentCount;
        }
        // Uses the same mask as the computation above, so the values prepared there are always
        // written together.
        if ((dirtyFlags & 0x3L) != 0) {
            // Relies on mBindingComponent being non-null, which the constructor check requires.
            this.mBindingComponent.getFragmentBindingAdapters().setAvatar(this.ivAvatar, tourNewsProducerHadImagesTourNewsProducerHadImagesDomain);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProducerName, tourNewsProducerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommentCount, tourNewsCommentCount1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, tourNewsContentTex);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, tourNewsGetCreateTimeFormatDisplayTimeLong0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLikeCount, tourNewsLikeCount1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tourNewsTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so a field change reported to this binding never marks it dirty or
        // triggers a rebind.
        return false;
    }
}
