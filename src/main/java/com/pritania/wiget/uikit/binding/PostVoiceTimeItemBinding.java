/*
 * Binds a voice-length row made of a LinearLayout root with one TextView. A SettingItem.Attachment
 * supplies the root's click handling. A CommonRvItem supplies the formatted length text and the
 * duration that ViewSizeHelper.applyVoiceLength receives along with the root. Setters set bit 0x1
 * (attachment) or 0x2 (item) and request a rebind. executeBindings clears the bits under the lock
 * and refreshes only the parts whose mask is set: 0x5 for the click and 0x6 for text and size,
 * each including the 0x4 full-invalidation bit.
 */
package com.pritania.wiget.uikit.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.uikit.ui.viewutil.ViewSizeHelper;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;

public class PostVoiceTimeItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final TextView timeText;
    // variables
    @Nullable
    private SettingItem.Attachment mItem;
    @Nullable
    private CommonRvItem mRvItem;
    // listeners
    private VoiceTimeClickListener mClickListener;
    /**
     * -1, every bit set, until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public PostVoiceTimeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mRootLayout = ((LinearLayout) (bindings[0]));
        this.mRootLayout.setTag(null);
        this.timeText = ((TextView) (bindings[1]));
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ((mDirtyFlags) != (0L)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged; for any other id the
        // method returns false.
        if (119 == variableId) {
            setItem(((SettingItem.Attachment) (variable)));
        } else if (120 == variableId) {
            setRvItem(((CommonRvItem) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SettingItem.Attachment item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    public void setRvItem(@Nullable CommonRvItem rvItem) {
        this.mRvItem = rvItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits in one locked step means a setter that runs mid-pass
            // sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        SettingItem.Attachment attachment = this.mItem;
        CommonRvItem item = this.mRvItem;
        long dirtyFlags_0x5L = (dirtyFlags) & (0x5L);
        Long itemVoiceDuration = null;
        VoiceTimeClickListener attachmentClickListener;
        // With no attachment, or when neither 0x1 nor 0x4 is set, the listener stays null. It is
        // applied only under mask 0x5, where null clears any earlier listener on the root.
        if (dirtyFlags_0x5L != 0L && attachment != null) {
            VoiceTimeClickListener clickListener;
            if (mClickListener == null) {
                clickListener = new VoiceTimeClickListener();
                mClickListener = clickListener;
            } else {
                clickListener = mClickListener;
            }
            attachmentClickListener = clickListener.bind(attachment);
        } else {
            attachmentClickListener = null;
        }
        long dirtyFlags_0x6L = (dirtyFlags) & (0x6L);
        String voiceTimeText;
        long voiceDuration;
        if (dirtyFlags_0x6L != 0L) {
            int itemVoiceTimeLength;
            // Without an item the length is 0 and the duration stays null, which safeUnbox turns
            // into 0L. Example: an item reporting length 12 formats the resource string with 12.
            if (item != null) {
                itemVoiceTimeLength = item.getVoiceTimeLength();
                itemVoiceDuration = item.getVoiceDuration();
            } else {
                itemVoiceTimeLength = 0;
            }
            voiceTimeText = timeText.getResources().getString(R.string.jx_voice_time_length,
                    Integer.valueOf(itemVoiceTimeLength));
            voiceDuration = ViewDataBinding.safeUnbox(itemVoiceDuration);
        } else {
            // These defaults never reach a view, because the views below are updated only when
            // mask 0x6 is set.
            voiceDuration = 0L;
            voiceTimeText = null;
        }
        if (dirtyFlags_0x6L != 0L) {
            // Both the size and the text depend only on the item, so both share the 0x6 mask.
            ViewSizeHelper.applyVoiceLength(this.mRootLayout, voiceDuration);
            TextViewBindingAdapter.setText(this.timeText, voiceTimeText);
        }
        if (dirtyFlags_0x5L != 0L) {
            this.mRootLayout.setOnClickListener(attachmentClickListener);
        }
    }

    /**
     * A reusable click adapter; bind swaps its attachment without allocating a new listener.
     */
    public static class VoiceTimeClickListener implements View.OnClickListener {
        private SettingItem.Attachment target;

        /**
         * Returns null for a null attachment so the root gets no listener. executeBindings passes
         * only non-null values, so onClick always has a target there.
         */
        public VoiceTimeClickListener bind(SettingItem.Attachment value) {
            this.target = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.target.onClick(arg0);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
