/*
 * Binds the commit-issue layout. It takes the views found under the inflated root, connects two
 * nested include bindings (a toolbar and a file-box button bar), and hands them the ToolbarConfig
 * and AttachmentActionListener variables. Each setter sets a bit in dirtyFlags under the instance
 * lock and asks for a rebind. executeBindings later snapshots and clears those bits, forwards only
 * the values whose bits are set, and then runs the children's pending work. Bit 2 tracks uiItem,
 * bit 4 tracks item, and bit 8 stands for a full invalidation.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.AttachmentActionListener;
import com.pritania.wiget.uikit.binding.ImageButtonBarBinding;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;

public class CommitIssueBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots match the count passed to mapBindings. The file-box include sits inside view
        // slot 1 (attachmentBox) and takes slot 3. The toolbar include sits inside the root at
        // slot 0 and takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"jx_file_box_button_layout"}, new int[]{3}, new int[]{R.layout.jx_file_box_button_layout});
        sIncludes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{2}, new int[]{R.layout.toolbar_default});
        // Slots 4 to 6 are plain views located by resource id, not by binding tags, so their tags
        // are left untouched below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_commit_team_issue_content, 4);
        sViewsWithIds.put(R.id.rv_news_commit_attachment, 5);
        sViewsWithIds.put(R.id.commit_ez_audio_input_view, 6);
    }

    public final EzAudioInputView audioInput;
    public final EditText content;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    public final LinearLayout attachmentBox;
    public final RecyclerView attachmentList;
    @Nullable
    private final ImageButtonBarBinding fileBoxButton;
    private final LinearLayout root;
    /**
     * Starting at -1 marks every bit dirty; the constructor's invalidateAll then narrows this to
     * 8.
     */
    private long dirtyFlags = -1L;
    private AttachmentActionListener uiItem;
    private ToolbarConfig item;

    public CommitIssueBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The returned array is indexed by the slot numbers declared in sIncludes and
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.audioInput = (EzAudioInputView) bindings[6];
        this.content = (EditText) bindings[4];
        this.toolbar = (ToolbarDefaultBinding) bindings[2];
        // The included binding is registered as a child of this binding, so it takes part in this
        // binding's rebind passes.
        this.setContainedBinding(this.toolbar);
        this.attachmentBox = (LinearLayout) bindings[1];
        // Clears the binding tag that mapBindings used to locate this view.
        this.attachmentBox.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.fileBoxButton = (ImageButtonBarBinding) bindings[3];
        this.setContainedBinding(this.fileBoxButton);
        this.attachmentList = (RecyclerView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside both masks used in executeBindings (12 = 4|8 and 10 = 2|8), so
            // one full pass pushes both variables even if neither setter was called.
            this.dirtyFlags = 8L;
        }

        this.toolbar.invalidateAll();
        this.fileBoxButton.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial value of 8 counts as pending until the first executeBindings; after
            // that, the answer comes from the two children.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else if (this.fileBoxButton.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the numeric variable id. Any other id returns false so the caller knows
        // this binding did not take the value.
        if (9 == variableId) {
            this.setUiItem((AttachmentActionListener) variable);
        } else if (31 == variableId) {
            this.setItem((ToolbarConfig) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setUiItem(@Nullable AttachmentActionListener uiItem) {
        // Only dirtyFlags is guarded by the lock; the variable field itself is written outside it.
        this.uiItem = uiItem;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setItem(@Nullable ToolbarConfig item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing in one locked step means a setter running concurrently sets a
            // fresh bit for the next pass instead of having it wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AttachmentActionListener uiItem = this.uiItem;
        ToolbarConfig item = this.item;

        // Example: after setUiItem alone, dirtyFlags is 2, so 2 & 10 is non-zero and 2 & 12 is
        // zero; only fileBoxButton receives a value.
        long dirtyFlags_2 = dirtyFlags & 10L;
        if ((dirtyFlags & 12L) != 0L) {
            this.toolbar.setItem(item);
        }

        if (dirtyFlags_2 != 0L) {
            this.fileBoxButton.setItem(uiItem);
        }

        // Runs the children's own pending bindings now, inside this pass, rather than leaving them
        // to their own schedule.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.fileBoxButton);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change triggers a rebind.
        return false;
    }
}
