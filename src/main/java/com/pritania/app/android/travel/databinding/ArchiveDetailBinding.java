/*
 * Binds the archive detail screen. The constructor resolves the layout's views into final fields
 * and marks everything dirty. Each setter stores a variable and sets one dirty bit: 2 for
 * viewModel, 4 for archive, 8 for a full rebind. executeBindings later clears the bits and pushes
 * only the affected values to views. The included toolbar is a child binding whose pending work is
 * invalidated, checked and executed along with this one. Only the archive name text and the
 * toolbar item are driven by data; the other views are exposed for outside code.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.handwriting.EzHandwritingView;

public class ArchiveDetailBinding extends ViewDataBinding {
    /**
     * Declares 11 view slots. The static block registers toolbar_default as an include inside the
     * view at index 0, filling slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);
    /**
     * Maps layout ids of untagged views to slots 3 to 10, so mapBindings can place them in the
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    @NonNull
    public final Button downloadButton;
    @NonNull
    public final ConstraintLayout downloadBox;
    @NonNull
    public final ImageView archivePreview;
    @NonNull
    public final EzHandwritingView archiveImageBig;
    @NonNull
    public final ImageView downloadCancelButton;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar downloadProgressBar;
    @NonNull
    public final TextView otherTypeText;
    @NonNull
    public final TextView downloadSizeText;
    @NonNull
    public final TextView archiveNameText;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 before any
     * binding pass.
     */
    private long dirtyFlags = -1;
    @Nullable
    private ToolbarConfig viewModel;
    @Nullable
    private Archive archive;

    static {
        INCLUDES.setIncludes(0, new String[]{"toolbar_default"}, new int[]{2}, new int[]{R.layout.toolbar_default});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.iv_archive_detail_pre, 3);
        VIEW_ID_MAP.put(R.id.iv_archive_image_big, 4);
        VIEW_ID_MAP.put(R.id.cl_download_box, 5);
        VIEW_ID_MAP.put(R.id.tv_download_size, 6);
        VIEW_ID_MAP.put(R.id.progress_bar_download, 7);
        VIEW_ID_MAP.put(R.id.iv_download_cancel, 8);
        VIEW_ID_MAP.put(R.id.tv_archive_other_type, 9);
        VIEW_ID_MAP.put(R.id.btn_download, 10);
    }

    public ArchiveDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class how many observable local fields to reserve.
        super(bindingComponent, root, 1);
        // Slots 0 and 1 come from binding tags, slot 2 is the included toolbar, and slots 3 to 10
        // come from VIEW_ID_MAP.
        Object[] bindings = mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_ID_MAP);
        this.toolbar = (ToolbarDefaultBinding) bindings[2];
        // Registers toolbar as a child, so rebind requests raised by it go through this parent.
        setContainedBinding(this.toolbar);
        this.downloadButton = (Button) bindings[10];
        this.downloadBox = (ConstraintLayout) bindings[5];
        this.archivePreview = (ImageView) bindings[3];
        this.archiveImageBig = (EzHandwritingView) bindings[4];
        this.downloadCancelButton = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Binding tags are cleared only on the views this class binds: the root and the name text.
        this.rootLayout.setTag(null);
        this.downloadProgressBar = (ProgressBar) bindings[7];
        this.otherTypeText = (TextView) bindings[9];
        this.downloadSizeText = (TextView) bindings[6];
        this.archiveNameText = (TextView) bindings[1];
        this.archiveNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so bit 8 alone makes executeBindings take both the
            // toolbar branch and the name branch.
            this.dirtyFlags = 8;
        }
        // The child is invalidated too, because its state is not covered by this binding's bits.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar child counts as pending for this binding.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 3 and 2 are accepted. Any other id returns false and stores nothing, and a
        // value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((ToolbarConfig) variable);
        } else if (2 != variableId) {
            return false;
        } else {
            setArchive((Archive) variable);
        }
        return true;
    }

    public void setViewModel(@Nullable ToolbarConfig viewModel) {
        // The field is written before the bit is set under the lock, so a pass that sees bit 2
        // also sees the new value.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setArchive(@Nullable Archive archive) {
        this.archive = archive;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under the lock happens as one step. A bit set by a setter
            // meanwhile is either handled now or kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarConfig viewModel = this.viewModel;
        Archive archive = this.archive;
        String archiveName = null;
        // 10 means viewModel or full rebind, and 12 means archive or full rebind. Example: after
        // setArchive alone the flags are 4, so j is 0 and the toolbar item is untouched, while j2
        // is 4 and the name is rewritten.
        long j = dirtyFlags & 10;
        long j2 = dirtyFlags & 12;
        // A null archive leaves archiveName null, so the name text is set to null.
        if (j2 != 0 && archive != null) {
            archiveName = archive.name;
        }
        if (j != 0) {
            this.toolbar.setItem(viewModel);
        }
        if (j2 != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.archiveNameText, archiveName);
        }
        // This runs after setItem, so the toolbar child binds the new item in this same pass.
        executeBindingsOn(this.toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
