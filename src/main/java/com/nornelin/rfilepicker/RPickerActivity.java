/*
 * Runs a two-tab file chooser over the external storage folder and hands the chosen absolute paths
 * back to the caller. onCreate reads the intent once. The single-select flag fixes maxCount, the
 * type extra only picks the starting tab, and the pager builds each page on demand through
 * createPage. Each page walks the storage tree with collect, groups matching files by the folder
 * that holds them, and scan numbers folders and files into the two SparseArrays handed to
 * RFilePickerRvAdapter. That adapter receives this activity as its FileSelectListener, and
 * onFileSelected and onFileUnselected edit the one selectedPaths list and refresh the counter and
 * send button through showCount.
 */
package com.nornelin.rfilepicker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornelin.rfilepicker.adapter.FileSelectListener;
import com.nornelin.rfilepicker.adapter.RFilePickerRvAdapter;
import com.nornelin.rfilepicker.databinding.FilePhotoListBinding;
import com.nornelin.rfilepicker.databinding.FilePickerActivityBinding;
import com.nornelin.rfilepicker.model.FileEntity;
import com.nornelin.rfilepicker.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the pictures (EXTRA_FILE_TYPE 0) or the other files (EXTRA_FILE_TYPE 3) found under the
 * external storage folder, grouped by folder, newest first, on two tabs. "Send" finishes with
 * result code 100 and the chosen paths in EXTRA_FILE_PATHs; back finishes cancelled.
 * EXTRA_FILE_SINGLE_SELECT allows one file only.
 */
public class RPickerActivity extends AppCompatActivity implements FileSelectListener {

    public static final String EXTRA_FILE_TYPE = "EXTRA_FILE_TYPE";
    public static final String EXTRA_FILE_SINGLE_SELECT = "EXTRA_FILE_SINGLE_SELECT";
    public static final String EXTRA_FILE_PATHS = "EXTRA_FILE_PATHs";
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_FILE = 3;
    public static final int RESULT_PICKED = 100;
    /**
     * onFileSelected does not check this limit itself. isSelectionFull is what exposes it, as 9
     * for multi-select or 1 for single-select.
     */
    public static final int MAX_COUNT = 9;

    /**
     * The storage root is depth 0, and a folder is entered only while depth is below 6. Files up
     * to six folder levels below the root are therefore listed, and deeper ones are not.
     */
    private static final int MAX_DEPTH = 6;
    /**
     * FileUtils.getExtension lower-cases the extension, so PHOTO.JPG counts as an image. A name
     * with no dot gives an empty extension and always falls on the file tab.
     */
    private static final List<String> IMAGE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "svg", "bmp");

    /**
     * Holds absolute paths in the order they were picked and is shared by both tabs.
     * onFileSelected keeps each path at most once.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private FilePickerActivityBinding binding;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.rpfilepicker_activity, null, false);
        setContentView(root);
        binding = new FilePickerActivityBinding(DataBindingUtil.getDefaultComponent(), root);

        maxCount = getIntent().getBooleanExtra(EXTRA_FILE_SINGLE_SELECT, false) ? 1 : MAX_COUNT;
        final int[] types = {TYPE_IMAGE, TYPE_FILE};
        final String[] titles = {getString(R.string.rp_tab_image), getString(R.string.rp_tab_file)};
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so identity is the right test
                // here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = createPage(container, types[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        int type = getIntent().getIntExtra(EXTRA_FILE_TYPE, TYPE_IMAGE);
        // Only the starting tab depends on this extra. A value of 3 opens the file tab, and 0 or
        // any other value opens the image tab.
        binding.viewPager.setCurrentItem(type == TYPE_FILE ? 1 : 0);

        binding.btnBack.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.sendText.setOnClickListener(v -> {
            if (selectedPaths.isEmpty()) {
                return;
            }
            Intent data = new Intent();
            // A copy is sent, so later edits to selectedPaths do not reach the result.
            data.putStringArrayListExtra(EXTRA_FILE_PATHS, new ArrayList<>(selectedPaths));
            setResult(RESULT_PICKED, data);
            finish();
        });
        showCount();
    }

    private View createPage(ViewGroup container, int type) {
        View page = LayoutInflater.from(this).inflate(R.layout.rpfilepicker_photo_list, container, false);
        FilePhotoListBinding pageBinding = new FilePhotoListBinding(DataBindingUtil.getDefaultComponent(), page);
        SparseArray<FileEntity> headers = new SparseArray<>();
        SparseArray<FileEntity> files = new SparseArray<>();
        scan(Environment.getExternalStorageDirectory(), type, headers, files);
        pageBinding.photoList.setLayoutManager(new LinearLayoutManager(this));
        pageBinding.photoList.setAdapter(new RFilePickerRvAdapter(this, headers, files, this));
        return page;
    }

    /** Fills one header per folder (keyed from 1) and one entry per matching file (ids from 1). */
    private void scan(File rootDir, int type, SparseArray<FileEntity> headers, SparseArray<FileEntity> files) {
        // LinkedHashMap keeps folders in the order in which the depth-first walk first adds a file
        // to them, and that order fixes the header keys.
        Map<File, List<File>> byFolder = new LinkedHashMap<>();
        collect(rootDir, type, 0, byFolder);
        int folderKey = 0;
        int fileId = 0;
        for (Map.Entry<File, List<File>> folder : byFolder.entrySet()) {
            // Worked case: folder A with 2 matches, then folder B with 1, gives headers 1 and 2.
            // Files 1 and 2 go under parent 1, and file 3 under parent 2.
            folderKey++;
            headers.put(folderKey, FileEntity.header(folderKey, folder.getKey().getName(), folder.getValue().size()));
            for (File file : folder.getValue()) {
                fileId++;
                files.put(fileId, FileEntity.file(fileId, folderKey, file.getAbsolutePath(), file.getName(),
                        file.length(), file.lastModified()));
            }
        }
    }

    private void collect(File dir, int type, int depth, Map<File, List<File>> byFolder) {
        // listFiles returns null for an unreadable path or a non-directory, and that ends this
        // branch quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        // Children are sorted by pathname, so both the files within a folder and the order of
        // descent follow names, not dates.
        Arrays.sort(children);
        for (File child : children) {
            // Names starting with a dot are skipped, including hidden folders and everything under
            // them.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    collect(child, type, depth + 1, byFolder);
                }
            } else if (IMAGE_EXTENSIONS.contains(FileUtils.getExtension(child.getName())) == (type == TYPE_IMAGE)) {
                // Files are grouped under dir, the folder that directly holds them, so a folder
                // containing only subfolders gets no header.
                List<File> list = byFolder.get(dir);
                if (list == null) {
                    list = new ArrayList<>();
                    byFolder.put(dir, list);
                }
                list.add(child);
            }
        }
    }

    /** True once as many files are chosen as may be sent. */
    public boolean isSelectionFull() {
        return selectedPaths.size() >= maxCount;
    }

    @Override
    public void onFileSelected(FileEntity entity) {
        if (!selectedPaths.contains(entity.getPath())) {
            selectedPaths.add(entity.getPath());
        }
        showCount();
    }

    @Override
    public void onFileUnselected(FileEntity entity) {
        selectedPaths.remove(entity.getPath());
        showCount();
    }

    private void showCount() {
        binding.chooseSizeText.setText(getString(R.string.rp_choose_size, selectedPaths.size()));
        // The send button is enabled only while at least one path is chosen, which matches the
        // empty check in its click handler.
        binding.sendText.setEnabled(!selectedPaths.isEmpty());
    }
}
