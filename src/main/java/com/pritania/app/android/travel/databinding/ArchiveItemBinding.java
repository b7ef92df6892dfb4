/*
 * Binds one archive list row. It fills the creation time, size label, display name and creator
 * texts, plus a thumbnail chosen from the local path or the file extension, drawn together with
 * the download progress. setArchive sets dirty bit 1 and invalidateAll sets bit 2. executeBindings
 * derives every value from the archive in one pass whenever either bit is set. A null archive
 * yields size 0, time 0, progress 0 and a null path, name and creator. The thumbnail goes through
 * FragmentBindingAdapters from the binding component, which the constructor requires. The pause
 * button, download size layout, progress bar, item layout and delete text are resolved for outside
 * code but never bound here.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.uikit.ui.view.EzSwipeLayout;

public class ArchiveItemBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Id-only views land in slots 6 to 10; slots 0 to 5 come from binding tags.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    private final EzSwipeLayout swipeLayout;
    @NonNull
    private final TextView creatorText;
    @NonNull
    public final RelativeLayout itemLayout;

    static {
        VIEW_ID_MAP.put(R.id.rl_archive_item, 6);
        VIEW_ID_MAP.put(R.id.btn_archive_download_pause, 7);
        VIEW_ID_MAP.put(R.id.ll_archive_download_size, 8);
        VIEW_ID_MAP.put(R.id.progress_bar_download_archive, 9);
        VIEW_ID_MAP.put(R.id.tv_archive_del, 10);
    }

    @NonNull
    public final ImageButton pauseButton;
    @Nullable
    private Archive archive;
    @NonNull
    public final LinearLayout downloadSizeLayout;
    @NonNull
    public final ProgressBar downloadProgressBar;
    @NonNull
    public final TextView deleteText;
    /**
     * The constructor's invalidateAll replaces this with 2 before any pass.
     */
    private long dirtyFlags = -1;
    public ArchiveItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no fields of the archive are observed. Edits to an Archive after setArchive
        // are not shown until setArchive or invalidateAll is called again.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_ID_MAP);
        // Throws right away if no binding component was given, since executeBindings calls
        // getFragmentBindingAdapters on it.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);

        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.thumbnailImage = (ImageView) bindings[1];
        this.thumbnailImage.setTag(null);
        this.sizeText = (TextView) bindings[4];
        this.sizeText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.pauseButton = (ImageButton)bindings[7];
        this.downloadSizeLayout = (LinearLayout)bindings[8];
        this.swipeLayout = (EzSwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.creatorText = (TextView) bindings[5];
        this.creatorText.setTag(null);
        this.downloadProgressBar = (ProgressBar)bindings[9];
        this.itemLayout = (RelativeLayout) bindings[6];
        this.deleteText = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted; other ids return false with nothing stored.
        if (4 == variableId) {
            setArchive((Archive) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setArchive(@Nullable Archive Archive) {
        this.archive = Archive;
        synchronized (this) {
            // Bit 1 alone is enough, because executeBindings masks with 0x3, which covers this bit
            // and the full-rebind bit 2.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Archive archive = this.archive;
        long archiveFlags = dirtyFlags & 0x3L;
        boolean archivePathNull;
        String createTimeText;
        String archivePath;
        String sizeLabel;
        String displayName;
        String archiveCreator;
        float downloadProgress;
        if (archiveFlags != 0) {
            long archiveSize;
            String archiveName;
            Long createAt;
            if (archive != null) {
                archivePath = archive.path;
                archiveSize = archive.size;
                archiveName = archive.name;
                createAt = archive.createAt;
                archiveCreator = archive.creator;
                downloadProgress = archive.downloadProgress;
            } else {
                archiveSize = 0L;
                archivePath = null;
                archiveName = null;
                archiveCreator = null;
                createAt = null;
                downloadProgress = 0.0F;
            }
            // Whether a local path exists decides both the thumbnail source and whether the
            // extension is read at all.
            archivePathNull = archivePath == null;
            String archiveSizeText = QiniuTools.formatSize(archiveSize);
            displayName = QiniuTools.convertHexToString(archiveName);
            // A null createAt unboxes to 0, so a missing time is formatted from 0 milliseconds.
            long createAtMillis = ViewDataBinding.safeUnbox(createAt);
            // This repeats the outer test, so it always passes. It tags the local flags with 8
            // when the path is null and 4 otherwise; only bit 8 is tested below.
            if (archiveFlags != 0) {
                if (archivePathNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The formatted size is inserted into the archive_file_size string resource, read
            // through the size view's resources.
            sizeLabel = this.sizeText.getResources().getString(R.string.archive_file_size, new Object[]{ archiveSizeText });
            createTimeText = TimeUtil.formatDisplayTinySessionTime(createAtMillis);
        } else {
            // These defaults are never shown, because every view update below needs bit 1 or 2.
            archivePathNull = false;
            createTimeText = null;
            archivePath = null;
            sizeLabel = null;
            displayName = null;
            archiveCreator = null;
            downloadProgress = 0.0F;
        }

        String fileExt = null;
        // Bit 8 is set only when this pass found a null path, so the extension is read only then;
        // with a null archive fileExt stays null.
        if ((dirtyFlags & 0x8L) != 0) {
            if (archive != null) {
                fileExt = archive.ext;
            }
        }

        // without a local path the image is chosen by the file extension
        String imageSource = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Examples: a null path with an extension gives the extension as source. A non-null
            // path wins even when an extension is set. A null archive gives null.
            imageSource = archivePathNull ? fileExt : archivePath;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, createTimeText);
            // Uses the component checked in the constructor. Progress is 0 when the archive is
            // null.
            this.mBindingComponent.getFragmentBindingAdapters().setCircleImage(this.thumbnailImage, imageSource, downloadProgress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, sizeLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, displayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.creatorText, archiveCreator);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
