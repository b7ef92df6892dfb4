/*
 * Uploads a list of attachments in three steps started by start(). Photo entries are compressed
 * asynchronously and their URLs are replaced with the compressed files. Next an upload token is
 * fetched on the network executor. Then each attachment is put to the storage service through one
 * UploadManager that all instances share. The end of compression is found by counting: compressed
 * photos in completedCount against photoCount, plus the non-photo entries that are skipped.
 * Progress and results are posted to the main-thread executor and reach the UploadListener as
 * onProgress and onComplete2.
 */
package com.pritania.app.android.travel.support.upload;

import android.content.Context;
import android.util.Log;

import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;
import com.pritania.app.android.travel.data.model.api.UploadFileToken;
import com.pritania.app.android.travel.data.network.TeamApi;
import com.pritania.app.android.travel.data.remote.client.ApiClient;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.util.CompressUtil;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.Utils;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * <p>功能描述：
 *      文件上传
 */

public class AttachmentUploader {

    /**
     * Number of attachments with a photo type above zero, counted once in the constructor;
     * compression is complete when completedCount reaches it.
     */
    private int photoCount = 0;
    private Context context;
    /**
     * Static and built once in the static block below from the shared configuration, without a
     * resume recorder, so every instance uploads through the same manager.
     */
    private static UploadManager uploadManager;
    /**
     * all completed count
     * -- compressed
     */
    private AtomicInteger completedCount = new AtomicInteger(0);

    /**
     * Only overwritten by a non-null fetch result, so if a later fetch on this instance fails, the
     * token from an earlier start() is still used.
     */
    private UploadFileToken token;

    private final AppExecutors executors;
    private UploadListener listener;
    /**
     * The caller's list is kept as given; compression changes the URL of each photo entry in
     * place.
     */
    private final List<EzAttachmentInfo> attachments;

    /**
     * Throws NullPointerException for a null or empty list, so attachments is never empty after
     * construction. For example, types [1, 0, 2] give photoCount 2.
     */
    public AttachmentUploader(List<EzAttachmentInfo> attachmentInfos, AppExecutors executors, UploadListener listener) {
        this.executors = executors;
        this.listener = listener;

        if(attachmentInfos != null && attachmentInfos.size() > 0) {
            this.attachments = attachmentInfos;
        } else {
            throw new NullPointerException("file paths is null!");

        }

        for(int i = 0; i < attachmentInfos.size(); i++) {
            if(attachmentInfos.get(i).getPhotoType() > 0) {
                photoCount++;
            }
        }
    }

    static {
        uploadManager = new UploadManager(QiniuUploader.uploadConfiguration().build());
    }

    public interface UploadListener {
        /** annex is null when the file was not uploaded. */
        void onComplete2(String localPathUrl, AnnexJsonsBean annex);

        void onProgress(String localPathUrl, double percent);
    }

    /**
     * Optional; when it is still null at compression time, Utils.getApp() is used instead.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * step#1: 异步压缩文件
     * step#2: 获取token
     * step#3: 上传压缩后的文件
     */
    public void start() {
        // Resetting the counter lets start() be called again on the same instance; without the
        // reset, old counts would end the next compression early.
        completedCount.getAndSet(0);

        timber.log.Timber.d("------ start Compress");

        compressFiles(new CompressUtil.CompressToFileListener() {

            @Override
            public void onComplete(File dest, File dest2) {
                timber.log.Timber.d("------ Compress 完成");

                // 文件压缩完成，去获取上传token
                fetchToken();
            }
        });
    }

    /**
     *
     * compress
     * @param onCompressListener
     */
    private void compressFiles(CompressUtil.CompressToFileListener onCompressListener) {
        timber.log.Timber.d("---------- 开始压缩了");
        final CompressUtil.CompressToFileListener completeListener = onCompressListener;
        // Never true for a constructed instance, because the constructor rejects a null or empty
        // list.
        if(attachments == null || attachments.size() <= 0) {
            return;
        }
        timber.log.Timber.d("---------- 开始压缩了 size: %s", attachments.size());

        // Counts non-photo entries; they need no compression and are counted at once in the loop.
        int worknum = 0;
        File file;

        for(int i = 0; i < attachments.size(); i++) {

            int photoType = attachments.get(i).getPhotoType();
            timber.log.Timber.d("---------- 文件类型 %s, %s , photo count:%s", photoType, attachments.get(i).toString(), photoCount);
            // Only entries with a type above zero are compressed; the others fall to the else
            // branch.
            if(photoType > 0) {
                file = new File(attachments.get(i).getUrl());
                if(context == null) {
                    context = Utils.getApp();
                }
                // The index is copied into a final local so that the asynchronous callback updates
                // the right entry.
                final int index = i;
                CompressUtil.getInstance(context)
                        .setAppExecutors(executors)
                        .compressToFileAsync(file, new CompressUtil.CompressToFileListener() {
                            @Override
                            public void onComplete(File dest, File dest2) {
                                // 完成一个文件
                                completedCount.getAndIncrement();
                                // On success the entry now points at the compressed file, so the
                                // upload in step 3 sends that file instead of the original.
                                if (dest != null && dest.exists()) {

                                    attachments.get(index).setUrl(dest.getAbsolutePath());
                                    Log.d("----压缩", "onComplete:完成@@@@ 新的图片文件信息： " + attachments.get(index).toString() + " \n tmp count:" + completedCount.get());
                                    // For photo type 2 the second returned file is marked for
                                    // deletion when the JVM exits.
                                    if (photoType == 2) {
                                        dest2.deleteOnExit();
                                    }
                                    // 整合回调
                                    if (completedCount.get() >= photoCount
                                            && completeListener != null) {
                                        completeListener.onComplete(dest, dest2);
                                    }

                                } else {
                                    timber.log.Timber.d("-------- new file is not exists");
                                    // A failed compression still counts toward photoCount, so the
                                    // chain goes on and the original file is uploaded.
                                    if(completedCount.get() >= photoCount) {
                                        completeListener.onComplete(null, null);
                                    }
                                }
                            }
                        });
            } else {
                // With three non-photo entries and no photos, worknum reaches 3 on the last pass,
                // 0 + 3 >= 3 holds, and the listener fires once.
                worknum++;
                timber.log.Timber.d("--- no image count :%s , is complete :%s", worknum, completedCount.get() + worknum < attachments.size());
                if( completedCount.get() + worknum >= attachments.size()) {
                    completeListener.onComplete(null, null);
                }
            }

        } // for
    }

