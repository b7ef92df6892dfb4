/*
 * Shows Archive items as rows with a name, a delete action, a download/pause button and a progress
 * bar, and runs each row's file download through an EzDownloadManager. bind builds or reuses an
 * EzDownloadRequest for the row's URL, and the shared requests map records which URLs are
 * downloading so a rebound row picks its running request back up. The pause button's tag, "1" for
 * running and "0" for stopped, chooses what a tap does. Opening, removal, a stop with its
 * progress, and completion go out through ArchiveActionListener.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.ArchiveItemBinding;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import com.xulaoyao.ezdownloadmanager.EzDownloadRequest;
import com.xulaoyao.ezdownloadmanager.EzDownloadManager;
import com.xulaoyao.ezdownloadmanager.DownloadStatusListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArchiveAdapter extends DataBoundListAdapter<Archive, ArchiveItemBinding> {
  private final DataBindingComponent bindingComponent;
  private final ArchiveActionListener listener;
  private final EzDownloadManager downloadManager;
  /**
   * Maps a download URL to its running request; entries are added when the button starts a
   * download and dropped on completion, failure, pause or delete, so every row sees the same set
   * of running downloads.
   */
  private final Map<String, EzDownloadRequest> requests = new HashMap<>();

  public ArchiveAdapter(DataBindingComponent bindingComponent,
                        EzDownloadManager downloadManager,
                        ArchiveActionListener listener) {
    this.bindingComponent = bindingComponent;
    this.listener = listener;
    this.downloadManager = downloadManager;
  }

  @Override
  protected ArchiveItemBinding createBinding(ViewGroup parent) {
    return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.team_archive_item, parent, false, bindingComponent);
  }

  // payloads are ignored, the item is always fully rebound
  @Override
  public void onBindViewHolder(DataBoundViewHolder<ArchiveItemBinding> holder, int position, List<Object> payloads) {
    onBindViewHolder(holder, position);
  }

  @Override
  protected void bind(ArchiveItemBinding binding, Archive item) {
    binding.setArchive(item);

    // set text action
    binding.nameText.setOnClickListener((View view) -> {
      if (listener != null && item != null) listener.onOpen(item);
    });

    // set download progress
    if(item.downloadProgress < 100.0f && item.isStart){
      binding.pauseButton.setVisibility(View.VISIBLE);
      binding.downloadProgressBar.setProgressDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(),
          R.drawable.jx_progress_bar_download_gray_drawable,null));
      binding.downloadProgressBar.setVisibility(View.VISIBLE);
      binding.downloadProgressBar.setProgress((int)item.downloadProgress);
    }else{
      binding.pauseButton.setVisibility(View.GONE);
      binding.downloadProgressBar.setVisibility(View.GONE);
    }

    // prepare download request
    if (ObjectsUtil.isNotEmpty(item.fileDomain) && ObjectsUtil.isNotEmpty(item.fileKey)) {
      // File.separator is "/" on Android, so domain D and key K give D/K; the same string keys
      // requests and is rebuilt in the delete handler.
      String url = item.fileDomain + File.separator + item.fileKey;
      // The file name is fileKey followed by ext, so two items with the same key and extension
      // write to one file.
      String filePath = CacheUtils.getDiskFileDir() + File.separator + item.fileKey + item.ext;

      // A running request is reused on bind; otherwise a new one is built. The pause listener
      // below captures this instance.
      EzDownloadRequest runningRequest = requests.get(url);
      final EzDownloadRequest donwloadRequest = runningRequest != null ? runningRequest : new EzDownloadRequest(Uri.parse(url));
      // Tag and icon mirror whether the map held a request: a running download shows the pause
      // icon and tag "1".
      binding.pauseButton.setTag(runningRequest != null ? "1" : "0");
      binding.pauseButton.setImageResource(runningRequest != null ? R.drawable.ic_archive_pause : R.drawable.ic_archive_download);
      donwloadRequest.setDestinationUri(Uri.fromFile(new File(filePath)));

      donwloadRequest.setDownloadContext(item);
      donwloadRequest.setResumable(true);
      // The first override forces the bar to 100, hides the controls and calls onDownloadComplete.
      // The second updates the bar. The third returns the row to its paused state and calls
      // onProgressChanged.
      donwloadRequest.setStatusListener(new DownloadStatusListener() {
        @Override
        public void onDownloadComplete(EzDownloadRequest request) {
          // Dropping the URL first means a later bind builds a fresh request instead of
          // reattaching to a finished one.
          requests.remove(url);
          binding.downloadProgressBar.setProgress(100);
          binding.pauseButton.setVisibility(View.GONE);
          binding.downloadProgressBar.setVisibility(View.GONE);
          if(listener != null)
            listener.onDownloadComplete(item);
        }

        @Override
        public void onProgress(EzDownloadRequest request, long downloadAmountStep, long downloadTotalLength, int downloadProgress) {
          binding.downloadProgressBar.setProgress(downloadProgress);
        }

        @Override
        public void onDownloadFailed(EzDownloadRequest request, int statusCode, String statusMessage) {
          requests.remove(url);
          showStopped(binding, item);
        }
      });

      binding.pauseButton.setOnClickListener(v -> {
        // Tag "1" pauses by id and forgets the URL; the next tap, now seeing "0", re-adds this
        // same captured request, which was set resumable.
        if(v.getTag().toString().equals("1")){
          downloadManager.pause(donwloadRequest.getDownloadId());
          requests.remove(url);
          showStopped(binding, item);
        }else{
          // ready to be downloaded...
          v.setTag("1");
          binding.pauseButton.setImageResource(R.drawable.ic_archive_pause);
          binding.downloadProgressBar.setProgressDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(),
              R.drawable.jx_progress_bar_upload_drawable,null));
          // The tag flips before add, so a second quick tap pauses instead of adding the request
          // twice.
          downloadManager.add(donwloadRequest);
          requests.put(url, donwloadRequest);
        }
      });
    }

    // remove item from current
    binding.deleteText.setOnClickListener(view -> {
      // Nothing is cancelled when no listener is set. For items without fileDomain or fileKey no
      // request was ever stored, so remove returns null.
      if (listener != null) {
        listener.onRemove(item);
        EzDownloadRequest rowRequest = requests.remove(item.fileDomain + File.separator + item.fileKey);
        if(rowRequest != null){
          // rowRequest is this row's running download.
          downloadManager.cancel(rowRequest.getDownloadId());
        }
      }
    });
  }

  /**
   * Returns a row to its stopped state (download icon, gray bar) and reports its progress, which
   * comes from this row's progress bar.
   */
  private void showStopped(ArchiveItemBinding binding, Archive item) {
    binding.pauseButton.setTag("0");
    binding.pauseButton.setImageResource(R.drawable.ic_archive_download);
    binding.downloadProgressBar.setProgressDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(),
        R.drawable.jx_progress_bar_download_gray_drawable,null));
    if(listener != null){
      // getProgress returns an int, so the stored float loses any fraction, such as 42.7 coming
      // back as 42.
      item.downloadProgress = binding.downloadProgressBar.getProgress();
      listener.onProgressChanged(item);
    }
  }

  @Override
  protected boolean areItemsTheSame(Archive oldItem, Archive newItem) {
    // A row keeps its identity while name, createAt and path match; progress plays no part.
    return ObjectsUtil.equals(oldItem.name, newItem.name) &&
        ObjectsUtil.equals(oldItem.createAt, newItem.createAt) &&
        ObjectsUtil.equals(oldItem.path, newItem.path);
  }

  @Override
  protected boolean areContentsTheSame(Archive oldItem, Archive newItem) {
    // Any change in progress or isStart makes the row rebind, which re-runs all of bind and resets
    // its listeners.
    return ObjectsUtil.equals(oldItem.downloadProgress, newItem.downloadProgress)
        && ObjectsUtil.equals(oldItem.isStart, newItem.isStart);
  }

  @Override
  protected Object getChangePayload(Archive oldItem, Archive newItem) {
    // The Boolean payload is dropped by the payload-ignoring onBindViewHolder, so it does not
    // change drawing.
    return ObjectsUtil.equals(oldItem.downloadProgress, newItem.downloadProgress) && ObjectsUtil.equals(oldItem.path, newItem.path);
  }

  public interface ArchiveActionListener {
    void onOpen(Archive archive);

    void onRemove(Archive archive);

    void onProgressChanged(Archive archive);

    void onDownloadComplete(Archive archive);
  }
}
