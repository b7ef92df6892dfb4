// Stand-in for the PhotoPicker library (me.iwf.photopicker, not served by any registry): lists
// the images under the device's DCIM and Pictures folders (newest first) in a grid, optionally
// with a camera cell, lets the user pick up to the requested count and returns their paths in
// PhotoPicker.KEY_SELECTED_PHOTOS with RESULT_OK.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Unlike the PhotoPicker library, which reads the device's images from the media store and lets
 * the user switch between albums, this stub walks the DCIM and Pictures folders on disk itself and
 * shows every image it finds in one grid, with no choice of album.
 */
public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean showCamera;
    private boolean showGif;
    private String cameraPath;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9));
        showCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> finishWithSelection());
        bar.addView(doneButton);
        root.addView(bar);

        listPhotos();
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size() + (showCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return showCamera && position == 0 ? null : photos.get(position - (showCamera ? 1 : 0));
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = (String) getItem(position);
                if (path == null) {
                    TextView camera = new TextView(PhotoPickerActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setBackgroundColor(Color.DKGRAY);
                    camera.setTextColor(Color.WHITE);
                    camera.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    return camera;
                }
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                image.setImageBitmap(thumbnail(path, cell));
                boolean chosen = selected.contains(path);
                // A chosen photo gets a thick blue frame and is dimmed.
                image.setPadding(chosen ? 8 : 1, chosen ? 8 : 1, chosen ? 8 : 1, chosen ? 8 : 1);
                image.setBackgroundColor(chosen ? Color.rgb(0x22, 0xA3, 0xEE) : Color.WHITE);
                image.setAlpha(chosen ? 0.7f : 1f);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = (String) adapter.getItem(position);
            if (path == null) {
                openCamera();
            } else {
                toggle(path);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        refresh();
    }

    private void listPhotos() {
        photos.clear();
        ArrayList<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            photos.add(file.getAbsolutePath());
        }
    }

    private void collect(File dir, ArrayList<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else if (isImage(child.getName())) {
                out.add(child);
            }
        }
    }

    private boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".bmp") || (showGif && lower.endsWith(".gif"));
    }

    private Bitmap thumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void toggle(String path) {
        if (selected.remove(path)) {
            refresh();
            return;
        }
        if (maxCount == 1) {
            selected.add(path);
            finishWithSelection();
            return;
        }
        if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多选择 " + maxCount + " 张", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(path);
        refresh();
    }

    private void refresh() {
        doneButton.setText("完成 (" + selected.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!dir.isDirectory() && !dir.mkdirs() || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || cameraPath == null) {
            return;
        }
        File shot = new File(cameraPath);
        if (shot.length() > 0) {
            photos.add(0, cameraPath);
            toggle(cameraPath);
        }
    }

    private void finishWithSelection() {
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(selected)));
        }
        finish();
    }
}
