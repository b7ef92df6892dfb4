/*
 * Shows a grouped file list in a RecyclerView, with each group header row followed by its file
 * rows, and lets the user collapse groups and toggle file selection. The constructor sorts the
 * entries by date and keeps them in allItems. It then flattens headers and entries into
 * displayItems, the only list the RecyclerView reads for counts, view types and binding. Header
 * clicks splice a group's rows out of displayItems, or rebuild them from allItems and splice them
 * back in. File-row clicks record the choice in selectedItems and in the entity's own selected
 * flag, then report it to the FileSelectListener.
 */
package com.nornelin.rfilepicker.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nornelin.rfilepicker.R;
import com.nornelin.rfilepicker.RPickerActivity;
import com.nornelin.rfilepicker.databinding.FileBodyItemBinding;
import com.nornelin.rfilepicker.databinding.FileHeadItemBinding;
import com.nornelin.rfilepicker.model.FileEntity;
import com.nornelin.rfilepicker.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RFilePickerRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Every file entry in date order, with no header rows; a collapsed group's rows are rebuilt
     * from it.
     */
    private List<FileEntity> allItems;
    /**
     * The rows actually shown, headers interleaved with entries; indexes here are adapter
     * positions.
     */
    private List<FileEntity> displayItems;
    /**
     * Files chosen through row clicks; membership decides whether a click selects or unselects.
     */
    private List<FileEntity> selectedItems;
    private LayoutInflater inflater;
    private OnScrollListener scrollListener;
    /**
     * These hold only the binding of the most recently created holder of each type; each holder
     * keeps its own binding.
     */
    private FileHeadItemBinding headBinding;
    private FileBodyItemBinding bodyBinding;
    private FileSelectListener selectionListener;

    public RFilePickerRvAdapter(Context context, SparseArray<FileEntity> fileHeaderList, SparseArray<FileEntity> fileEntityList, FileSelectListener onSelectListener) {
        // The sort reorders the values inside the caller's fileEntityList, so it must run first
        // for both allItems and the display list to come out in date order.
        int lastIndex = fileEntityList.size() - 1;
        this.sortBySize(fileEntityList, 0, lastIndex);
        this.allItems = new ArrayList<>();

        for(int i = 0; i < fileEntityList.size(); ++i) {
            this.allItems.add((FileEntity)fileEntityList.valueAt(i));
        }

        this.displayItems = this.buildDisplayList(fileHeaderList, fileEntityList, -1L);
        this.selectedItems = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectionListener = onSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a header row and type 2 a file row, matching getItemViewType; any other type
        // leaves holder null.
        Object holder = null;
        switch(viewType) {
            case 1:
                this.headBinding = (FileHeadItemBinding) DataBindingUtil.inflate(this.inflater, R.layout.rpfilepicker_file_head_item, parent, false);
                holder = new FileHeaderViewHolder(this.headBinding);
                break;
            case 2:
                this.bodyBinding = (FileBodyItemBinding) DataBindingUtil.inflate(this.inflater, R.layout.rpfilepicker_file_body_item, parent, false);
                holder = new FileBodyViewHolder(this.bodyBinding);
        }

        return (RecyclerView.ViewHolder)holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header rows only need their item bound. File rows also get the selection mark from the
        // entity's selected flag, which row clicks keep in step with selectedItems, so recycled
        // rows show the right state.
        if (holder instanceof FileHeaderViewHolder) {
            ((FileHeaderViewHolder)holder).getBinding().setItem(this.displayItems.get(position));
            ((FileHeaderViewHolder)holder).getBinding().executePendingBindings();
        } else if (holder instanceof FileBodyViewHolder) {
            ((FileBodyViewHolder)holder).getBinding().setItem(this.displayItems.get(position));
            ((FileBodyViewHolder)holder).binding.selectImage.setSelected(this.displayItems.get(position).isSelected());
            String path = ((FileEntity)this.displayItems.get(position)).getPath();
            // The extension decides how typeImage is filled: image extensions load a picture
            // through Glide, and known document, video and audio extensions get a fixed icon.
            if (!FileUtils.getExtension(path).equals("jpg") && !FileUtils.getExtension(path).equals("jpeg") && !FileUtils.getExtension(path).equals("png") && !FileUtils.getExtension(path).equals("gif") && !FileUtils.getExtension(path).equals("svg") && !FileUtils.getExtension(path).equals("bmp")) {
                if (FileUtils.getExtension(path).equals("pdf")) {
                    ((FileBodyViewHolder)holder).getBinding().typeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_doc_pdf));
                } else if (!FileUtils.getExtension(path).equals("xls") && !FileUtils.getExtension(path).equals("xlsx") && !FileUtils.getExtension(path).equals("csv")) {
                    if (!FileUtils.getExtension(path).equals("ppt") && !FileUtils.getExtension(path).equals("pptx")) {
                        if (!FileUtils.getExtension(path).equals("doc") && !FileUtils.getExtension(path).equals("docx")) {
                            if (!FileUtils.getExtension(path).equals("mp4") && !FileUtils.getExtension(path).equals("3gp")) {
                                // An extension that matched none of the checks above ends here and
                                // gets the zip icon.
                                if (!FileUtils.getExtension(path).equals("mp3") && !FileUtils.getExtension(path).equals("amr")) {
                                    ((FileBodyViewHolder)holder).getBinding().typeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_doc_zip));
                                } else {
                                    ((FileBodyViewHolder)holder).getBinding().typeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_audio));
                                }
                            } else {
                                ((FileBodyViewHolder)holder).getBinding().typeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_video));
                            }
                        } else {
                            ((FileBodyViewHolder)holder).getBinding().typeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_doc_word));
                        }
                    } else {
                        ((FileBodyViewHolder)holder).getBinding().typeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_doc_ppt));
                    }
                } else {
                    ((FileBodyViewHolder)holder).getBinding().typeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_doc_excle));
                }
            } else {
                // Prefer the stored thumbnail when one is recorded and the file still exists;
                // otherwise load the original image at path.
                String file = this.displayItems.get(position).getThumbnailPath();
                File dataSource = new File(path);
                if (file != null) {
                    dataSource = new File(file);
                    if (!dataSource.exists()) {
                        dataSource = new File(path);
                    }
                }

                // Loaded at 60 dp square, centre-cropped with rounded corners and disk-cached in
                // both raw and transformed form. A plain colour shows while loading, and
                // ic_picker_file replaces a failed load.
                Glide.with(this.context).load(dataSource).apply(RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).override(this.dpToPx(60.0F), this.dpToPx(60.0F)).placeholder(new ColorDrawable(-7829368)).transform(new RoundedCorners(5))).error(Glide.with(this.context).load(Integer.valueOf(R.drawable.ic_picker_file))).into(((FileBodyViewHolder)holder).getBinding().typeImage);
            }

            ((FileBodyViewHolder)holder).getBinding().executePendingBindings();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // An id of 0 marks a header, so a file entry with id 0 would be drawn as a header; the
        // header click relies on the same test.
        return this.displayItems.get(position).getId() == 0L ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return this.displayItems.size();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    // Puts each header before its entries; a filterId of -1 keeps every group
    private List<FileEntity> buildDisplayList(SparseArray<FileEntity> headerList, SparseArray<FileEntity> entityList, Long filterId) {
        ArrayList result = new ArrayList();

        // Each header is followed by the entries whose parent id equals its SparseArray key. For
        // example, headers keyed 1 and 2 with entries whose parents are 2, 1, 2 give [header 1,
        // entry(1), header 2, entry(2), entry(2)], with entries kept in sorted order. With any
        // other filterId every header still appears, but only the header keyed filterId gets
        // entries.
        for(int i = 0; i < headerList.size(); ++i) {
            result.add(headerList.get(headerList.keyAt(i)));

            for(int j = 0; j < entityList.size(); ++j) {
                if (filterId == -1L) {
                    // The parent id is narrowed to int to compare with the int key.
                    if (headerList.keyAt(i) == (int) ((FileEntity)entityList.get(entityList.keyAt(j))).getParentId().longValue()) {
                        result.add(entityList.get(entityList.keyAt(j)));
                    }
                } else if (headerList.keyAt(i) == ((FileEntity)entityList.get(entityList.keyAt(j))).getParentId().intValue() && headerList.keyAt(i) == filterId.intValue()) {
                    result.add(entityList.get(entityList.keyAt(j)));
                }
            }
        }

        return result;
    }

    // Quicksort of the entries in place, highest getDate() first
    private void sortBySize(SparseArray<FileEntity> list, int left, int right) {
        // The first element's date is the pivot. The low scan stops at a date not above it and the
        // high scan at one not below it, and the two are swapped, so larger dates move left. Any
        // exception is caught below and silently ends this call, leaving the order it reached.
        if (left < right) {
            try {
                FileEntity tmp = list.get(list.keyAt(left));
                long pivot = tmp.getDate();
                int low = left;
                int high = right;

                while(true) {
                    // The low < right and high > left bounds stop the scans at the range ends when
                    // every date lies on one side of the pivot.
                    while(list.get(list.keyAt(low)).getDate() > pivot && low < right) {
                        ++low;
                    }

                    for(; list.get(list.keyAt(high)).getDate() < pivot && high > left; --high) {
                        ;
                    }

                    if (low <= high) {
                        // setValueAt moves entities between slots while the keys stay in place, so
                        // keyAt order is unchanged and only which entity sits under each key
                        // changes.
                        FileEntity left_obj = list.get(list.keyAt(low));
                        FileEntity pivot_obj = list.get(list.keyAt(high));
                        list.setValueAt(low, pivot_obj);
                        list.setValueAt(high, left_obj);
                        ++low;
                        --high;
                    }

                    // For example, dates [5, 9, 1] with pivot 5: low stays 0 and high stops at 1,
                    // so the swap gives [9, 5, 1] with low 1 and high 0. Only the range 1..2
                    // recurses, and it changes nothing.
                    if (low > high) {
                        if (left < high) {
                            this.sortBySize(list, left, high);
                        }

                        if (right > low) {
                            this.sortBySize(list, low, right);
                        }
                        return;
                    }
                }
            } catch (Exception ignored) {
                ;
            }
        }

    }

    /**
     * Keeps the entries whose parent id equals parentId by Long.equals, in the order of the input
     * list.
     */
    private List<FileEntity> filterByParent(List<FileEntity> lines, Long parentId) {
        List<FileEntity> result = new ArrayList<>();

        for(int i = 0; i < lines.size(); ++i) {
            if (parentId.equals(((FileEntity)lines.get(i)).getParentId())) {
                result.add(lines.get(i));
            }
        }

        return result;
    }

    /**
     * Tells the RecyclerView exactly which positions appeared, so rows animate in and later
     * positions shift.
     */
    private void insertItems(List<FileEntity> source, int where) {
        this.displayItems.addAll(where, source);
        this.notifyItemRangeInserted(where, source.size());
    }

    /**
     * Removing at the same index howMany times drops the consecutive block starting at where,
     * since each removal shifts the rest down. howMany must not exceed the number of rows from
     * where to the end.
     */
    private void removeItems(int where, int howMany) {
        for(int i = 0; i < howMany; ++i) {
            this.displayItems.remove(where);
        }

        this.notifyItemRangeRemoved(where, howMany);
    }
    /**
     * Returns the hosting RPickerActivity's isSelectionFull() result, or false when context is not
     * an RPickerActivity. The file-row click adds a file only when this is false.
     */
    private boolean canSelectMore() {
        RPickerActivity rPickerActivity =null;
        if(context!=null &&context instanceof RPickerActivity){
            rPickerActivity =(RPickerActivity)context;
            if(rPickerActivity!=null){
                return rPickerActivity.isSelectionFull();
            }
        }
        return false;
    }
    /**
     * Rounds to the nearest pixel. At density 2.0, 60 dp gives 60 × 2 + 0.5 = 120.5, truncated to
     * 120; at 1.33, 79.8 + 0.5 truncates to 80.
     */
    private int dpToPx(float dp) {
        float density = this.context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }

    public interface OnScrollListener {

    }

    /**
     * Header row whose click hides or restores its group; the header's own selected flag marks a
     * hidden group.
     */
    public class FileHeaderViewHolder extends RecyclerView.ViewHolder {
        private FileHeadItemBinding binding;
        public FileHeaderViewHolder(FileHeadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's current index in displayItems, which shifts as groups are hidden
                    // and restored.
                    int index = getLayoutPosition();
                    // A selected header has its entries hidden: clicking shows them again, otherwise hides them
                    if (displayItems.get(index).isSelected()) {
                        binding.infoIcon.setSelected(false);
                        displayItems.get(index).setSelected(false);
                        // Entries are matched on the header's parent id, so a header must carry
                        // the same parent id as its entries.
                        Long PID = displayItems.get(index).getParentId();

                        List<FileEntity> entities = allItems;
                        // Both branches give index + 1, because index is a valid row: for the last
                        // row, size already equals index + 1. The restored rows are the same
                        // entity objects as in allItems, so they keep date order and their
                        // selected flags.
                        int toLocation = displayItems.size() > index + 1 ? index + 1 : displayItems.size();
                        insertItems(filterByParent(entities, PID), toLocation);
                    } else {
                        displayItems.get(index).setSelected(true);
                        binding.infoIcon.setSelected(true);
                        // Takes the row after the header, clamped to the last row. For example,
                        // with 4 rows and the header at index 3, 3 > 4 fails and nextIndex is 3,
                        // the header itself, whose id 0 blocks removal. A following header blocks
                        // it the same way, so an empty or already hidden group removes nothing.
                        int nextIndex = displayItems.size() - 1 > index + 1 ? index + 1 : displayItems.size() - 1;
                        if (displayItems.get(nextIndex).getId() != 0) {
                            // getCount() must equal the number of entry rows under this header,
                            // because exactly that many rows after it are removed.
                            int howMany = displayItems.get(index).getCount();
                            removeItems(nextIndex, howMany);
                        }
                    }
                }
            });
        }

        public FileHeadItemBinding getBinding() {
            return binding;
        }
    }

    public class FileBodyViewHolder extends RecyclerView.ViewHolder {
        private FileBodyItemBinding binding;

        public FileBodyViewHolder(FileBodyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getLayoutPosition();
                    // The entity is resolved in allItems through indexOf, which compares with
                    // equals().
                    FileEntity fileEntity = allItems.get(allItems.indexOf(displayItems.get(index)));
                    // An already chosen file is always unselected. A new one is added only while
                    // canSelectMore() is false, so a click on an unchosen file while the selection
                    // is full does nothing.
                    if(selectedItems.contains(fileEntity)){
                        selectedItems.remove(fileEntity);
                        //modify the current adapter item state
                        binding.selectImage.setSelected(false);
                        //modify the cached items's state
                        fileEntity.setSelected(false);
                        selectionListener.onFileUnselected(fileEntity);
                    } else if(!canSelectMore()){
                        selectedItems.add(fileEntity);
                        binding.selectImage.setSelected(true);
                        fileEntity.setSelected(true);
                        selectionListener.onFileSelected(fileEntity);
                    }
                }
            });
        }

        public FileBodyItemBinding getBinding() {
            return binding;
        }
    }
}
