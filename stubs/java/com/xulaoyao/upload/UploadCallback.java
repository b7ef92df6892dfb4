// Stand-in for the com.xulaoyao upload library (a personal library, no registry artifact): what
// an upload reports. UploadQueue relays it on the main thread.
package com.xulaoyao.upload;

public interface UploadCallback {

    void onSuccess(UploadItem item);

    /** percent runs from 0 to 1. */
    void onProgress(UploadItem item, long totalBytes, long sentBytes, double percent);

    void onFailure(UploadItem item, int statusCode, String responseBody);
}
