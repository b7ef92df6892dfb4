/*
 * Binds archive upload rows and runs each row's upload through a shared UploadQueue. bindItem
 * looks up the task for the archive's fileKey in the tasks map, creating and queuing one only the
 * first time. It always attaches a fresh callback tied to the current row, so progress and
 * failures reach whichever row shows that archive. The pause button toggles between cancelling the
 * task and resetting and re-queuing it, and the delete text cancels the task before calling the
 * listener. Diffing treats archives with the same name and creation time as one item and compares
 * only size for content.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.databinding.ArchiveUploadItemBinding;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.xulaoyao.upload.UploadQueue;
import com.xulaoyao.upload.UploadItem;

import java.util.HashMap;
import java.util.Map;

/**
 * List adapter for archives waiting to upload. Each archive that has a path gets one task, which
 * reports to the row that shows the archive.
 */
public class ArchiveUploadAdapter extends DataBoundListAdapter {

    private final DataBindingComponent bindingComponent;
    private final ArchiveUploadListener listener;
    /**
     * Supplied by the fragment, which also stops and releases it; tasks are added and cancelled
     * here by their ids.
     */
    private UploadQueue downloadManager;
    /**
     * One task per fileKey, kept for the adapter's lifetime; entries are added in bindItem and not
     * removed here.
     */
    private final Map<String, UploadItem> tasks = new HashMap<>();

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent) {
        return inflateItem(parent);
    }

    @Override
    protected void bind(ViewDataBinding viewDataBinding, Object object) {
        // The casts assume every item in the list is an Archive.
        bindItem((ArchiveUploadItemBinding) viewDataBinding, (Archive) object);
    }

    @Override
    protected boolean areItemsTheSame(Object oldData, Object newData) {
        return isSameArchive((Archive) oldData, (Archive) newData);
    }

    @Override
    protected boolean areContentsTheSame(Object oldData, Object newData) {
        return hasSameSize((Archive) oldData, (Archive) newData);
    }

    @Override
    protected Object getChangePayload(Object oldData, Object newData) {
        return getArchivePayload((Archive) oldData, (Archive) newData);
    }

    public ArchiveUploadAdapter(DataBindingComponent bindingComponent,
                                UploadQueue downloadManager, ArchiveUploadListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
        this.downloadManager = downloadManager;
    }

    protected ArchiveUploadItemBinding inflateItem(ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.team_archive_upload_item, parent, false, bindingComponent);
    }

    /**
     * Rows whose archive has no path only get the archive set; no task, pause handler or delete
     * handler is attached.
     */
    protected void bindItem(final ArchiveUploadItemBinding binding, final Archive archive) {
        binding.setArchive(archive);

        String path = archive.path;
        if (ObjectsUtil.isNotEmpty(path)) {
            UploadItem known = tasks.get(archive.fileKey);
            // Replacing the callback on a reused task ties its events to the row bound now rather
            // than the row it was first bound to.
            UploadItem uploadTask = (known != null ? known : new UploadItem(path).setKey(archive.fileKey).setResumable(true)).setCallback(new com.xulaoyao.upload.UploadCallback() {
                @Override
                public void onSuccess(UploadItem task) {
                    // Rows are recycled, so each event checks that this row still shows the
                    // archive; success still reaches the listener when it does not.
                    if (binding.getArchive() == archive)
                        binding.progressBar.setProgress(100);
                    if (listener != null)
                        listener.onUploadComplete(archive);
                }

                @Override
                public void onProgress(UploadItem task, long fileSize, long downloadedSize, double percent) {
                    if (binding.getArchive() == archive)
                        binding.progressBar.setProgress((int) (percent * 100));
                }

                @Override
                public void onFailure(UploadItem task, int statusCode, String responseBody) {
                    if (binding.getArchive() != archive)
                        return;
                    // A failure flips the button back to the stopped state, tag "0", so the next
                    // tap restarts the task.
                    binding.pauseButton.setTag("0");
                    binding.pauseButton.setImageResource(R.drawable.ic_archive_upload);
                }
            });
            uploadTask.setName(archive.name);

            // Only a new task is queued; a row bound again keeps its archive's task.
            if (known == null) {
                tasks.put(archive.fileKey, uploadTask);
                downloadManager.add(uploadTask);
            }
            binding.pauseButton.setOnClickListener(v ->{
                // Tag "1" means running: a tap cancels the task and shows the upload icon.
                // Otherwise the task is reset, added again and the pause icon shown.
                if (binding.pauseButton.getTag().toString().equals("1")) {
                    downloadManager.cancel(uploadTask.getId());
                    binding.pauseButton.setTag("0");
                    binding.pauseButton.setImageResource(R.drawable.ic_archive_upload);

                } else {
                    uploadTask.reset();
                    downloadManager.add(uploadTask);

                    binding.pauseButton.setTag("1");
                    binding.pauseButton.setImageResource(R.drawable.ic_archive_pause);
                }
            });

            binding.deleteText.setOnClickListener(v -> {
                if (listener != null) {
                    // Cancelling runs only when a listener exists, and always before onCancel
                    // reports the archive.
                    downloadManager.cancel(uploadTask.getId());
                    listener.onCancel(archive);
                }
            });
        }
    }

    protected boolean isSameArchive(Archive oldData, Archive newData) {
        // Identity uses name plus creation time, so two rows with the same name and time count as
        // one item.
        return ObjectsUtil.equals(oldData.name, newData.name)
                && ObjectsUtil.equals(oldData.createAt, newData.createAt);
    }

    protected boolean hasSameSize(Archive oldData, Archive newData) {
        // Content is equal when sizes match; progress changes alone do not make a row differ.
        return ObjectsUtil.equals(oldData.size, newData.size);
    }

    protected Object getArchivePayload(Archive oldData, Archive newData) {
        // No partial payload is produced for any changed pair.
        return null;
    }
}