    /**
     * step#2: 获取token
     * get the up-file-token
     */
    private void fetchToken() {
        // Retrofit's execute() blocks, so the token is fetched on the network executor and not on
        // the calling thread.
        executors.getNetworkIO().execute(() -> {
            retrofit2.Call<UploadFileToken> callUploadToken = ApiClient.getInstance().getRetrofit()
                    .create(TeamApi.class)
                    .getFileUploadToken();
            try {
                UploadFileToken token_ = callUploadToken.execute().body();
                if(token_ != null) {
                    token = token_;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The token is checked again after the try block, so an older token on this instance
            // still leads to an upload.
            if(token != null) {
                executors.getMainThread().execute(() -> {
                    uploadFiles(token.getStorageToken());
                });
            } else {
                // Without a token (an IOException or an empty answer) nothing is uploaded; each
                // attachment is reported with a null annex.
                executors.getMainThread().execute(() -> {
                    if(listener != null) {
                        for(EzAttachmentInfo attachment : attachments) {
                            listener.onComplete2(attachment.getUrl(), null);
                        }
                    }
                });
            }

        });
    }  // fetchToken

    /**
     * step #3:上传压缩后文件
     * @param upToken
     */
    private void uploadFiles(String upToken) {
        timber.log.Timber.d("开始上传了！！！！ --------> file size: %s", attachments.size());
        for(EzAttachmentInfo attachment : attachments) {
            // Each upload uses the attachment's own key when it has one; otherwise a random UUID
            // string becomes the storage key.
            String fkey = UUID.randomUUID().toString();
            if(ObjectsUtil.isNotEmpty(attachment.getKey())) {
                fkey = attachment.getKey();
            }
            final AnnexJsonsBean annexJsonsBean = new AnnexJsonsBean();
            annexJsonsBean.setName(attachment.getTitle());
            // The annex type is derived from the title's file extension by FileHasher, not from
            // the file on disk.
            annexJsonsBean.setAnnexType(String.valueOf(FileHasher.getFileType(attachment.getTitle())));
            final String key = fkey;
            Map<String, String> params = new HashMap<>();
            // The title is hex-encoded by QiniuTools before it is sent as the custom x:name
            // parameter.
            params.put("x:name", QiniuTools.convertStringToHex(attachment.getTitle()));

            // Each attachment is submitted as its own task, so the uploads can run side by side on
            // the network executor.
            executors.getNetworkIO().execute(() -> {

                // No extra MIME type and no cancellation signal are given, so these uploads cannot
                // be cancelled through the options.
                UploadOptions option = new UploadOptions(params, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String s, double v) {

                        // Progress is posted to the main thread and reported under the
                        // attachment's current URL, which is the compressed path for photos.
                        executors.getMainThread().execute(() -> {
                            if(listener != null) {
                                listener.onProgress(attachment.getUrl(), v);
                            }
                        });
                    }
                }, null);
                // The file is read from attachment.getUrl() at this point, after compression has
                // replaced the URL.
                uploadManager.put(attachment.getUrl(), key, upToken, new UpCompletionHandler() {

                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        Log.i("qiniu", "a 七牛上传 完成:" + responseInfo + "\n" +s);
                        // 主线程回调
                        executors.getMainThread().execute(() -> {
                            if(listener != null) {
                                // A failed upload is reported with a null annex; a successful one
                                // carries the key the upload returned.
                                if(responseInfo == null || !responseInfo.isOK()) {
                                    listener.onComplete2(attachment.getUrl(), null);
                                    return;
                                }
                                // The key stored in the annex is the one the upload handler
                                // returned, not the local key variable.
                                annexJsonsBean.setKey(s);
                                annexJsonsBean.setDuration(attachment.getDuration());
                                listener.onComplete2(attachment.getUrl(), annexJsonsBean);
                            }
                        });
                    }
                }, option);

            }); // network execute
        }
    }
}
