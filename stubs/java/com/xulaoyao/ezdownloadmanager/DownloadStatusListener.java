// Stand-in for the com.xulaoyao ezdownloadmanager library (a personal library, no registry
// artifact): what a download reports, on the main thread.
package com.xulaoyao.ezdownloadmanager;

public interface DownloadStatusListener {

    void onDownloadComplete(EzDownloadRequest downloadRequest);

    /** statusCode is the HTTP status, or one of EzDownloadManager's ERROR_ codes. */
    void onDownloadFailed(EzDownloadRequest downloadRequest, int statusCode, String errMsg);

    /** progress runs from 0 to 100. */
    void onProgress(EzDownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
