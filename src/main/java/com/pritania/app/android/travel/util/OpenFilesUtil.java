package com.pritania.app.android.travel.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Builds the intent that opens a local file in another app.
 */
public final class OpenFilesUtil {
    private static final String AUTHORITY = "com.pritania.app.android.travel.fileprovider";

    private OpenFilesUtil() {
    }

    /**
     * An ACTION_VIEW intent for the file with the given MIME type, shared through the app's
     * FileProvider.
     */
    public static Intent getFileIntentByType(Activity activity, String filePath, String mimeType) {
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        return intent;
    }
}
