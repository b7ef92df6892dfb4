/*
 * Binds one post-history row from a nullable TourNews, which supplies a title, a formatted
 * creation date and a cover image URL. setTourNews or setVariable stores the post, sets dirty bit
 * 0x1 and asks for a rebind, and executeBindings later writes the three values into the views.
 * invalidateAll sets bit 0x2, and both bits pass the mask in executeBindings. Setters and the
 * binding pass share the dirty bits, and they read or change them only while synchronized on the
 * binding. The constructor must map the views before reading any of them, then call invalidateAll
 * so the first pass fills every view.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.uikit.ui.view.EzSwipeLayout;

public class PostHistoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only views that carry no expressions are registered by id here; 4 and 5 are their slots
        // in the array that mapBindings fills.
        viewsWithIds.put(R.id.rl_post_history_item_cell, 4);
        viewsWithIds.put(R.id.tv_item_del, 5);
    }

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView deleteText;
    @NonNull
    private final TextView timeText;
    @NonNull
    public final EzSwipeLayout swipeLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout itemCell;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x2 and the first pass clears them.
     */
    private long dirtyFlags = -1;
    @Nullable
    private TourNews tourNews;

    public PostHistoryItemBinding(@NonNull
            final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 3 are the root and the tagged, bound views, and 4 and 5 come from
        // viewsWithIds; the casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        // executeBindings calls getFragmentBindingAdapters on the component, so this check runs
        // once here, at construction.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.timeText = (TextView) bindings[2];
        // Clears the tag that mapBindings used to find this view; itemCell and deleteText were
        // found by id and are left as they are.
        this.timeText.setTag(null);
        this.coverImage = (ImageView) bindings[3];
        this.coverImage.setTag(null);
        this.swipeLayout = (EzSwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.itemCell = (RelativeLayout) bindings[4];
        this.deleteText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock means a setter that runs during this pass
        // sets fresh bits and causes another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TourNews tourNews = this.tourNews;
        String coverString = null;
        String titleTextString = null;
        String timeTextString = null;
        long createTimeNews = 0;
        String coverDomainTourNewstourNews = null;
        String coverPathTourNews = null;

        // Mask 0x3 covers the post bit 0x1 and the invalidation bit 0x2, so either one recomputes
        // all three values.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null post the getters are skipped, so the title stays null and TimeUtil is
            // given a creation time of 0.
            if (tourNews != null) {
                // read tourNews.cover
                coverPathTourNews = tourNews.getCover();
                // read tourNews.coverDomain
                coverDomainTourNewstourNews = tourNews.getCoverDomain();
                // read tourNews.createTime
                createTimeNews = tourNews.getCreateTime();
                // read tourNews.title
                titleTextString = tourNews.getTitle();
            }
            // read (tourNews.coverDomain) + ("/")
            coverString = coverDomainTourNewstourNews + "/";
            // read TimeUtil.timestampToSimpleDateStr(tourNews.createTime)
            timeTextString = TimeUtil.timestampToSimpleDateStr(createTimeNews);
            // read ((tourNews.coverDomain) + ("/")) + (tourNews.cover)
            coverString = coverString + coverPathTourNews;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeTextString);
            // The cover URL is the domain, a slash, then the path: domain "d" and cover "p" give
            // "d/p". It goes to the component's setCoverImage with the last two arguments fixed at
            // null and 0.
            mBindingComponent.getFragmentBindingAdapters().setCoverImage(this.coverImage, coverString, null, 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextString);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending bits, but 0x2 alone still passes the
            // 0x3 mask, so nothing is skipped.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 66 is the only variable id this row accepts; any other id returns false to show the
        // value was not taken.
        switch (variableId) {
            case 66:
                setTourNews((TourNews) variable);
                return true;
        }
        return false;
    }

    public void setTourNews(@Nullable TourNews tourNews) {
        this.tourNews = tourNews;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners are notified at once, while the views are only updated later, when
        // executeBindings runs.
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
