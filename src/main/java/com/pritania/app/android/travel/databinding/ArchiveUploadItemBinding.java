/*
 * Binds one archive upload row: the archive's path, size and name feed a file icon, a formatted
 * size label and a name label inside a swipe layout. setArchive stores the archive, sets a dirty
 * bit and requests a rebind. executeBindings then takes a snapshot of the bits and pushes the
 * derived values into the views. The pause button, size layout, progress bar and delete text are
 * only found by id and exposed as fields, and no value is bound to them here.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;

public class ArchiveUploadItemBinding extends ViewDataBinding {
    /**
     * This row includes no other layouts, so mapBindings gets null for its includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_archive_upload_size, 4);
        sViewsWithIds.put(R.id.btn_upload_pause, 5);
        sViewsWithIds.put(R.id.progress_bar_upload_archive, 6);
        sViewsWithIds.put(R.id.tv_archive_upload_del, 7);
    }
    // views
    @NonNull
    public final android.widget.ImageView archiveIcon;
    @NonNull
    public final android.widget.TextView sizeText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageButton pauseButton;
    @NonNull
    public final android.widget.LinearLayout sizeLayout;
    @NonNull
    private final com.pritania.uikit.ui.view.EzSwipeLayout swipeLayout;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView deleteText;
    // variables
    @Nullable
    private Archive archive;

    public ArchiveUploadItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an 8-slot array, one slot per bound view, using the indexes from sViewsWithIds and
        // from the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // executeBindings calls mBindingComponent.getFragmentBindingAdapters(), so the component
        // must supply that adapter before any binding pass runs.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.archiveIcon = (android.widget.ImageView) bindings[1];
        this.archiveIcon.setTag(null);
        this.sizeText = (android.widget.TextView) bindings[3];
        this.sizeText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.pauseButton = (android.widget.ImageButton) bindings[5];
        this.sizeLayout = (android.widget.LinearLayout) bindings[4];
        this.swipeLayout = (com.pritania.uikit.ui.view.EzSwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[6];
        this.deleteText = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the single
     * full-rebind bit 0x2. Bit 0x1 means the archive changed.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        // Variable id 4 is the only one this row accepts. Any other id returns false, so the
        // caller can tell the value was not taken.
        if (4 == variableId) {
            setArchive((Archive) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Nullable
    public Archive getArchive() {
        return archive;
    }

    public void setArchive(@Nullable Archive archive) {
        this.archive = archive;
        synchronized(this) {
            // Marks the archive bit, so the next pass rereads path, size and name.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.pritania.app.android.travel.data.model.db.Archive archive = this.archive;
        java.lang.String archiveUrl = null;
        long archiveSize1 = 0;
        java.lang.String archiveSizeAndroidDatabindingsJavautilTextFormatsJavautilTextSplitNoNullsArrayArrayOneArchiveArchiveGetSize1 = null;
        java.lang.String archiveName1 = null;

        // Mask 0x3 covers an archive change (0x1) or a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null archive the url and name stay null and the size stays 0, so the size
                // label gets the formatted value of 0.
                if (archive != null) {
                    // read archive.path
                    archiveUrl = archive.path;
                    // read archive.size
                    archiveSize1 = archive.size;
                    // read archive.name
                    archiveName1 = archive.name;
                }

                // format archive.size for display
                archiveSizeAndroidDatabindingsJavautilTextFormatsJavautilTextSplitNoNullsArrayArrayOneArchiveArchiveGetSize1 = com.pritania.app.android.travel.util.QiniuTools.formatSize(archiveSize1);



        }

        if ((dirtyFlags & 0x3L) != 0) {

                // The icon is picked from the archive path by the fragment adapter that the
                // binding component supplies.
                mBindingComponent.getFragmentBindingAdapters().setFileIcon(this.archiveIcon, archiveUrl);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, archiveSizeAndroidDatabindingsJavautilTextFormatsJavautilTextSplitNoNullsArrayArrayOneArchiveArchiveGetSize1);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, archiveName1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
