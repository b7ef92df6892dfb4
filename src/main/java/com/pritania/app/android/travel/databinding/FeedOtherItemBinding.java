/*
 * Binds one IssueByTypeBean onto a row of text views. setItem stores the bean, marks a dirty bit
 * and requests a rebind. executeBindings then reads the issue content, producer name and create
 * time, and writes formatted strings into the content, source, time and week views. The bits in
 * mDirtyFlags are the state shared between the setters and executeBindings, and every access to
 * them is made under the binding's own lock. The constructor must capture the views first and then
 * call invalidateAll, so that the first pass fills every view.
 */
package com.pritania.app.android.travel.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pritania.app.android.travel.R;

public class FeedOtherItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts. This map gives the ids of the two views that have no
        // binding expression and places them at slots 5 and 6 of the array that mapBindings
        // returns.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.feed_news_remind_type, 5);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.tv_feed_other_item_subject, 6);
    }
    // views
    @NonNull
    public final com.pritania.uikit.ui.view.EzWatermarkLinearLayout watermarkRoot;
    @NonNull
    public final TextView sourceView;
    @NonNull
    public final android.widget.TextView subjectView;
    @NonNull
    public final android.widget.TextView timeView;
    @NonNull
    public final android.widget.TextView contentView;
    @NonNull
    private final android.widget.TextView weekView;
    @NonNull
    public final android.widget.LinearLayout typeContainer;
    // variables
    @Nullable
    private com.pritania.app.android.travel.data.model.api.IssueByTypeBean item;

    public FeedOtherItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root and fills 7 slots: tagged views at 0 to 4 and the id-mapped
        // views at 5 and 6. Every cast below depends on that slot layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.watermarkRoot = (com.pritania.uikit.ui.view.EzWatermarkLinearLayout) bindings[0];
        // setTag(null) is called only for views from tagged slots 0 to 4. typeContainer and
        // subjectView are reached by id and get no tag call.
        this.watermarkRoot.setTag(null);
        this.typeContainer = (android.widget.LinearLayout) bindings[5];
        this.sourceView = (TextView) bindings[4];
        this.sourceView.setTag(null);
        this.subjectView = (android.widget.TextView) bindings[6];
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.weekView = (android.widget.TextView) bindings[1];
        this.weekView.setTag(null);
        this.contentView = (android.widget.TextView) bindings[2];
        this.contentView.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces it
        // with 0x2, so the first executeBindings treats everything as changed.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. executeBindings tests the mask 0x3, so this alone
                // rewrites all four text views even if item was never set.
                mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, whether invalidateAll or setItem set it, until
            // executeBindings consumes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 20 is the only one this layout accepts. Any other id returns false, so the
        // caller can tell the value was not applied.
        if (20 == variableId) {
            setItem((com.pritania.app.android.travel.data.model.api.IssueByTypeBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.pritania.app.android.travel.data.model.api.IssueByTypeBean item) {
        this.item = item;
        synchronized(this) {
            // Bit 0x1 marks item as changed. Using OR keeps a pending 0x2 from invalidateAll
            // intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public com.pritania.app.android.travel.data.model.api.IssueByTypeBean getItem() {
        return item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running meanwhile sets its bit
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentViewConfigGetIssueContentAviewResourcesGetStringRContentViewConfigGetProducerName = null;
        java.lang.String timeViewDateToFeedOtherTimeLongValueConfigGetCreatetime = null;
        com.pritania.app.android.travel.data.model.api.IssueByTypeBean config = this.item;
        java.lang.String contentViewConfigGetIssueContent = null;
        java.lang.String weekViewDateToWeekBconfigCreateTime = null;
        long configCreateTime = 0;
        java.lang.String contentViewConfigGetProducerName = null;
        // Either bit, 0x1 (item) or 0x2 (full refresh), triggers the reads. With a null item the
        // strings stay null and configCreateTime stays 0, yet dateToWeek and
        // formatDisplayTinySessionTime are still called with 0.
        if ((dirtyFlags & 0x3L) != 0) {

            if (config != null) {
                // read config.getIssueContent()
                contentViewConfigGetIssueContent = config.getIssueContent();
                // read config.getProducerName()
                contentViewConfigGetProducerName = config.getProducerName();
                // read config.getCreateTime()
                configCreateTime = config.getCreateTime();
            }


                // read TimeUtil.dateToWeek(config.getCreateTime())
                weekViewDateToWeekBconfigCreateTime = com.pritania.app.android.travel.util.TimeUtil.dateToWeek(configCreateTime);
                // The producer name is the argument to the feed_other_item_source format string,
                // and it is passed even when it is null.
                contentViewConfigGetIssueContentAviewResourcesGetStringRContentViewConfigGetProducerName = contentViewConfigGetProducerName;
                // read sourceView.getResources().getString(R.string.feed_other_item_source, config.getProducerName())
                contentViewConfigGetIssueContentAviewResourcesGetStringRContentViewConfigGetProducerName = sourceView.getResources().getString(R.string.feed_other_item_source, contentViewConfigGetIssueContentAviewResourcesGetStringRContentViewConfigGetProducerName);
                // read TimeUtil.formatDisplayTinySessionTime(config.getCreateTime())
                timeViewDateToFeedOtherTimeLongValueConfigGetCreatetime = com.pritania.app.android.travel.util.TimeUtil.formatDisplayTinySessionTime(configCreateTime);
        }
        // This is the same mask as above, so views are written only on a pass where their values
        // were computed. A pass with no bits set writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sourceView, contentViewConfigGetIssueContentAviewResourcesGetStringRContentViewConfigGetProducerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeViewDateToFeedOtherTimeLongValueConfigGetCreatetime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weekView, weekViewDateToWeekBconfigCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, contentViewConfigGetIssueContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }
}
