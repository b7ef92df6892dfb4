/*
 * Receives a row's upload events: onCancel after the delete text cancels a task, and
 * onUploadComplete when its upload succeeds.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import com.pritania.app.android.travel.data.model.db.Archive;

public interface ArchiveUploadListener {
    void onCancel(Archive archive);

    void onUploadComplete(Archive archive);
}
