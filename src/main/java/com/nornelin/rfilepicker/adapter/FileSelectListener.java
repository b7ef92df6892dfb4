package com.nornelin.rfilepicker.adapter;

import com.nornelin.rfilepicker.model.FileEntity;

/** Told when the user picks or drops a file in the picker list. */
public interface FileSelectListener {
    void onFileSelected(FileEntity entity);

    void onFileUnselected(FileEntity entity);
}
